package com.obrodex.nsbmob.app.activities.ruter.stop;


import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.activities.zonepurchase.SelectLocationStop;

/**
 * Arrival-stop picker; all stop selection comes from SelectLocationStop, and this class adds only
 * the start and stop analytics calls.
 */
public class SelectArrivalStop extends SelectLocationStop {

    @Override
    public void onStart() {
        super.onStart();

        // Report the activity start to the Analytics tracker
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop();
    }

}
