/*
 * Shows the details of one order, passed in the "order_details" extra, in an OrderDetailFragment
 * flagged with "isPickupCodeOrder". When notified through onOrdersUpdated, it checks the ticket
 * database. If that order is now downloaded, it finishes with RESULT_OK; otherwise it shows a
 * centred long toast with the download error and stays open.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;

public class ConfirmPickupCodeOrderActivity extends NsbRootActivity implements
        OrdersListener {

    private OrderHistoryDto order;

    private Context         context = this;

    /**
     * Created in onCreate.
     */
    ProgressDialog          progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(context);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the order stays null and the fragment receives a null
            // "order_details".
            order = (OrderHistoryDto) extras
                    .getSerializable("order_details");
        }

        setContentView(R.layout.ticket_notch_pickup_confirm);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        final OrderDetailFragment e = new OrderDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("order_details", order);
        args.putSerializable("isPickupCodeOrder", true);
        e.setArguments(args);

        fragmentTransaction.add(R.id.container, e);
        fragmentTransaction.commit();
    }

    /**
     * Results go back to the calling activity only through setResult before finish; the error path
     * leaves the result unset.
     */
    @Override
    public final void onOrdersUpdated() {
        if (TicketDatabase.getInstance(this)
                .isOrderDownloaded(order.getOrderId())) {
            setResult(RESULT_OK);
            finish();
        }
        else {
            final Toast msg = Toast.makeText(context,
                    context.getString(R.string.error_single_ticket_download),
                    Toast.LENGTH_LONG);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
        }

    }
}
