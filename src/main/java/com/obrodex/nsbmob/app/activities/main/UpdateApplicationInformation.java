/*
 * Tells the user the app is out of sync, showing the optional error_text extra and sending taps on
 * the market link to MarketLinkClickListener.
 */
package com.obrodex.nsbmob.app.activities.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;

public class UpdateApplicationInformation extends NsbRootActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.application_out_of_sync);
       
       setScreenTitle(R.string.out_of_sync_main_title);
       
       Bundle extras = getIntent().getExtras();
       // A null extras bundle and a missing key both lead to the message view being hidden.
       if (extras != null && extras.containsKey("error_text")) {
    	   String errorDetails = extras.getString("error_text");
    	   ((TextView)findViewById(R.id.application_error_message)).setText(errorDetails);
       } else {
    	   ((TextView)findViewById(R.id.application_error_message)).setVisibility(View.GONE);
       }
       
       MarketLinkClickListener marketListener = new MarketLinkClickListener(this);
       findViewById(R.id.market_link).setOnClickListener(marketListener);
    }
    
    /**
     * Analytics start and stop are paired with the activity's visible lifetime.
     */
    @Override
    public void onStart() {
       super.onStart();
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
       super.onStop();
       com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
    }
}
