/*
 * Inflates the shared order row, fills it from the "order_details" argument through
 * OrderViews.bind, and makes the whole row clickable. A click reads the order's tickets from
 * TicketDatabase and starts TicketFragmentPagerSupport with them and the order.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketFragmentPagerSupport;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;

/**
 * One active order whose tickets are on the device. Its row opens the order's tickets of the
 * device ("devicereference", "referencesseed") in the ticket pager.
 */
public class ActiveOrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_order_item, container, false);
        // The arguments must carry an OrderHistoryDto under "order_details"; if the fragment has
        // no arguments, this line throws.
        final OrderHistoryDto order = (OrderHistoryDto) getArguments().getSerializable("order_details");
        OrderViews.bind(view, order);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tickets are read at click time, so the pager gets the database's rows as
                // they are then, not as they were when the row was built.
                TicketListDto tickets = new TicketListDto(TicketDatabase.getInstance(getActivity()).getTicketsForOrder(
                        order.getOrderId(), getArguments().getString("devicereference"), getArguments().getString("referencesseed")));
                // The order goes along under the same "order_details" key that the fragment itself
                // reads.
                startActivity(new Intent(getActivity(), TicketFragmentPagerSupport.class)
                        .putExtra("ticketList", tickets).putExtra("order_details", order));
            }
        });
        return view;
    }
}
