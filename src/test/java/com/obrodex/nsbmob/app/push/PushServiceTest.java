/*
 * Delivers messages to the declared messaging service the way the system would, then checks what
 * the service does. deliver sets the messaging action and this package, asserts that one service
 * resolves the message, then creates the service with it and starts it. A wipe action clears
 * stored tickets, a message with no action shows nothing, and a message with a notification title
 * and body shows a notification whose tap opens the splash screen carrying the action.
 */
package com.obrodex.nsbmob.app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.activities.old.main.Splash;
import com.obrodex.nsbmob.app.db.BeaconManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages as the declared service receives them: commands and shown notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void deliver(Intent message) {
        // Action and package are set on every message so the manifest query below can find the
        // service.
        message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Fails before building the service if no service, or more than one, is declared for the
        // action.
        assertEquals(1, context.getPackageManager().queryIntentServices(message, 0).size());
        Robolectric.buildService(PushService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void wipeCommandClearsTheStoredTickets() {
        // A ticket row for user 5 is inserted straight into the tickets table, so the wipe has
        // something to remove.
        BeaconManager settingsDb = BeaconManager.getInstance(context);
        ContentValues ticket = new ContentValues();
        ticket.put("ticket_id", "1");
        ticket.put("user_id", 5);
        ticket.put("ticket", "{\"ticketId\":1,\"userId\":\"5\"}");
        settingsDb.getWritableDatabase().insert("tickets", null, ticket);
        assertEquals(1, settingsDb.fetchTicketsForUser(5).size());

        // The action extra carries the command, and this one is expected to empty the user's
        // tickets.
        deliver(new Intent().putExtra("action", "app://wipe-ticket-db"));

        assertEquals(0, settingsDb.fetchTicketsForUser(5).size());
    }

    @Test
    public void dataMessageWithoutActionIsLeftAlone() {
        // A message with an extra but no action key must post no notification.
        deliver(new Intent().putExtra("campaign", "spring"));

        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void notificationOpensTheLauncherWithItsAction() {
        // Title and body go in the gcm.notification extras, and the body becomes the shown
        // notification's content text.
        deliver(new Intent().putExtra("action", "app://tickets?ticket_id=1")
                .putExtra("gcm.notification.title", "Billett").putExtra("gcm.notification.body", "Ny billett"));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ny billett", shadowOf(shown).getContentText());
        // getSavedIntent gives the intent wrapped in the PendingIntent, so its target screen and
        // extras can be checked.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
        assertEquals("app://tickets?ticket_id=1", opened.getStringExtra("action"));
    }
}
