package com.obrodex.nsbmob.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * NSBLocationService manages location retrieval on its own so it can give
 * location data to its clients.<br/><br/>
 *
 * Currently cell network information is used.
 *
 */
public class NSBLocationService extends Service {

    LocationManager locationManager;
    private BroadcastReceiver receiver;
    Location lastLocation = null;
    LocationListener locationListener = new LocationUpdateListener(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LocationReceiver(this);
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        IntentFilter filter = new IntentFilter("DO_BROADCAST_LOCATION");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        //get location manager
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            //request location updates
            startLocationUpdates();
            //check if provider enabled
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                //get location that is known immediately. It likely is a cached value that is inprecise or old but there is a hope that it's nearly the same than the current location
                updateLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
        }
        // START_STICKY lets the system restart the service after it is killed. The intent is never
        // read, so a null one is fine.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        unregisterReceiver(receiver);
    }

    /**
     * Requests network location updates every two minutes or 500 meters.
     */
    final void startLocationUpdates() {
        //ensure that provider was found before using it
        if (locationManager != null && locationListener != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 120000 ms is two minutes and 500 is meters. An update needs both to pass.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 120000, 500, locationListener);
        }
    }

    /**
     * Broadcasts the last known location to the clients.
     */
    protected final void broadcastLocation() {
        Intent intent = new Intent("NSB_LOCATION_UPDATE");
        // Limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("android.location.Location.myLocation", lastLocation);
        sendBroadcast(intent);
    }

    /**
     * Keeps the given location if it is better than the last one and broadcasts the result.
     *
     * @param location
     */
    protected final void updateLocation(Location location) {
        //save as previous only if it's better
        Location currentBestLocation = lastLocation;
        if (currentBestLocation != null) {
            if (location != null) {
                //Calculate time differences...
                long timeDiff = location.getTime() - currentBestLocation.getTime();
                // A fix more than 600000 ms (10 minutes) newer replaces the kept one regardless of
                // accuracy. One more than 10 minutes older is dropped.
                boolean isSignificantlyNewer = timeDiff > 600000l; //10 minutes
                boolean isSignificantlyOlder = timeDiff < -600000l; //10 minutes
                boolean isNewer = timeDiff > 0;

                if (isSignificantlyNewer) {
                    currentBestLocation = location;
                } else if (isSignificantlyOlder) {
                    //... because it's significantly older, do not use it...
                } else {
                    //check accuracy
                    int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
                    boolean isLessAccurate = accuracyDelta > 0;
                    boolean isMoreAccurate = accuracyDelta < 0;
                    boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                    // Check if the old and new location are from the same provider
                    boolean isFromSameProvider = isSameProvider(location.getProvider(),
                            currentBestLocation.getProvider());

                    if (isMoreAccurate) {
                        currentBestLocation = location;
                    } else if (isNewer && !isLessAccurate) {
                        currentBestLocation = location;
                    } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                        currentBestLocation = location;
                    }
                }
            }
        } else {
            currentBestLocation = location;
        }

        // A rejected fix still leads to a broadcast of the kept location. With no location at all,
        // nothing is broadcast.
        lastLocation = currentBestLocation;
        if (lastLocation != null) {
            //update received, so broadcast it..
            broadcastLocation();

        }
    }

    /** Checks whether two providers are the same */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

}
