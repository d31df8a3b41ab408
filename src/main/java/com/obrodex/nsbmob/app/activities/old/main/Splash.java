package com.obrodex.nsbmob.app.activities.old.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;

import com.obrodex.nsbmob.app.DefaultExceptionHandler;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.database.DatabaseSetup;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.push.PushActions;
import com.obrodex.nsbmob.app.scheduler.JobScheduler;
import com.obrodex.nsbmob.app.service.NSBLocationService;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.service.customer.CustomerServiceAdapter;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.startup.BeaconTracker;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.sync.SyncSetup;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.octo.android.robospice.SpiceManager;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * This class represent the splash activity, used as entry point to start the application. The
 * activity loads and initialize application related data before it starts the default
 * navigation item.
 * If the application is out of sync and cannot be used unless the application is updated, a screen
 * will be loaded providing the customer information for how to manage it.
 *
 */
public class Splash extends NsbRootDbActivity {

    // Initialization
    protected BeaconTracker startupInitializer;
    protected CustomerService customerService;

    // webService access
    protected SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started first in onCreate, before the startup work that follows.
        AppCenter.start(this.getApplication(),"<APP_CENTER_SECRET>", Analytics.class, Crashes.class);

        customerService = new CustomerService(this, spiceManager);
        // Depends on customerService, which is created on the line above.
        startupInitializer = new BeaconTracker(this, this.getSettingsDb(), new CustomerServiceAdapter(customerService));

        // Hide the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Replaces the default uncaught exception handler for every thread in the process, not
        // just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());
        setContentView(R.layout.splash);
        startService(new Intent(this, NSBLocationService.class));

        saveLastActiveTime();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();

        // The spice manager and the receiver are started here and stopped in onStop, so each
        // start/stop pair stays balanced.
        spiceManager.start(this);
        IntentFilter syncFilter = new IntentFilter("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone");
        syncFilter.addAction("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Failed");
        registerReceiver(syncReceiver, syncFilter);

        // Runs on every onStart. onInitializationDone finishes the activity, which normally limits
        // this to one run.
        runStartupTasks();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        spiceManager.shouldStop();
        unregisterReceiver(syncReceiver);
    }

    /**
     * Performs the tasks required for applications startup.
     */

    private void runStartupTasks() {
        // Tables are created before data is migrated. Both happen before checkMasterdata reads
        // LastBoughtOrderStore.
        new SyncSetup(this).start();
        DatabaseSetup.createTables(this);
        DatabaseSetup.migrateData(this);

        JobScheduler.schedule(this);

        checkMasterdata();
    }

    /**
     *  Downloads masterdata from webservice when required,
     *  otherwise finishes the initialization.
     */
    private void checkMasterdata() {

        LastBoughtOrderStore orderStore = LastBoughtOrderStore.getInstance(this);
        // A download is needed if general masterdata or the RUTER or KOLUMBUS operator masterdata
        // needs an update.
        boolean needsMasterdata = orderStore.needsMasterdataUpdate() ||
                orderStore.needsOperatorMasterdataUpdate(OperatorEnum.RUTER) ||
                orderStore.needsOperatorMasterdataUpdate(OperatorEnum.KOLUMBUS);

        // On this path completion arrives later as the SplashDone (or Failed) broadcast handled by
        // syncReceiver. startupInitializer.initialize is only called on the no-download path.
        if (needsMasterdata) {
            Intent i = new Intent(this,DownloadMasterdataService.class);
            DownloadMasterdataService.startDownload(this, i);

            showProgress();

        } else { // else - application initialization is finished, show next activity
            if (startupInitializer != null) {
                startupInitializer.initialize();
            }
            onInitializationDone();
        }
    }

    /**
     * A masterdata download is running - Show Progress Bar on Splash screen
     */
    private void showProgress() {
        findViewById(R.id.splashProgressLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Receiver that triggers on finished customer masterdata data synchronisation, and on its
     * failure (a refused app version), after which the stored out of sync flag opens the update screen.
     */
    BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Must match the actions registered in onStart. The comparison ignores case.
            if ("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone".equalsIgnoreCase(intent.getAction())
                    || "com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Failed".equalsIgnoreCase(intent.getAction())) {
                onInitializationDone();
            }
        }
    };


    /**
     * Callback on finished initialization, starts the intended activity when finished.
     */
    public void onInitializationDone() {

        // Priority order: the out of sync screen first, then a pending push action, then the home
        // route. The splash finishes on every path.
        if (isOutOfSync()) {
            Log.d("PUSH", "Splash.initializationDone - application out of sync");
            showOutOfSyncScreen();
        }
        else if (hasPushAction()) {
            Log.d("PUSH", "Splash.initializationDone - perform push action");
            performPushAction();
        }
        else {
            Log.d("PUSH", "Splash.initializationDone - start default navigation item");
            ActivityRouter homeRoute = getHomeRoute();

            Intent intent = new Intent(getApplicationContext(), ActivityRouter.getActivityClass(homeRoute));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivityWithActiveNavigationItem(intent, homeRoute);
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack.
        finish();
    }

    /**
     * Reads a flag from the NSB_Preferences file. The result is false when the key is absent.
     */
    private boolean isOutOfSync() {
        SharedPreferences settings = getSharedPreferences(
                "NSB_Preferences", 0);
        return settings.getBoolean("70f83406ccc07c882f009724b335463d", false);
    }

    /**
     * Shows the screen for out of synchronization, the user will not be able to perform any
     * action in the application other than update to a compatible version of the main application.
     */
    public void showOutOfSyncScreen() {

        SharedPreferences settings = getSharedPreferences(
                "NSB_Preferences", 0);
        String errorText = settings.getString("ae5a6a7f46e23b895bc086413b48d2de", null);

        Intent intent = new Intent(getApplicationContext(), UpdateApplicationInformation.class);

        // The extra is only added when a stored text exists. Without it,
        // UpdateApplicationInformation hides its message view.
        if (errorText != null) {
            intent.putExtra("error_text", errorText);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }


    // Handling of Push actions
    // ***************************************************************************************************

    /**
     * Indicate if a push action is waiting for application start up.
     */
    private boolean hasPushAction() {
        Bundle extras = getIntent().getExtras();
        // A push action exists only when the launch intent's extras contain the "action" key.
        return (extras != null) ? extras.containsKey("action") : false;
    }


    private void performPushAction() {
        Bundle extras = getIntent().getExtras();
        // Called only after hasPushAction returned true, so extras are non-null here.
        String action = (String)extras.get("action");
        Log.d("PUSH", "Performing PushAction: " + action);

        PushActions.perform(action, new PushActions.PushActionListener()  {

            @Override
            public void onRouterAction(ActivityRouter rootDestination, Bundle intentExtras) {

                Log.d("PUSH", "Apply PushAction " + rootDestination.toString());

                Intent intent = new Intent(getApplicationContext(), ActivityRouter.getActivityClass(rootDestination));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (intentExtras != null) {
                    // The push extras are nested as one bundle under a single key, not merged into
                    // the intent.
                    intent.putExtra("pushActionIntentExtras", intentExtras);
                }
                startActivityWithActiveNavigationItem(intent, rootDestination);
            }


            @Override
            public void onIntentAction(Intent actionIntent) {
                // If the action yields no intent, nothing is started here.
                if (actionIntent != null) {
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityWithActiveNavigationItem(actionIntent, getHomeRoute());
                }
            }

        });
    }

}
