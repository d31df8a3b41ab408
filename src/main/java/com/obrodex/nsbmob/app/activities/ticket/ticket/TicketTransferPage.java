/*
 * Screen that transfers a replacement ticket of an order. onCreate reads the order from the intent
 * and the stored user hash, and hands that hash to the transfer button's listener. The listener
 * passes the hash to transferTicket, which runs TransferTicketTask with the order id, the
 * replacement ticket id and the token behind a progress dialog.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;

public class TicketTransferPage extends NsbRootActivity {
    /**
     * Read from the order_details extra; transferTicket dereferences it, so it must be set before
     * the button is used.
     */
    OrderHistoryDto orderDetails;

    void transferTicket(String loginToken) {
        ProgressDialog progressDialog = ProgressDialog.show(this, null,
                getString(R.string.order_single_ticket_updating_ticket_notification));
        Bundle params = new Bundle();
        params.putLong("order_id", orderDetails.getOrderId());
        params.putString("replacement_ticket_id", orderDetails.getReplacementTicketId());
        params.putString("logintoken", loginToken);
        new TransferTicketTask(this, this, progressDialog).execute(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_transfer_view);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderDetails = (OrderHistoryDto) b.getSerializable("order_details");
        }

        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        final String userHash = prefs.getString("userhash", null);

        Button transferTicketButton = (Button) findViewById(R.id.transfer_ticket_button);
        transferTicketButton.setOnClickListener(new TransferButtonClickListener(this, userHash));

        // Without a stored user hash the button stays disabled, so no transfer can start without a
        // login token.
        if (userHash != null) {
            transferTicketButton.setEnabled(true);
        } else {
            transferTicketButton.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // activityStart here and activityStop in onStop are paired so the tracker sees when this
        // screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }
}
