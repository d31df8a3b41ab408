/*
 * A stateless helper that OrderDetailFragment calls to fill its inflated view from an order.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;

/**
 * Fills a ticket_order_item view with an order: its number and how long it is valid.
 */
final class OrderViews {

    /**
     * Private, so the class only offers its static helper and is never instantiated.
     */
    private OrderViews() {
    }

    /**
     * The view must contain order_title and order_valid. An order without an end date gets an
     * empty validity text, so no earlier content is left on a reused view.
     */
    static void bind(View view, OrderHistoryDto order) {
        ((TextView) view.findViewById(R.id.order_title)).setText(
                view.getContext().getString(R.string.ticket_order_title, order.getOrderId()));
        ((TextView) view.findViewById(R.id.order_valid)).setText(order.getValidTo() == null ? ""
                : view.getContext().getString(R.string.ticket_order_valid_to, order.getValidTo().getLongDayOfWeekAndMonthAndYearFormatedDateTime()));
    }
}
