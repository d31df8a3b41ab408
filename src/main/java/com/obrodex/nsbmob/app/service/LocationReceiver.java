/*
 * On each broadcast it receives, it asks the service it was built with to send its current
 * location out again.
 */
package com.obrodex.nsbmob.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers a "DO_BROADCAST_LOCATION" request by broadcasting the service's last location again.
 */
class LocationReceiver extends BroadcastReceiver {

    private final NSBLocationService service;

    LocationReceiver(NSBLocationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no location known yet, there is nothing to send.
        if (service.lastLocation != null) {
            service.broadcastLocation();
        }
    }
}
