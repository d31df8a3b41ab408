/*
 * Turns MESSAGES rows into objects. The details column is decrypted with CryptoUtils for the bound
 * SDK instance, parsed as JSON and combined with the row's id, time, clicked, expiry, tag and
 * campaign columns. cursorToMessage builds a Message with content, one navigation action and an
 * optional image. cursorToInboxEntity builds an InboxEntity that keeps the decrypted JSON as text.
 * Both print the exception and return null when any step fails, and cursorToMessages collects only
 * the non-null Messages from a cursor.
 */
package app.inbox.data;

import security.CryptoUtils;

import utils.DateFormatter;
import utils.DateParser;
import utils.GlideSupport;

import kotlin.text.StringsKt;

import logging.Logger;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.SdkInstance;
import entity.InboxEntity;
import model.Message;
import model.MessageContent;
import model.MessageImage;
import action.Action;
import action.NavigationAction;
import types.ActionType;
import types.MediaType;
import types.NavigationType;

/**
 * Utility class to convert a database record to Message object.
 */
public final class MarshallingHelper {

    private final Context context;

    private final SdkInstance sdkInstance;

    private final String tag = "InboxCore_3.0.1_MarshallingHelper";

    public MarshallingHelper(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Builds a one-element list holding a NavigationAction whose type is picked in order: a
     * gcm_notificationType of gcm_webNotification gives DEEP_LINK, otherwise a present gcm_webUrl
     * gives RICH_LANDING, otherwise SCREEN_NAME. For example, any other type with gcm_webUrl set
     * yields RICH_LANDING with that URL.
     */
    private final List parseActions(JSONObject payload) throws JSONException {
        String navigationUrl;
        // getString throws JSONException when gcm_notificationType is missing, and the callers'
        // catch turns that into a null result.
        NavigationType navigationType =
                "gcm_webNotification".equals(
                        payload.getString("gcm_notificationType")) ? NavigationType.DEEP_LINK : payload.has("gcm_webUrl") ? NavigationType.RICH_LANDING : NavigationType.SCREEN_NAME;
        switch (navigationType) {
            case DEEP_LINK:
                // Prefers moe_webUrl and falls back to gcm_webUrl; if neither key exists,
                // getString throws.
                navigationUrl = payload.has("moe_webUrl") ? payload.getString("moe_webUrl") : payload.getString("gcm_webUrl");
                break;
            case RICH_LANDING:
                navigationUrl = payload.getString("gcm_webUrl");
                break;
            default:
                // SCREEN_NAME targets use the gcm_activityName value as the URL, so that key must
                // be present.
                navigationUrl = payload.getString("gcm_activityName");
                break;
        }
        // The whole payload is attached as a map, so the action carries every key and not only the
        // URL.
        return CollectionsKt.arrayListOf(new Action[]{
                new NavigationAction(ActionType.NAVIGATION, navigationType, navigationUrl,
                        GlideSupport.jsonToMap(payload))});
    }

    private final MessageImage parseImage(JSONObject payload) throws JSONException {
        // A missing gcm_image_url means the message has no image, and the null is passed on to
        // Message.
        if (!payload.has("gcm_image_url")) {
            return null;
        }
        return new MessageImage(MediaType.IMAGE,
                payload.getString("gcm_image_url"));
    }

    /**
     * Converts a database record to a Message object.
     *
     * @param cursor Database cursor pointing to the record
     * @return Message, or null if the record could not be read
     */
    public final Message cursorToMessage(Cursor cursor) {
        try {
            // Columns: 0 id, 1 gtime, 2 message details, 3 clicked, 4 ttl, 5 tag, 6 campaign id.
            String decrypted = CryptoUtils.decrypt(
                    this.context, this.sdkInstance,
                    cursor.getString(2));
            // The JSONObject constructor throws on text that is not a JSON object, which sends the
            // row to the catch.
            JSONObject messageJson = new JSONObject(decrypted);
            String storedCampaignId = cursor.getString(6);
            // A null or blank campaign column, such as "  ", falls back to the payload's
            // gcm_campaign_id, and that key must then exist.
            if (storedCampaignId == null || StringsKt.isBlank(storedCampaignId)) {
                storedCampaignId = messageJson.getString("gcm_campaign_id");
            }
            String campaignId = storedCampaignId;
            long messageId = cursor.getLong(0);
            // gcm_title and gcm_alert are required, while a missing gcm_subtext gives an empty
            // summary.
            String title = messageJson.getString("gcm_title");
            String messageText = messageJson.getString("gcm_alert");
            String summary = messageJson.optString("gcm_subtext", "");

            MessageContent messageContent = new MessageContent(title, messageText, summary);
            List actions = parseActions(messageJson);
            // Only a stored 1 counts as clicked; 0 or any other value means unclicked.
            boolean isClicked = cursor.getInt(3) == 1;
            String msgTag = cursor.getString(5);
            long gtime = cursor.getLong(1);
            // Both stored times are read as epoch milliseconds by new Date and turned into text
            // with DateFormatter.
            String receivedTime = DateFormatter.format(new Date(gtime));
            long ttl = cursor.getLong(4);
            String expiryTime = DateFormatter.format(new Date(ttl));
            MessageImage image = parseImage(messageJson);
            return new Message(messageId, campaignId, messageContent, actions, isClicked,
                    msgTag, receivedTime,
                    expiryTime, image, messageJson);
        } catch (Exception e1) {
            Logger.Companion.print(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " cursorToMessage() : ";
                        }
                    });
            // Null marks an unreadable row, and cursorToMessages skips it.
            return null;
        }
    }

    public final List cursorToMessages(Cursor cursor) {
        // Capacity is the cursor's row count, but the list can end up shorter because failed rows
        // are dropped.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // The do-while handles the current row first, so callers must already have moved the
        // cursor to its first row, as the repository does with moveToFirst.
        do {
            Message message = cursorToMessage(cursor);
            if (message != null) {
                arrayList.add(message);
            }
        } while (cursor.moveToNext());
        return arrayList;
    }

    /**
     * Converts a database record to Inbox object.
     *
     * @param cursor Database cursor pointing to the record
     * @return Inbox entity, or null if the record could not be read
     */
    public final InboxEntity cursorToInboxEntity(Cursor cursor) {
        try {
            String decrypted = CryptoUtils.decrypt(
                    this.context, this.sdkInstance, cursor.getString(2));

            JSONObject messageJson = new JSONObject(decrypted);
            // Uses the same column positions as cursorToMessage.
            String campaignId = cursor.getString(6);
            if (campaignId == null || StringsKt.isBlank(campaignId)) {
                campaignId = messageJson.getString("gcm_campaign_id");
            }
            long messageId = cursor.getLong(0);

            // The raw clicked value is kept as an int rather than being reduced to a boolean.
            int clicked = cursor.getInt(3);

            String msgTag = cursor.getString(5);

            long gtime = cursor.getLong(1);
            String receivedTime = DateFormatter.format(new Date(gtime));
            // The milliseconds come from formatting the stored time and parsing that text back
            // with DateParser, so they match what the formatted text shows.
            long receivedMillis = DateParser.parse(receivedTime);

            long ttl = cursor.getLong(4);
            String expiryTime = DateFormatter.format(new Date(ttl));
            long expiryMillis = DateParser.parse(expiryTime);
            // Stores the decrypted JSON re-serialised as text, not the encrypted column value.
            String payload = messageJson.toString();
            return new InboxEntity(
                    messageId, campaignId, clicked,
                    msgTag, receivedMillis, expiryMillis, payload);

        } catch (Exception e1) {
            Logger.Companion.print(
                    1,
                    e1,
                    new Function0<String>() {
                        @Override
                        public String invoke() {
                            return tag + " cursorToInboxEntity() : ";
                        }
                    });
            // Null tells migrate to skip this row.
            return null;
        }
    }

}
