package com.obrodex.nsbmob.app.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each location update to the service, which keeps the better one.
 */
class LocationUpdateListener implements LocationListener {

    private final NSBLocationService service;

    LocationUpdateListener(NSBLocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        service.updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
