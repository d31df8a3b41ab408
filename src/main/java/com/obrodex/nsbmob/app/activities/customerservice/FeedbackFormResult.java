/*
 * Screen that only shows the customer_service_feedbackresult layout. It inherits the root
 * activity's action bar, session and receiver handling, and reports its start and stop to
 * EasyTracker.
 */
package com.obrodex.nsbmob.app.activities.customerservice;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;

public class FeedbackFormResult extends NsbRootActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_feedbackresult);
    }

    /**
     * This method is called once the activity is ready to be displayed.
     */
    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the activityStart call in onStart.
        EasyTracker.getInstance(this).activityStop();
    }
}
