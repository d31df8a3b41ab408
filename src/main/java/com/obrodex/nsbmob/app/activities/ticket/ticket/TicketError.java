/*
 * Shows a ticket error screen whose message comes from the "TicketErrorMessage" extra. The
 * layout's default text stays when the extra is missing or empty. onStart and onStop report the
 * screen's visibility to the analytics tracker.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.os.Bundle;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;

public class TicketError extends NsbRootActivity{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_error_view);

        final TextView msg = (TextView) findViewById(R.id.ticket_error_message);

        Bundle b = getIntent().getExtras();
        if(b != null) {
            String message = b.getString("TicketErrorMessage");
            // An empty string counts as no message, so the layout's default text is kept.
            if (message != null && !message.equals("")) {
               msg.setText(message);
            }
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

    }

    @Override
    public void onStop()
    {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
    }
}
