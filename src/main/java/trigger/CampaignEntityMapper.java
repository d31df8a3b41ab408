/*
 * Converts campaign entities to and from rows of the TRIGGERED_CAMPAIGN_PATHS table.
 * toContentValues flattens an entity into column values, passing the campaign path JSON and the
 * last primary event JSON through CryptoUtils.encryptString. parseCampaign reads the same fields
 * back by column position and runs those two columns through CryptoUtils.decryptString before
 * rebuilding the JSON. The context and SdkInstance given at construction go to every CryptoUtils
 * call, which is why MigrationHandler keeps one mapper per instance. parseCampaigns and getJobIds
 * walk a whole cursor, and EventJsonMapper handles the event part of each row.
 */
package trigger;

import De.q_2;

import security.CryptoUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import modules.Module;
import campaigns.CampaignEntity;
import core.SdkInstance;

public final class CampaignEntityMapper {
    private final Context context;
    /**
     * Passed with the context to every CryptoUtils call; nothing else in this class reads it.
     */
    private final SdkInstance sdkInstance;

    public CampaignEntityMapper(@NotNull Context context, @NotNull SdkInstance sdkInstance) {
        q_2.f(context, "context");
        q_2.f(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Writes eight columns and nothing for cursor index 0, which parseCampaign never reads. The
     * module is stored by name() so that parseCampaign can restore it with Module.valueOf. A null
     * last primary event still yields a value: eventToJson gives an empty object, so the column
     * holds the encoded text of {} rather than null. A JSONException from building the event JSON
     * propagates to the caller.
     */
    @NotNull
    public final ContentValues toContentValues(@NotNull CampaignEntity campaignEntity) throws JSONException {
        q_2.f(campaignEntity, "campaignEntity");
        ContentValues contentValues = new ContentValues();
        contentValues.put("campaign_id", campaignEntity.getCampaignId());
        contentValues.put("module", campaignEntity.getModule().name());
        Context context = this.context;
        SdkInstance sdkInstance = this.sdkInstance;
        // The path JSONObject is stored as its toString text, so parseCampaign can rebuild it with
        // new JSONObject after decoding.
        String campaignPath = campaignEntity.getCampaignPath().toString();
        q_2.e(campaignPath, "campaignEntity.campaignPath.toString()");
        contentValues.put("trigger_campaign_path", CryptoUtils.encryptString(context, sdkInstance, campaignPath));
        contentValues.put("primary_event_time", Long.valueOf(campaignEntity.getPrimaryEventTime()));
        contentValues.put("campaign_expiry_time", Long.valueOf(campaignEntity.getCampaignExpiryTime()));
        contentValues.put("time_for_secondary_event", Long.valueOf(campaignEntity.getTimeForSecondaryEvent()));
        contentValues.put("job_id", Integer.valueOf(campaignEntity.getJobId()));
        String lastPrimaryEvent = EventJsonMapper.eventToJson(campaignEntity.getLastPrimaryEvent()).toString();
        q_2.e(lastPrimaryEvent, "eventToJson(campaignEnti…dPrimaryEvent).toString()");
        contentValues.put("last_primary_event", CryptoUtils.encryptString(context, sdkInstance, lastPrimaryEvent));
        return contentValues;
    }

    /**
     * Reads column 0 of every row, which is job_id when the query projects only that column, as
     * getAllJobIdsForModule does. A null cursor or one with no rows gives an empty list. The
     * cursor is moved but not closed here, so the caller must close it.
     */
    @NotNull
    public final List<Integer> getJobIds(@Nullable Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList arrayList = new ArrayList();
            do {
                arrayList.add(Integer.valueOf(cursor.getInt(0)));
            } while (cursor.moveToNext());
            return arrayList;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Calls parseCampaign once per row, starting from the first, so the cursor must carry the full
     * column layout that parseCampaign expects. A null or empty cursor gives an empty list. The
     * list is built completely before returning, so callers can close the cursor right afterwards.
     * A JSONException from any row propagates and discards the rows read so far.
     */
    @NotNull
    public final List<CampaignEntity> parseCampaigns(@Nullable Cursor cursor) throws JSONException {
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList arrayList = new ArrayList();
            do {
                arrayList.add(parseCampaign(cursor));
            } while (cursor.moveToNext());
            return arrayList;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Reads only the current row, by fixed positions: 1 campaign id, 2 module name, 3 encoded
     * path, 4 primary event time, 5 expiry time, 6 time for secondary event, 7 job id, 8 encoded
     * last primary event. Index 0 is skipped. The module text must be a name that Module.valueOf
     * accepts, matching what toContentValues writes with name().
     */
    @NotNull
    public final CampaignEntity parseCampaign(@NotNull Cursor cursor) throws JSONException {
        q_2.f(cursor, "cursor");
        String campaignId = cursor.getString(1);
        q_2.e(campaignId, "cursor.getString(TRIGGER…COLUMN_INDEX_CAMPAIGN_ID)");
        String moduleName = cursor.getString(2);
        q_2.e(moduleName, "cursor.getString(TRIGGER…AIGN_COLUMN_INDEX_MODULE)");
        Module module = Module.valueOf(moduleName);
        Context context = this.context;
        SdkInstance sdkInstance = this.sdkInstance;
        String encryptedCampaignPath = cursor.getString(3);
        q_2.e(encryptedCampaignPath, "cursor.getString(TRIGGER…LUMN_INDEX_CAMPAIGN_PATH)");
        // Decoding must yield JSON object text; otherwise the JSONObject constructor throws
        // JSONException, which propagates to the caller.
        JSONObject campaignPath = new JSONObject(CryptoUtils.decryptString(context, sdkInstance, encryptedCampaignPath));
        long primaryEventTime = cursor.getLong(4);
        long campaignExpiryTime = cursor.getLong(5);
        long timeForSecondaryEvent = cursor.getLong(6);
        int jobId = cursor.getInt(7);
        String encryptedLastPrimaryEvent = cursor.getString(8);
        q_2.e(encryptedLastPrimaryEvent, "cursor.getString(TRIGGER…INDEX_LAST_PRIMARY_EVENT)");
        // jsonToEvent returns null when the stored object lacks the event name key, so an entity
        // saved with no last primary event comes back with null in that field.
        return new CampaignEntity(campaignId, module, campaignPath, primaryEventTime, campaignExpiryTime, timeForSecondaryEvent, jobId, EventJsonMapper.jsonToEvent(new JSONObject(CryptoUtils.decryptString(context, sdkInstance, encryptedLastPrimaryEvent))));
    }
}
