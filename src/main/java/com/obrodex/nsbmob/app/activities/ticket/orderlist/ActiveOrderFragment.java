package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;

/**
 * One active order whose tickets are on the device.
 */
public class ActiveOrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_order_item, container, false);
        OrderViews.bind(view, (OrderHistoryDto) getArguments().getSerializable("order_details"));
        return view;
    }
}
