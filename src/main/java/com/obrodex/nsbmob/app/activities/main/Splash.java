/*
 * Launch screen that prepares local state and then either opens the dashboard or waits for master
 * data. onCreate hides the action bar, installs the app-wide crash handler, opens the database and
 * starts the location service. onStart then runs one-time preference setup and a ticket update
 * guarded by a flag, and schedules two daily alarms to PeriodTicketDownloadScheduler. It ends by
 * checking whether master data is missing. If data is missing, it starts DownloadMasterdataService
 * and shows a progress layout while splashDoneReceiver listens for the SplashDone broadcast.
 */
package com.obrodex.nsbmob.app.activities.main;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obrodex.nsbmob.app.AppExceptionHandler;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.c2dm.PushController;
import com.obrodex.nsbmob.app.constants.PreferenceKeys;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.database.TicketUpdater;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.scheduler.PeriodTicketDownloadScheduler;
import com.obrodex.nsbmob.app.scheduler.TicketSchedulerSetup;
import com.obrodex.nsbmob.app.service.NSBLocationService;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.util.Calendar;

public class Splash extends NsbRootDbActivity {
	
	/**
	 * Built with this activity and registered only between onStart and onStop, so it hears the
	 * SplashDone broadcast only while the splash is visible.
	 */
	BroadcastReceiver splashDoneReceiver = new SplashDoneReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       ActionBar actionBar = getActionBar();
       if (actionBar != null) {
		   actionBar.hide();
       }
       // Replaces the process-wide default handler, so every thread without its own handler
       // reports uncaught exceptions through AppExceptionHandler.
       Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler());
       setContentView(R.layout.splash);
       openDatabase();
       startService(new Intent(this, NSBLocationService.class));
    }
    
    @Override
    public void onStart() {
       super.onStart();
       
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

       // Registered before the download service may be started below, so a SplashDone broadcast
       // from a quick download is not missed.
       registerReceiver(splashDoneReceiver, new IntentFilter("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));
       
       SharedPreferences preferences = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
       // One-time migration: while this flag is unset, the stored ticketUpdateDone entry is
       // dropped and the flag is set, so the block never runs again.
       if (!preferences.getBoolean("initVersion_4.0.2", false)) {
           SharedPreferences.Editor editor = preferences.edit();
           editor.remove("ticketUpdateDone");
           editor.putBoolean("initVersion_4.0.2", true);
           editor.commit();
       }
       
       SharedPreferences.Editor editor = preferences.edit();
       // Each random string is created only when its key is absent, so the values stay stable
       // across launches; both blocks share one editor.
       if (!preferences.contains("6D657461646174615F73616C74")) {
           editor.putString("6D657461646174615F73616C74", JourneyFormatter.randomString(35));
           editor.commit();
       }
       if (!preferences.contains(PreferenceKeys.RANDOM_STRING_KEY)) {
           editor.putString(PreferenceKeys.RANDOM_STRING_KEY, JourneyFormatter.randomString(64));
           editor.commit();
       }

       preferences = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
       String ticketUpdateDone = "dgjksnsbgnbsgjiigsengfmneu45";
       // The done flag is written only after updateTickets returns; if it throws, the error is
       // logged and the update is tried again on the next start.
       if (!preferences.getBoolean(ticketUpdateDone, false)) {
           TicketDatabase tdb = TicketDatabase.getInstance(this);
           try {
               TicketUpdater.updateTickets(this, tdb);
               SharedPreferences.Editor editor1 = preferences.edit();
               editor1.putBoolean(ticketUpdateDone, true);
               editor1.commit();
           } catch (Exception e) {
               Log.e("TicketApp", "error updating tickets", e);
           }
       }

       // First run is tomorrow at 03:10 plus 1 to 10800 random seconds, keeping the current
       // seconds and milliseconds. Example: Math.random() of 0.5 gives 5401 seconds, about 04:40
       // tomorrow.
       Calendar nextTime = Calendar.getInstance();
       nextTime.add(Calendar.DATE, 1);
       nextTime.set(Calendar.HOUR_OF_DAY, 3);
       nextTime.set(Calendar.MINUTE, 10);
       nextTime.add(Calendar.SECOND, (int) (Math.random()*3600.0d*3)+1);
       Intent alarmIntent = new Intent(this, PeriodTicketDownloadScheduler.class);
       // Request code 0 with FLAG_CANCEL_CURRENT replaces the pending intent from an earlier start
       // rather than adding another.
       PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
       AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
       alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, nextTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmPendingIntent);
       
       TicketSchedulerSetup.schedule(this);

       // Second daily alarm, tomorrow at 02:11 plus up to three random hours, marked with the
       // isScheduler extra; request code 1 keeps it apart from the first alarm.
       Calendar nextTime2 = Calendar.getInstance();
       nextTime2.add(Calendar.DATE, 1);
       nextTime2.set(Calendar.HOUR_OF_DAY, 2);
       nextTime2.set(Calendar.MINUTE, 11);
       nextTime2.add(Calendar.SECOND, (int)(Math.random() * 60.0d * 60.0d * 3.0d) + 1);
       Intent alarmIntent2 = new Intent(this, PeriodTicketDownloadScheduler.class);
       alarmIntent2.putExtra("isScheduler", true);
       PendingIntent alarmPendingIntent2 = PendingIntent.getBroadcast(this, 1, alarmIntent2, PendingIntent.FLAG_CANCEL_CURRENT);
       AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
       alarmManager2.setInexactRepeating(AlarmManager.RTC_WAKEUP, nextTime2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmPendingIntent2);

       new PushController();
       
       // Short-circuits: once one source reports missing master data, the later checks are
       // skipped.
       boolean needsDownload = false;
       TicketDatabase tdb = TicketDatabase.getInstance(this);
       if (tdb.needsMasterdataDownload()) {
    	   needsDownload = true;
       }
       if (!needsDownload && tdb.needsMasterdataDownload(OperatorEnum.RUTER)) {
    	   needsDownload = true; 
       }
       if (!needsDownload && tdb.needsMasterdataDownload(OperatorEnum.KOLUMBUS)) {
    	   needsDownload = true;
       }

       // Without a download the dashboard opens at once; otherwise the splash stays up with its
       // progress layout visible.
       if (needsDownload) {
    	   Intent intent = new Intent(this, DownloadMasterdataService.class);
    	   this.startService(intent);
    	   
    	   View pgView = findViewById(R.id.splashProgressLayout);
    	   pgView.setVisibility(View.VISIBLE);
       } else {
    	   openDashboard();
       }
    }
    
    @Override
    public void onStop() {
       super.onStop();
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
       unregisterReceiver(splashDoneReceiver);
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
    }
    
    /**
     * finish removes the splash from the back stack, and overridePendingTransition then asks for a
     * fade between the two screens.
     */
    public final void openDashboard() {
       Intent intent = new Intent(getApplicationContext(), Dashboard.class);
       intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
       startActivity(intent);
       finish();
       overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
