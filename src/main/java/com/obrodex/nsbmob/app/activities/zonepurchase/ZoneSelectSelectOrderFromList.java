/*
 * Lists priced zone ticket orders and starts the period ticket confirmation screen for a chosen
 * order. onCreate reads the ZoneOrderSession, the optional analytics container and the optional
 * order list wrapper from the intent. It then inflates one row per order, showing the journey, the
 * zone span and the price. Each row is tagged with its order and given an OrderClickListener bound
 * to this activity. confirmOrder is static and reads the session and analytics fields of the
 * activity passed to it. It builds the confirmation intent from the order and the session's stops,
 * date, via alternative and passengers.
 */
package com.obrodex.nsbmob.app.activities.zonepurchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZoneSelectSelectOrderFromList extends NsbRootActivity {

    ZoneOrderSession orderSession;

    /**
     * Only a total price above zero opens the confirmation screen; a price of 0 shows the
     * zero-price toast and starts nothing.
     */
    static void confirmOrder(ZoneSelectSelectOrderFromList activity, OrderDetailsDto order) {
        if (order.getTotalPrice() > 0) {
            Intent intent = new Intent(activity, ConfirmPeriodTicketPurchase.class);
            intent.putExtra("order_details", order);
            intent.putExtra("departureDateTime", activity.orderSession.getSelectedDate());
            intent.putExtra("fromStation", new PublicTransportStopDto(activity.orderSession.getFromStop()));
            intent.putExtra("toStation", new PublicTransportStopDto(activity.orderSession.getToStop()));
            intent.putExtra("viaStop", activity.orderSession.getViaAlternative());
            intent.putExtra("timeChanged", activity.orderSession.isTimeChanged());
            intent.putExtra("passenger", activity.orderSession.getSelectedPassengers().getPassengerData());
            // Analytics are optional: with no container the extra is left out rather than put as
            // null.
            if (activity.analyticsContainer != null) {
                intent.putExtra("analyticsContainer", activity.analyticsContainer);
            }
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderSession = (ZoneOrderSession) intent.getSerializableExtra("order_session");
        analyticsContainer = (AnalyticsContainer) intent.getSerializableExtra("analyticsContainer");
        OrderListWrapper orderListWrp = null;
        // When the extra is missing or null, orderDetails stays null, no rows are built, and the
        // list ends up empty.
        if (intent.hasExtra("orderList")) {
            Serializable extra = intent.getSerializableExtra("orderList");
            if (extra != null) {
                orderListWrp = (com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper) intent.getSerializableExtra("orderList");
                orderDetails = orderListWrp.getOrderList();
            }
        }

        setContentView(R.layout.ruter_tripplanner_choose_order);
        container = (LinearLayout) findViewById(R.id.container);
        TextView title = (TextView) findViewById(R.id.title);
        orderSession.getFromStop();
        orderSession.getToStop();
        orderSession.getViaAlternative();
        title.setText(getString(R.string.zonepurchase_select_product_title));
        // Clears the container first, so the rows added below are the only children.
        container.removeAllViews();

        if (orderDetails != null) {
            LayoutInflater inflater = getLayoutInflater();
            for (OrderDetailsDto order : orderDetails) {
                View view = inflater.inflate(R.layout.ruter_tripplanner_choose_via_trip_element, container, false);
                final View linearLayoutSelectContainer = view.findViewById(R.id.select_container);
                // The order travels on the clickable view's tag; each row gets its own listener,
                // which holds only this activity.
                linearLayoutSelectContainer.setTag(order);

                linearLayoutSelectContainer.setOnClickListener(new OrderClickListener(this));

                ((TextView) view.findViewById(R.id.name)).setText(JourneyFormatter.formatJourney(order.getShoppingCartJourney()));
                TextView zoneDescription = (TextView) view.findViewById(R.id.zone);
                StringBuilder zoneText = new StringBuilder();
                // The zone text is the from name alone, or "from - to" when a to name exists, e.g.
                // "A" or "A - B".
                zoneText.append(order.getTopology().getFromName());
                if (order.getTopology().getToName() != null) {
                    zoneText.append(" - ");
                    zoneText.append(order.getTopology().getToName());
                }
                zoneDescription.setText(zoneText.toString());
                container.addView(view);

                TextView price = (TextView) view.findViewById(R.id.price);
                // A price of "250" shows as "250,-". A null price makes the view INVISIBLE, which
                // keeps its space in the row, unlike GONE.
                String priceNOK = order.getTotalPriceNOK();
                if (priceNOK != null) {
                    price.setText(priceNOK + ",-");
                    price.setVisibility(View.VISIBLE);
                } else {
                    price.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Afterwards orderDetails is never null, even when no order list was passed.
        if (orderDetails == null) {
            orderDetails = new ArrayList<OrderDetailsDto>();
        }
    }

    /**
     * Null until onCreate fills it from the intent or sets it to an empty list.
     */
    private List<OrderDetailsDto> orderDetails;
    private LinearLayout container;
    AnalyticsContainer analyticsContainer;
}
