/*
 * Confirmation screen shown after feedback is sent: a fixed layout plus the base screen's action
 * bar and tracking.
 */
package com.obrodex.nsbmob.app.activities.old.customerservice;

import android.os.Bundle;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;

public class FeedbackFormResult extends NsbRootActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.customer_service_feedbackresult);
    }
}
