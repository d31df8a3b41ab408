/*
 * Implements LocalRepository on the MESSAGES table through the adapter that dataAccessor returns
 * on each call. Reads use InboxColumns' projection with the newest gtime first, and they hand the
 * cursor to a MarshallingHelper that turns rows into Message objects. Writes update or delete the
 * single row matched by _id. Database calls are wrapped so that exceptions are logged and a
 * fallback is returned: an empty list for reads, 0 for the count and -1 for updates and deletes.
 * The msgclicked column links the methods: markMessageClickedById sets it to 1, and
 * getUnClickedMessageCount counts the rows where it is 0.
 */
package app.inbox.data;

import schema.InboxColumns;
import sdk.SdkInstance;
import storage.DataAccessor;
import storage.QueryParams;
import storage.WhereClause;
import model.Message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Provides access to the inbox messages stored in the local database.
 */
public final class LocalRepositoryImpl implements LocalRepository {

    private final String tag = "InboxCore_3.0.1_LocalRepositoryImpl";

    private final Context context;

    private final DataAccessor dataAccessor;

    private final SdkInstance sdkInstance;

    private final MarshallingHelper marshallingHelper;

    public LocalRepositoryImpl(Context context, DataAccessor dataAccessor,
                               SdkInstance sdkInstance) {
        this.context = context;
        this.dataAccessor = dataAccessor;
        this.sdkInstance = sdkInstance;
        marshallingHelper = new MarshallingHelper(context, sdkInstance);
    }

    @Override
    public int markMessageClicked(Message message) {
        // Only the id is used; a null message throws NullPointerException here, outside the catch
        // in markMessageClickedById.
        return this.markMessageClickedById(message.getId());
    }

    @Override
    public int deleteMessage(Message message) {
        try {
            // Returns the adapter's delete result for the row whose _id matches the message id,
            // which is bound as a string argument.
            return dataAccessor.getDbAdapter().delete(
                    "MESSAGES",
                    new WhereClause("_id = ? ",
                            new String[]{String.valueOf(message.getId())}));
        } catch (Exception e1) {
            sdkInstance.logger.log(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " deleteMessage() : ";
                        }
                    });
        }
        // Reached only when the delete threw, so callers can tell -1 apart from the adapter's own
        // result.
        return -1;
    }

    @Override
    public List fetchAllMessages() {
        Cursor cursor = null;
        try {
            // Sorting by gtime DESC puts the most recently received messages first.
            cursor = dataAccessor.getDbAdapter().query("MESSAGES",
                    new QueryParams(InboxColumns.getProjection(), null, null, null,
                            "gtime DESC", 0, 44, null));
            // cursorToMessages reads the current row before moving, so the cursor must already be
            // on the first row; a null or empty cursor returns an empty list instead.
            if (cursor == null || !cursor.moveToFirst()) {
                return CollectionsKt.emptyList();
            }
            // The return value is fully built before the finally block closes the cursor.
            return marshallingHelper.cursorToMessages(cursor);
        } catch (Exception e1) {
            sdkInstance.logger.log(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " fetchAllMessages() : ";
                        }
                    });
            return CollectionsKt.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public List fetchMessagesByTag(String msgTag) {
        Cursor cursor = null;
        try {
            // Same query as fetchAllMessages plus a msg_tag filter; the tag is bound as an
            // argument, so a tag with no rows yields an empty list.
            cursor = dataAccessor.getDbAdapter().query("MESSAGES",
                    new QueryParams(InboxColumns.getProjection(),
                            new WhereClause("msg_tag = ? "
                                    , new String[]{msgTag}), null, null,
                            "gtime DESC", 0, 44, null));
            if (cursor == null || !cursor.moveToFirst()) {
                return CollectionsKt.emptyList();
            }
            return marshallingHelper.cursorToMessages(cursor);
        } catch (Exception e1) {
            sdkInstance.logger.log(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " fetchMessagesByTag() : ";
                        }
                    });
            return CollectionsKt.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public long getUnClickedMessageCount() {
        Cursor cursor = null;
        try {
            // Only the msgclicked column is fetched, because only the number of rows is used.
            cursor = dataAccessor.getDbAdapter().query(
                    "MESSAGES",
                    new QueryParams(new String[]{
                            "msgclicked"},
                            new WhereClause("msgclicked = ? "
                                    , new String[]{"0"}), null, null, null, 0, 60, null));
            // The count is the number of rows the filtered cursor holds, widened to long; a null
            // cursor counts as 0.
            return cursor != null ? cursor.getCount() : 0;
        } catch (Exception e1) {
            sdkInstance.logger.log(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " getUnClickedMessageCount() : ";
                        }
                    });
            // A failed query also reports 0, so callers cannot tell it apart from an inbox with no
            // unclicked messages.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int markMessageClickedById(long messageId) {
        try {
            // Only msgclicked is written, and the other columns of the matched row keep their
            // values.
            ContentValues contentValues = new ContentValues();
            contentValues.put("msgclicked", 1);
            // Clicking a message that is already clicked writes 1 again; the adapter's update
            // result is returned, or -1 below if the update throws.
            return dataAccessor.getDbAdapter().update("MESSAGES", contentValues,
                    new WhereClause("_id = ? ",
                            new String[]{String.valueOf(messageId)}));
        } catch (Exception e1) {
            sdkInstance.logger.log(1, e1, new Function0<String>() {
                @Override
                public String invoke() {
                    return tag + " markMessageClickedById() : ";
                }
            });
            return -1;
        }
    }
}
