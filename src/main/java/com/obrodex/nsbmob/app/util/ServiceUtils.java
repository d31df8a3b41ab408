package com.obrodex.nsbmob.app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.obrodex.nsbmob.app.NSBApplication;

/**
 * Looks up the app's running services.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * True while a service of the given class runs, matched by class name.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) NSBApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
