/*
 * Runs as a background service that, on each start, first runs database maintenance and then
 * fetches the customer inbox from the backend on a new worker thread if the last recorded check is
 * more than about five minutes old. The login token comes from shared preferences through
 * AppUtils.readToken, and without one the fetch is abandoned. Fetched messages are parsed with
 * Gson, and those whose id is not yet in the database are stored as unread. Successful maintenance
 * and stored messages both send an NSB_MESSAGES_UPDATED broadcast, and the last-check time is kept
 * in the same preferences that isCheckDue reads. Each start request is released through stopSelf
 * with its own startId.
 */
package com.obrodex.nsbmob.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.database.AppDatabase;
import com.obrodex.nsbmob.app.model.InboxMessageDto;
import com.obrodex.nsbmob.app.network.BackendRequest;
import com.obrodex.nsbmob.app.network.CustomerRequest;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetrieveMessagesService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Maintenance runs synchronously on the calling thread before the check, and its failures
        // are only logged, so they do not stop the inbox fetch.
        runDatabaseMaintenance();

        // Only ask the server for new messages when a check is due.
        boolean isCheckDue = isCheckDue();

        if (isCheckDue) {
            // The fetch runs on its own thread, and that thread calls stopSelf(startId) when it
            // finishes, so the service is not stopped here in this branch.
            fetchInboxMessages(startId);
        } else {
            stopSelf(startId);
        }

        // START_NOT_STICKY means the system does not recreate the service if it is killed while
        // work is still pending.
        return Service.START_NOT_STICKY;

    }

    private void fetchInboxMessages(final int startId) {

        // Network I/O must stay off the main thread, so the request, the parsing and the storage
        // all run inside this runnable.
        Runnable task = new Runnable() {

            @Override
            public void run() {
                List<InboxMessageDto> inboxMessages = new ArrayList<InboxMessageDto>();

                SharedPreferences prefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
                String securityToken = prefs.getString("11615ac427ae6a19d24e7380ef13dac5", null);
                // The stored value is passed through AppUtils.readToken before use; a missing or
                // empty result ends this start without contacting the server.
                securityToken = AppUtils.readToken(securityToken);

                if (securityToken == null || securityToken.equals("")) {
                    stopSelf(startId);
                    return;
                }

                try {
                    CustomerRequest req = new CustomerRequest("/customer/inbox", RetrieveMessagesService.this);
                    // The token is sent in the logintoken header of a GET request to the inbox
                    // endpoint.
                    req.addHeader("logintoken", securityToken);
                    req.execute(BackendRequest.HttpMethod.GET);
                    // Only a 200 response is parsed and stored; any other code is logged together
                    // with the server's error message, and nothing is stored.
                    if (req.getResponseCode() == 200) {
                        String json = req.getResponseBody();
                        inboxMessages = parseInboxMessages(json);
                        storeNewMessages(inboxMessages);
                    } else {
                        Log.e("TravelApp", "RetrieveMessagesService - Server response code: " + req.getResponseCode());
                        Log.e("TravelApp", "RetrieveMessagesService - Server error message: " + req.getErrorMessage());
                    }

                } catch (RequestException e) {
                    Log.e("TravelApp", e.getMessage());

                } catch (Exception e) {
                    Log.e("TravelApp", e.getMessage());

                }
                // Reached after success, after a non-200 response or after a caught exception, so
                // this start request is stopped in each of those cases.
                stopSelf(startId);

            }

        };
        Thread t = new Thread(task);
        t.start();

    }

    /**
     * Records the current time under the last-check key, serialized by DateTypeAdapter into the
     * same string form that isCheckDue deserializes.
     */
    private void saveLastCheckTime() {
        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        DateTypeAdapter serializer = new DateTypeAdapter();
        JsonElement elem = serializer.serialize(NSBDate.getInstance(), NSBDate.class, null);
        String dateStr = elem.getAsString();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cf2c01076825c776f2abd42411e684a7", dateStr);
        // commit writes synchronously, which is acceptable because this runs on the worker thread.
        editor.commit();
    }

    /**
     * Returns true when no check has been recorded yet, or when the last check is older than the
     * current time minus five minutes.
     */
    private boolean isCheckDue() {

        boolean isCheckDue = false;

        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        String dateStr = prefs.getString("cf2c01076825c776f2abd42411e684a7", null);

        if (dateStr == null) {
            isCheckDue = true;
        } else {
            DateTypeAdapter deserializer = new DateTypeAdapter();
            JsonElement elem = new JsonPrimitive(dateStr);
            NSBDate lastCheck = deserializer.deserialize(elem, NSBDate.class, null);

            NSBDate current = NSBDate.getInstance();

            // Move the current time five minutes back; the check is due when the last one is older than that
            if (current.getMinute() > 5) {
                // For example, 14:20 becomes 14:15.
                current.setTime(current.getHour(), current.getMinute() - 5);

            } else {
                if (current.getHour() > 0) {
                    // Minutes 0 to 5 borrow an hour, so 14:03 becomes 13:58.
                    current.setTime(current.getHour() - 1, current.getMinute() + 55);
                } else {
                    // At hour 0 the date moves back a day, so 00:03 becomes 23:58 of the previous
                    // day.
                    current.setDate(current.getYear(), current.getMonth(), current.getDay() - 1);
                    current.setTime(current.getHour() + 23, current.getMinute() + 55);
                }
            }

            // A negative compareTo result means the last check came before the cutoff, so a new
            // check is due; a check at or after the cutoff counts as recent.
            if (lastCheck.compareTo(current) < 0) {
                isCheckDue = true;
            }

        }

        return isCheckDue;

    }

    /**
     * Maintenance failures are only logged as warnings, and the broadcast is sent only when
     * maintenance completes without an exception.
     */
    private void runDatabaseMaintenance() {
        try {
            AppDatabase db = AppDatabase.getInstance(this);
            db.runMaintenance();
            broadcastMessagesUpdated();
        } catch (SQLiteException e) {
            Log.w("TravelApp", e.getMessage());
        } catch (Exception e) {
            Log.w("TravelApp", e.getMessage());
        }
    }

    /**
     * Messages already present by id are skipped, so a repeated fetch neither duplicates them nor
     * resets their read state; new messages are saved as unread.
     */
    private void storeNewMessages(List<InboxMessageDto> inboxMessages) {
        if (inboxMessages != null && inboxMessages.size() > 0) {
            AppDatabase db = AppDatabase.getInstance(this);
            for (InboxMessageDto msg : inboxMessages) {
                if (!db.hasMessage(msg.getMessageId())) {
                    msg.setRead(false);
                    db.saveMessage(msg);
                }
            }
            broadcastMessagesUpdated();
            // The last-check time is updated only when the server returned at least one message;
            // an empty or null list leaves it unchanged, so the next start checks again.
            saveLastCheckTime();
        }
    }

    private void broadcastMessagesUpdated() {
        // The intent carries no extras; receivers learn only that the stored messages may have
        // changed.
        Intent intent = new Intent("NSB_MESSAGES_UPDATED");
        sendBroadcast(intent);
    }

    private List<InboxMessageDto> parseInboxMessages(String json) {
        // The TypeToken keeps the generic element type, so Gson builds InboxMessageDto objects
        // rather than plain maps.
        java.lang.reflect.Type listType = new TypeToken<List<InboxMessageDto>>() {
        }.getType();

        // DateTypeAdapter handles both Date and NSBDate fields, matching the string form used for
        // the last-check time.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
                .create();
        List<InboxMessageDto> inboxMessages = gson.fromJson(json, listType);
        return inboxMessages;
    }

}
