/*
 * Copies message rows from one database adapter into another. migrate() queries the MESSAGES table
 * through the unencrypted adapter and turns each row into an InboxEntity with a MarshallingHelper
 * bound to the unencrypted SDK instance. It then inserts that entity's content values into the
 * same table through the encrypted adapter, built with the encrypted SDK instance. Rows that
 * cannot be converted are skipped. A throwable stops the copy and is logged through the encrypted
 * instance's logger instead of being thrown.
 */
package app.inbox.data;

import database.DatabaseAdapter;
import schema.InboxColumns;
import sdk.SdkInstance;

import android.content.Context;
import android.database.Cursor;

import kotlin.jvm.functions.Function0;

import logging.Logger;
import entity.InboxEntity;
import mapper.InboxEntityMapper;
import storage.QueryParams;

/**
 * Copies the inbox messages from the unencrypted database into the encrypted database.
 */
public final class DatabaseMigrationHelper {

    private final DatabaseAdapter encryptedDbAdapter;

    private final DatabaseAdapter unencryptedDbAdapter;

    private final SdkInstance encryptedSdkInstance;

    private final Context context;

    private final String tag = "InboxCore_3.0.1_DatabaseMigrationHelper";

    /**
     * Decodes rows read from the unencrypted adapter; its SDK instance is the one
     * cursorToInboxEntity passes to CryptoUtils.decrypt.
     */
    private final MarshallingHelper unencryptedMarshallingHelper;

    private final MarshallingHelper encryptedMarshallingHelper;

    public DatabaseMigrationHelper(Context context,
                                   SdkInstance unencryptedSdkInstance,
                                   SdkInstance encryptedSdkInstance,
                                   DatabaseAdapter unencryptedDbAdapter,
                                   DatabaseAdapter encryptedDbAdapter) {
        this.context = context;
        this.encryptedSdkInstance = encryptedSdkInstance;
        this.unencryptedDbAdapter = unencryptedDbAdapter;
        this.encryptedDbAdapter = encryptedDbAdapter;
        unencryptedMarshallingHelper = new MarshallingHelper(context, unencryptedSdkInstance);
        encryptedMarshallingHelper = new MarshallingHelper(context, encryptedSdkInstance);
    }

    public final void migrate() {
        Cursor cursor = null;
        try {
            Logger.log$default(encryptedSdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public String invoke() {
                    return tag + " migrate() : will migrate data";
                }
            }, 3, null);
            // Asks for the columns cursorToInboxEntity reads and gives no selection or order, so
            // rows are copied in whatever order the adapter returns.
            cursor = unencryptedDbAdapter.query("MESSAGES", new QueryParams(InboxColumns.getProjection(), null, null, null, null, 0, 60, null));
            // A null cursor or an empty table skips the loop and still logs completion.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final InboxEntity entity = unencryptedMarshallingHelper.cursorToInboxEntity(cursor);
                    // A null entity means the row failed to decrypt or parse; it is dropped and
                    // the loop moves on.
                    if (entity != null) {
                        Logger.log$default(encryptedSdkInstance.logger, 0, null, new Function0<String>() {
                            @Override
                            public String invoke() {
                                return tag + " migrate() : will insert " + entity;
                            }
                        }, 3, null);
                        // The content values are built with the encrypted SDK instance, not the
                        // one used for reading.
                        encryptedDbAdapter.insert("MESSAGES", InboxEntityMapper.Companion.toContentValues(context, encryptedSdkInstance, entity));
                    }
                } while (cursor.moveToNext());
            }
            Logger.log$default(encryptedSdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public String invoke() {
                    return tag + " migrate() : migration completed";
                }
            }, 3, null);
        } catch (Throwable throwable) {
            // An exception ends the loop here, and the method does not remove rows it has already
            // inserted.
            try {
                encryptedSdkInstance.logger.log(1, throwable, new Function0<String>() {
                    @Override
                    public String invoke() {
                        return tag + " migrate() : ";
                    }
                });
            } catch (Throwable loggingError) {
                // This path rethrows and skips the close after the catch, so the cursor must be
                // closed here.
                if (cursor != null) {
                    cursor.close();
                }
                throw loggingError;
            }
        }
        // Reached after success or after a logged failure, so the cursor is closed once on either
        // path.
        if (cursor != null) {
            cursor.close();
        }
    }
}
