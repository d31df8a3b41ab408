/*
 * Receives Firebase Cloud Messaging messages and routes them by their shape. A message with both a
 * notification and data is shown as a system notification that opens Splash with the data's
 * "action" value. A data-only message is a command: the host of its action URI selects either
 * wiping the stored tickets or fetching fresh validation data for a user's tickets, which
 * TicketClient delivers to BeaconManager. A null message or one without data is logged and
 * reported to Analytics2.
 */
package com.obrodex.nsbmob.app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.main.Splash;
import com.obrodex.nsbmob.app.db.BeaconManager;
import com.obrodex.nsbmob.app.callback.DataCallback;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto;
import com.obrodex.nsbmob.app.ticket.TicketClient;
import com.obrodex.nsbmob.app.util.Analytics2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PushService extends FirebaseMessagingService {

  /**
   * The notification builder and the channel created on Android O and above both use this id, so
   * they must match.
   */
  static String notificationChannelId = "nsb_notification_channel";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    BeaconManager beaconManager = BeaconManager.getInstance(this);

    if (remoteMessage == null) {
      Analytics2.trackEvent("Unexpected Error", "PUSH, RemoteMessage was null", null);
      Log.e("PUSH", "No remote message received");
      return;
    }

    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Map<String, String> data = remoteMessage.getData();

    // A message with a notification but an empty data map lands in the else branch and is never
    // shown.
    if (data != null && data.size() > 0) {
      if (notification == null) {
        String actionValue = data.get("action");
        Uri actionUri = actionValue == null ? Uri.EMPTY : Uri.parse(actionValue);
        String action = actionUri.getHost();
        switch (action == null ? "" : action) {
          case "wipe-ticket-db":
            beaconManager.clearTickets();
            Log.d("PUSH", "wipe-ticket-db");
            break;
          case "fetch-validation-data":
            // Integer.parseInt throws NumberFormatException if userId is absent or not numeric.
            List<TicketDto> tickets = beaconManager.fetchTicketsForUser(Integer.parseInt(actionUri.getQueryParameter("userId")));
            fetchValidationData(tickets, beaconManager);
            Log.d("PUSH", "fetch-validation");
            break;
          default:
            Log.d("PUSH", "Unknown push message");
        }
      } else {
        showNotification(notification, data);
      }
    } else {
      Log.e("PUSH", "No data received");
      Analytics2.trackEvent("Unexpected Error", "PUSH, RemoteMessage.getData() contained no data", null);
    }
  }

  private void fetchValidationData(List<TicketDto> tickets, BeaconManager beaconManager) {
    // With no tickets for the user, no request is made at all.
    if (tickets == null || tickets.isEmpty()) {
      return;

    }

    // Results come back through the callback. On success the list is written to BeaconManager; on
    // failure it is only logged.
    TicketClient.fetchValidationDataForTicket(tickets, new DataCallback() {
      @Override
      public void onSuccess(Object o) {
        // The callback's Object is cast unchecked to a list of TicketValidationDto.
        handleValidationData((List<TicketValidationDto>) o);
      }

      @Override
      public void onFailure(IOException ex) {
        Log.d("PUSH", String.format("Failed to get new validation data"));
      }

      public void handleValidationData(List<TicketValidationDto> validationData) {
        Log.d("PUSH", String.format("New validation data for tickets", validationData.toString()));
        beaconManager.updateValidationData(validationData);
      }
    });

  }

  private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
    Log.d("PUSH", "Received PushAction while running: " + data.get("action"));
    Log.d("PUSH", "Message: " + notification.getBody());
    Log.d("PUSH", "Data: " + data.toString());

    Intent intent = new Intent(this, Splash.class);
    intent.putExtra("action", data.get("action"));
    // With the fixed request code 0, FLAG_UPDATE_CURRENT makes a new notification overwrite the
    // action extra of the pending intent. FLAG_ONE_SHOT allows that intent to fire only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Uri sound = RingtoneManager
        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    NotificationCompat.Builder noti = new NotificationCompat.Builder(this, notificationChannelId)
        .setSmallIcon(R.drawable.ic_logo_nsb)
        .setContentTitle(notification.getTitle())
        .setContentText(notification.getBody())
        .setAutoCancel(true)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setSound(sound)
        .setContentIntent(pendingIntent);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      noti.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()));
    }

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    if (notificationManager == null) {
      Log.d("PUSH", "NotificationManager instance == null");
    } else {
      // On Android O and above, a notification posted to a channel that does not exist is not
      // shown, so the channel is created before notify. Creating it again with the same id on
      // later messages is allowed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
      }

      // The fixed id 1 means each new notification replaces the one shown before it.
      notificationManager.notify(1, noti.build());
    }
  }
}
