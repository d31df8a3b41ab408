package com.obrodex.nsbmob.app.activities.old.zonepurchase;

/**
 * Told when the stops of a zone trip change.
 */
public interface TripChangeListener {

    void onTripChanged();
}
