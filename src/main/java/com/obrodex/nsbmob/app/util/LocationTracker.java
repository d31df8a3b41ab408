/*
 * Wraps LocationManager for one activity: the constructor builds a single listener that forwards
 * each fix to the callback, requestLocation registers it with the enabled providers, and cancel
 * unregisters it. Callers check isLocationPermissionGranted before requestLocation, since that
 * call skips the permission check itself. Provider status changes are ignored.
 */
package com.obrodex.nsbmob.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * The device's position for a screen: each fix that the enabled location providers report is
 * handed to the callback.
 */
public class LocationTracker {

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    private final Activity activity;
    private final LocationManager locationManager;
    private final LocationListener listener;

    public LocationTracker(Activity activity, final LocationCallback callback) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // One listener instance for all providers, so the single removeUpdates in cancel stops
        // every registration that requestLocation made.
        this.listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    public boolean isLocationPermissionGranted() {
        // Either precise or coarse permission counts as granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks every enabled provider for updates; needs the location permission. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // Only providers switched on at this moment are asked; if none are, nothing is registered
        // and the callback never fires.
        for (String provider : locationManager.getProviders(true)) {
            // Time and distance 0 ask for every fix the provider has; the main looper makes the
            // callback run on the UI thread.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, activity.getMainLooper());
        }
    }

    /** Stops the updates that requestLocation asked for. */
    public void cancel() {
        locationManager.removeUpdates(listener);
    }
}
