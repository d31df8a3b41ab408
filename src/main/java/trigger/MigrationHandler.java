/*
 * Copies every stored trigger campaign path from one database to another. Each row is read from
 * the source adapter with a mapper built on the unencrypted SdkInstance and turned into a
 * CampaignEntity. It is then written to the destination adapter with a mapper built on the
 * encrypted SdkInstance. The path and last-event columns therefore pass through CryptoUtils once
 * with each instance on the way. Logging goes only through the encrypted instance's logger, and
 * the source rows are left in place.
 */
package trigger;

import De.q_2;
import database.DatabaseAdapter;
import storage.DefaultProjection;
import logging.Logger;
import campaigns.CampaignEntity;
import core.SdkInstance;
import data.QueryParams;

import android.content.Context;
import android.database.Cursor;

import org.jetbrains.annotations.NotNull;

public final class MigrationHandler {

    private final String tag;

    private final SdkInstance encryptedSdkInstance;

    /**
     * Reads source rows; the unencrypted SdkInstance is kept only inside this mapper, for its
     * CryptoUtils calls.
     */
    private final CampaignEntityMapper unencryptedEntityMapper;

    /**
     * Builds destination rows with the same SdkInstance that is stored as encryptedSdkInstance.
     */
    private final CampaignEntityMapper encryptedEntityMapper;

    private final DatabaseAdapter unencryptedDbAdapter;

    private final DatabaseAdapter encryptedDbAdapter;

    public MigrationHandler(@NotNull Context context,
            @NotNull SdkInstance unencryptedSdkInstance,
            @NotNull SdkInstance encryptedSdkInstance,
            @NotNull DatabaseAdapter unencryptedDbAdapter,
            @NotNull DatabaseAdapter encryptedDbAdapter) {

        q_2.f(context, "context");
        q_2.f(unencryptedSdkInstance, "unencryptedSdkInstance");
        q_2.f(encryptedSdkInstance, "encryptedSdkInstance");
        q_2.f(unencryptedDbAdapter, "unencryptedDbAdapter");
        q_2.f(encryptedDbAdapter, "encryptedDbAdapter");

        this.tag = "TriggerEvaluator_1.1.0_DatabaseMigrationHandler";
        this.unencryptedEntityMapper = new CampaignEntityMapper(context, unencryptedSdkInstance);
        this.encryptedEntityMapper = new CampaignEntityMapper(context, encryptedSdkInstance);
        this.encryptedSdkInstance = encryptedSdkInstance;
        this.unencryptedDbAdapter = unencryptedDbAdapter;
        this.encryptedDbAdapter = encryptedDbAdapter;
    }

    /**
     * Transfers all rows of the TRIGGERED_CAMPAIGN_PATHS table
     * from the unencrypted database {@link #unencryptedDbAdapter} to the
     * encrypted database {@link #encryptedDbAdapter}. It queries the unencrypted database,
     * parses each row into a {@link CampaignEntity}, and then inserts it into the encrypted
     * database as content values.
     */
    public final void migrateTriggeredCampaignPaths() {
        Cursor cursor = null;
        try {
            Logger.print$default(encryptedSdkInstance.logger, 0, null, () -> tag + " migrateTriggeredCampaignPathForModule() : will migrate data", 3, null);

            // The query has no WHERE clause, so rows of every module are copied.
            cursor = unencryptedDbAdapter.query(
                    "TRIGGERED_CAMPAIGN_PATHS",
                    new QueryParams(
                         DefaultProjection.getProjection(),
                         null, null, null, null, 0, 60, null));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // parseCampaign reads columns 1 to 8 by position, so the source query uses the
                    // same default projection that LocalRepositoryImpl uses.
                    CampaignEntity campaignEntity = unencryptedEntityMapper.parseCampaign(cursor);

                    // Rows are inserted one at a time. An exception on any row, such as a parse or
                    // JSON error, jumps to the catch block: rows inserted before it stay in the
                    // destination and the remaining rows are skipped.
                    encryptedDbAdapter.insert(
                            "TRIGGERED_CAMPAIGN_PATHS",
                            encryptedEntityMapper.toContentValues(campaignEntity));
                } while (cursor.moveToNext());
            }

            Logger.print$default(encryptedSdkInstance.logger, 0, null, () -> tag + " migrateTriggeredCampaignPathForModule() : migration completed", 3, null);
        } catch (Throwable th) {
            encryptedSdkInstance.logger.log(1, th, () -> tag + " migrateTriggeredCampaignPathForModule() : ");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
