package com.obrodex.nsbmob.app.startup;

import android.util.Log;

/**
 * Start-up work of the process, run by the application before any screen. The app's start-up work
 * that needs a screen or the network (masterdata, schedules, beacon tracking) is done by the splash
 * screen, so this only marks the start.
 */
public class StartupInitializer {

    public void initialize() {
        Log.d("TravelApp", "Application started");
    }
}
