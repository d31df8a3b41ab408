package com.obrodex.nsbmob.app.activities.old.zonepurchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders passed in the "orderList" extra. Tapping a row opens purchase confirmation for
 * that order, using the stops, date and passengers from "order_session".
 */
public class ZoneSelectSelectOrderFromList extends NsbRootActivity{

    private List<OrderDetailsDto> orderList;
    ZoneOrderSession zoneOrderSession;
    private LinearLayout orderContainer;
    private AnalyticsContainer analyticsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        zoneOrderSession = (ZoneOrderSession) intent.getSerializableExtra("order_session");
        analyticsContainer = (AnalyticsContainer) intent.getSerializableExtra("analyticsContainer");
        // Without this extra, orderList stays null here and populateOrderList shows no rows.
        if (intent.hasExtra("orderList") && intent.getSerializableExtra("orderList") != null) {
            OrderListWrapper wrapper = (OrderListWrapper) intent.getSerializableExtra("orderList");
            orderList = wrapper.getOrderList();
        }

        setContentView(R.layout.ruter_tripplanner_choose_order);
        orderContainer = (LinearLayout) findViewById(R.id.container);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.zonepurchase_select_product_title));

        populateOrderList();

        // Runs after populating, so only later code sees this empty list.
        if (orderList == null){
            orderList = new ArrayList<>();
        }
    }

    private void populateOrderList() {
        orderContainer.removeAllViews();
        if (orderList != null) {

            LayoutInflater inflater = getLayoutInflater();

            for(final OrderDetailsDto orderDetailsDto : orderList){
                View element = inflater.inflate(R.layout.ruter_tripplanner_choose_via_trip_element, orderContainer, false);

                View selectContainer = element.findViewById(R.id.select_container);
                // The click handler reads the order back from the view's tag.
                selectContainer.setTag(orderDetailsDto);

                selectContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailsDto orderDetailsDto = (OrderDetailsDto) v.getTag();
                        startPurchase(orderDetailsDto);
                    }
                });

                TextView name = (TextView) element.findViewById(R.id.name);
                name.setText(AppUtils.getJourneyDisplayName(orderDetailsDto.getShoppingCartJourney()));

                TextView from_to = (TextView) element.findViewById(R.id.zone);

                StringBuilder sb = new StringBuilder();

                sb.append(orderDetailsDto.getTopology().getFromName());

                // The destination is optional. With no destination the row shows only "From"; with
                // one it shows "From - To".
                if (orderDetailsDto.getTopology().getToName() != null){
                    sb.append(" - ");
                    sb.append(orderDetailsDto.getTopology().getToName());
                }

                from_to.setText(sb.toString());

                orderContainer.addView(element);

                TextView price = (TextView) element.findViewById(R.id.price);

                String totalPriceNOK = orderDetailsDto.getTotalPriceNOK();

                if (totalPriceNOK != null) {
                    // For example "349" is shown as "349,-".
                    price.setText(totalPriceNOK + ",-");
                    price.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the price's space in the row, so the layout does not shift.
                    price.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    private void startPurchase(OrderDetailsDto orderDetailsDto) {

        // A total of zero or less never starts a purchase and only shows a message.
        if(orderDetailsDto.getTotalPrice() > 0) {
            Intent intent = new Intent(this, ConfirmPeriodTicketPurchase.class);
            intent.putExtra("order_details", orderDetailsDto);
            // Needs the "order_session" extra. zoneOrderSession is dereferenced without a null
            // check.
            intent.putExtra("departureDateTime", zoneOrderSession.getSelectedDate());
            intent.putExtra("fromStation", new PublicTransportStopDto(zoneOrderSession.getFromStop()));
            intent.putExtra("toStation", new PublicTransportStopDto(zoneOrderSession.getToStop()));
            intent.putExtra("viaStop", zoneOrderSession.getViaAlternative());
            intent.putExtra("timeChanged", zoneOrderSession.isTimeChanged());
            intent.putExtra("passenger", (java.io.Serializable) zoneOrderSession.getSelectedPassengers().getPassengers());
            // Analytics are forwarded only when this screen received them.
            if(analyticsContainer != null) {
                intent.putExtra("analyticsContainer", analyticsContainer);
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
        }

    }

}
