/*
 * Shows the out-of-sync screen with a fixed title, an optional error text taken from the
 * error_text extra, and a button that opens the application's store listing.
 */
package com.obrodex.nsbmob.app.activities.old.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;

public class UpdateApplicationInformation extends NsbRootActivity {

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_out_of_sync);

        // Setup the title for the action bar
        setActionBarTitleRes(R.string.out_of_sync_main_title);

        // Hide the navigation arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the home-up arrow disabled, the action bar offers no way back from this screen.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Get the version error text message
        Bundle extras = getIntent().getExtras();
        // Splash adds error_text only when a stored text exists; when it is absent, the message
        // view is hidden instead of being left empty.
        if ((extras != null) && extras.containsKey("error_text")) {
            String errorMessage = extras.getString("error_text");
            ((TextView)findViewById(R.id.application_error_message)).setText(errorMessage);
        }
        else {
            ((TextView)findViewById(R.id.application_error_message)).setVisibility(View.GONE);
        }

        // Setup button action
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIEW intent with a market URI for the app's package id is handed to whichever
                // app handles that scheme; startActivity throws ActivityNotFoundException if no
                // app does.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.obrodex.nsbmob.app"));
                startActivity(intent);
            }
        };
        findViewById(R.id.market_link).setOnClickListener(listener);
    }

}
