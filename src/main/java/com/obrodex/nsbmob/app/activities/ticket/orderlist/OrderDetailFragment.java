/*
 * Shows one order from the "order_details" argument, and its download button starts
 * CollectOrdersAndTicketService with that same order. A local broadcast receiver passes the
 * service's broadcast on to the host activity when the activity implements OrdersListener. The
 * receiver is registered when the view is created and unregistered when the view is destroyed, so
 * one registration exists per live view.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService;

/**
 * An order whose tickets can be downloaded. Its button has CollectOrdersAndTicketService fetch
 * them; when the service is done, a screen that is an OrdersListener is told.
 */
public class OrderDetailFragment extends Fragment {

    /**
     * Kept in a field so the same instance can be unregistered in onDestroyView, because
     * LocalBroadcastManager matches receivers by instance.
     */
    private final BroadcastReceiver downloaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The instanceof test also yields false for a null activity, so a detached fragment
            // tells no one.
            if (getActivity() instanceof OrdersListener) {
                ((OrdersListener) getActivity()).onOrdersUpdated();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declared final so the click listener below can capture it and send the very object shown
        // here to the service.
        final OrderHistoryDto order = (OrderHistoryDto) getArguments().getSerializable("order_details");
        View view = inflater.inflate(R.layout.ticket_order_download_item, container, false);
        OrderViews.bind(view, order);
        view.findViewById(R.id.order_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity(), CollectOrdersAndTicketService.class)
                        .putExtra("order_details", order));
            }
        });
        // Only local broadcasts with exactly this action string reach the receiver. Any other
        // action leaves the list unchanged.
        LocalBroadcastManager.getInstance(inflater.getContext()).registerReceiver(downloaded,
                new IntentFilter("com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTicket"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Without it the receiver would outlive the
        // view and keep a reference to this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloaded);
    }
}
