/*
 * Receives Firebase Cloud Messaging callbacks and routes each push. Data messages that
 * MessageFilter recognizes go to DataMessageHandler. Other data-only messages carry an action URI
 * whose host picks a command on DatabaseOperations. Messages with both data and a notification
 * become a system notification that opens MainActivity. For the fetch-validation-data command, the
 * user's active trips are read from the database and sent to Ticket, and ValidationDataCallback
 * later writes the returned validation data into that same database.
 */
package com.vy.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vy.MainActivity
import com.obrodex.nsbmob.app.R
import com.obrodex.nsbmob.app.model.ticket.TicketValidationDto
import com.vy.api.Ticket
import com.vy.api.TypedHttpResponse
import com.vy.db.DatabaseOperations

import pushfilter.MessageFilter
import pushhandler.DataMessageHandler
import pushtoken.PushTokenStore

import java.io.IOException

class FirebaseTokenService : FirebaseMessagingService() {
    companion object {
        /**
         * The builder and the channel creation both use this id, so they must match for
         * notifications to land in the channel created below.
         */
        private const val notificationChannelId = "nsb_notification_channel";
    }

    private fun refreshValidationData(activeTrips: List<String>, db: DatabaseOperations) {
        // An empty list means nothing to validate, so no request is made; a push without a userId
        // also ends here.
        if (activeTrips.isEmpty()) {
            return
        }

        // The request is asynchronous; its result arrives in ValidationDataCallback, which saves
        // it through the same db.
        Ticket.fetchValidationDataForTokens(activeTrips, ValidationDataCallback(db));
    }

    private fun showNotification(notification: RemoteMessage.Notification, data: Map<String, String>) {
        Log.d("PUSH", "Received PushAction while running: ${data["action"]}")
        Log.d("PUSH", "Message: ${notification.body}")
        Log.d("PUSH", "Data: $data")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("action", data["action"])
        // The request code is the clock in milliseconds cut to 32 bits, then masked with
        // 0x0FFFFFFF to clear the top four bits, so it is never negative. Because it usually
        // changes between calls, each notification gets its own PendingIntent rather than a reused
        // one whose extras may not be updated.
        var pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt() and 0x0FFFFFFF,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
            .setSmallIcon(R.drawable.ic_stat_vytag_big)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setPriority(Notification.PRIORITY_HIGH)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(notification.body));
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android 8. Recreating an existing channel id keeps its
        // user-changed settings, so repeating this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannelId,
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 1, each new notification replaces the previous one from this service
        // instead of stacking.
        notificationManager.notify(1, notificationBuilder.build())
    }

    /**
     * A failure is only logged, so stored validation data stays as it was.
     */
    class ValidationDataCallback(private val operations: DatabaseOperations): TypedHttpResponse<List<TicketValidationDto?>?> {
        fun handleValidationData(response: List<TicketValidationDto>)  {
            Log.d("PUSH", "New validation data for tickets: $response");
            operations.saveValidationData(response)
        }

        override fun onFailure(e: IOException?) {
            Log.d("PUSH", "Failed to get new validation data");
        }

        override fun onSuccess(response: List<TicketValidationDto?>?) {
            handleValidationData(response as List<TicketValidationDto>)
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val db = DatabaseOperations.getInstance(this)

        val notification: RemoteMessage.Notification? = remoteMessage.notification
        val msg = notification?.title ?: ""
        Log.d("PUSH", "onMessageReceived: $msg")

        // This check runs first, so messages the filter claims never reach the action or
        // notification branches below.
        if (MessageFilter.getInstance().isDataMessage(remoteMessage.data)) {
            DataMessageHandler.getInstance().handle(this, remoteMessage.data)
            return
        }

        // A message with an empty data map is only logged, even if it has a notification part.
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.notification == null) {
                val intent = Uri.parse(remoteMessage.data["action"])
                val action = intent.host
                when (action) {
                    "wipe-ticket-db" -> {
                        db.clearTrips()
                        Log.d("PUSH", "wipe-ticket-db");
                    }
                    "fetch-validation-data" -> {
                        val userId = intent.getQueryParameter("userId")?.toInt()
                        // A missing userId yields an empty list, which refreshValidationData
                        // treats as nothing to do.
                        val activeTrips = userId?.let { db.getActiveTrips(it) } ?: listOf()
                        refreshValidationData(activeTrips, db)
                        Log.d("PUSH", "fetch-validation")
                    }
                    else -> Log.d("PUSH", "Unknown push message")
                }
            } else {
                showNotification(remoteMessage.notification!!, remoteMessage.data)
            }
        } else {
            Log.e("PUSH", "No data received")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("PUSH", "New firebase token: $token")
        PushTokenStore.saveToken(token)
    }
}
