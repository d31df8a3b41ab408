package com.obrodex.nsbmob.app.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets up the app's daily background work: the masterdata update from 02:11, the period ticket
 * download from 03:10 and the expiration warnings from 15:50, each spread over three hours so that
 * devices do not all call at once.
 */
public class JobScheduler {

    public static void schedule(Context context) {
        scheduleDaily(context, UpdateMasterdataScheduler.class, 2, 11);
        scheduleDaily(context, PeriodTicketDownloadScheduler.class, 3, 10);
        scheduleDaily(context, NotificationScheduler.class, 15, 50);
    }

    private static void scheduleDaily(Context context, Class<?> receiver, int hourOfDay, int minute) {
        Calendar nextTime = Calendar.getInstance();
        nextTime.add(Calendar.DATE, 1);
        nextTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        nextTime.set(Calendar.MINUTE, minute);
        nextTime.add(Calendar.SECOND, (int) (Math.random() * 3600.0d * 3) + 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, receiver.getName().hashCode(),
                new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, nextTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
