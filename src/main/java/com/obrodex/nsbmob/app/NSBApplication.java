package com.obrodex.nsbmob.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.h_2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obrodex.nsbmob.app.startup.StartupInitializer;

import no.nsb.app.NSBReactNativeApplication;

public class NSBApplication extends NSBReactNativeApplication {

    /**
     * This is set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context context;

    private Tracker tracker;

    @Override
    public void onCreate() {

        super.onCreate();

        super.getApplicationContext();

        NSBApplication.context = getApplicationContext();

        // Startup initialization and Firebase set-up run before saveFirebaseToken, which reads the
        // instance ID token.
        new StartupInitializer().initialize();

        FirebaseApp.initializeApp(this);
        h_2.C(getApplicationContext());

        // handle situations where we got a token before the app was launched
        saveFirebaseToken();

    }

    /**
     * Saves the current firebase token to Shared Preferences.
     */
    private void saveFirebaseToken() {
        // A null token means none has been received yet. Nothing is written in that case, and any
        // value stored earlier is kept.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        if (firebaseToken != null) {
            Log.d("PUSH", "App already has firebase token, saving it to SharedPreferences");

            // get the shared preferences editor
            SharedPreferences preferences = this.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // write to shared preferences
            editor.putString("3d2023c074194ccc828f3c65b1f97115", firebaseToken);
            // apply makes the value visible in these preferences at once but writes it to disk
            // asynchronously.
            editor.apply();
        } else {
            Log.d("PUSH", "Tried getting token on app launch, but app has not yet received token");
        }
    }

    /**
     * Return the application Context from anywhere within the package.
     *
     * @return the applications context
     */
    public static Context getContext() {
        return NSBApplication.context;
    }

    /** The app's preferences, "NSB_Preferences". */
    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }

    /**
     * Gets the default {@link Tracker} for this {@link NSBApplication}.
     * @return tracker
     */
    synchronized public Tracker getTracker() {
        // The tracker is created once, on first use. The method is synchronized so concurrent
        // callers share that single Tracker.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

}
