/*
 * Shows a list of zone ticket orders for a chosen trip and opens the purchase confirmation for one
 * of them. The trip, passengers and optional order list come in through the launching intent. If
 * no order list comes with it, onCreate builds a ZoneOrderRequest from the trip and hands it to a
 * ZoneOrderTask together with a progress dialog. renderOrders rebuilds every row from orderList,
 * and refresh reruns it so the screen shows whatever orderList holds at that moment.
 */
package com.obrodex.nsbmob.app.activities.ruter;

import android.app.ProgressDialog;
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
import com.obrodex.nsbmob.app.activities.zonepurchase.passengers.SelectedPassengerContainer;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.List;

public class RuterSelectOrdersFromList extends NsbRootActivity
{
    /**
     * Must be supplied whenever orders are fetched or confirmed: its zone goes into the request,
     * and it is wrapped in a PublicTransportStopDto for the confirmation screen.
     */
    protected ExtendedLocationDto fromStation;
    protected ExtendedLocationDto toStation;
    protected NSBDate departureDateTime;
    /**
     * Optional; when null, the request gets no via zone and null is forwarded to the confirmation.
     */
    ViaAlternativeDto viaStop;

    protected List<PassengerCategoryDto> passengerCategories;
    protected SelectedPassengerContainer selectedPassengers;
    protected AnalyticsContainer analyticsContainer;

    protected boolean timeChanged;
    /**
     * Chooses the query filter: true asks for period tickets, false for single journey tickets.
     */
    private boolean periodTicket;

    private LinearLayout orderContainer;

    /**
     * Null until an order list arrives; while it is null, renderOrders leaves the container empty.
     */
    List<OrderDetailsDto> orderList;

    // Opens the purchase confirmation for the chosen order, unless its price is zero
    private void confirmOrder(OrderDetailsDto order)
    {
        // A price of zero or below never opens the confirmation; only the toast is shown.
        if(order.getTotalPrice() > 0)
        {
            Intent intent = new Intent(this, ConfirmPeriodTicketPurchase.class);
            intent.putExtra("order_details", order);
            intent.putExtra("departureDateTime", departureDateTime);
            // The stored locations are converted to PublicTransportStopDto before being forwarded,
            // so the confirmation receives that type and not ExtendedLocationDto.
            intent.putExtra("fromStation", new PublicTransportStopDto(fromStation));
            intent.putExtra("toStation", new PublicTransportStopDto(toStation));
            intent.putExtra("viaStop", viaStop);
            intent.putExtra("timeChanged", timeChanged);
            intent.putExtra("passenger", selectedPassengers.getPassengers());
            // Analytics are optional, so the extra is left out entirely rather than sent as null.
            if(analyticsContainer != null)
                intent.putExtra("analyticsContainer", analyticsContainer);
            startActivity(intent);
        }
        else
        {
            Toast.makeText(this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        viaStop = (ViaAlternativeDto) intent.getSerializableExtra("viaStop");
        fromStation = (ExtendedLocationDto) intent.getSerializableExtra("fromStation");
        toStation = (ExtendedLocationDto) intent.getSerializableExtra("toStation");
        departureDateTime = (NSBDate) intent.getSerializableExtra("departureDateTime");
        timeChanged = intent.getBooleanExtra("timeChanged", false);
        // Missing extras default to false, giving a single journey filter and an unchanged time.
        periodTicket = intent.getBooleanExtra("isPeriodTicket", false);

        passengerCategories = (List<PassengerCategoryDto>) intent.getSerializableExtra("passenger_categories");
        selectedPassengers = (SelectedPassengerContainer) intent.getSerializableExtra("selectedPassengers");
        analyticsContainer = (AnalyticsContainer) intent.getSerializableExtra("analyticsContainer");

        // The list is taken only when the extra exists and is non-null, so a null wrapper never
        // gets dereferenced.
        if(intent.hasExtra("orderList") && intent.getSerializableExtra("orderList") != null)
        {
            OrderListWrapper wrapper = (OrderListWrapper) intent.getSerializableExtra("orderList");
            orderList = wrapper.getOrderList();
        }

        setContentView(R.layout.ruter_tripplanner_choose_order);

        orderContainer = (LinearLayout) findViewById(R.id.container);
        TextView title = (TextView) findViewById(R.id.title);
        String titleString = getString(R.string.zonepurchase_choose_orders);
        title.setText(titleString);

        // Runs before any fetch, so with no preloaded list the container is cleared and stays
        // empty until orders are rendered again.
        renderOrders();

        if(orderList == null)
        {
            // The dialog is handed to the task below instead of being dismissed here.
            ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));

            Bundle bundle = new Bundle();

            ZoneOrderRequest request = new ZoneOrderRequest();
            request.setFromZone(fromStation.getZone());
            request.setToZone(toStation.getZone());
            // selectedPassengers must be non-null here, since its category ids are read without a
            // check.
            request.setPassengerCategories(selectedPassengers.getPassengerCategoryIds());
            request.setValidFrom(departureDateTime);

            if(viaStop != null)
                request.setViaZone(viaStop.getViaZone());

            bundle.putSerializable("request", request);

            if(periodTicket)
                bundle.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
            else
                bundle.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);

            // The activity is passed twice, once in each of the task's first two constructor
            // arguments.
            ZoneOrderTask task = new ZoneOrderTask(this, this, dialog);
            task.execute(bundle);
        }
    }

    /**
     * Rebuilds the rows from the current orderList; renderOrders is the only place they are
     * created.
     */
    protected final void refresh()
    {
        renderOrders();
    }

    private void renderOrders()
    {
        // Clearing first lets this be called again without duplicating rows.
        orderContainer.removeAllViews();

        if(orderList != null)
        {
            LayoutInflater inflater = getLayoutInflater();

            for(OrderDetailsDto order : orderList)
            {
                View orderView = inflater.inflate(R.layout.ruter_tripplanner_choose_via_trip_element, orderContainer, false);

                View selectContainer = orderView.findViewById(R.id.select_container);
                // The row's order is stored as the tag on its clickable area, and each row gets
                // its own OrderClickListener.
                selectContainer.setTag(order);
                selectContainer.setOnClickListener(new OrderClickListener(this));

                TextView name = (TextView) orderView.findViewById(R.id.name);
                name.setText(JourneyFormatter.format(order.getShoppingCartJourney()));

                TextView zone = (TextView) orderView.findViewById(R.id.zone);
                StringBuilder zoneStr = new StringBuilder();
                // The zone text is the start name alone, or "From - To" when an end name exists,
                // e.g. "A" and "B" give "A - B".
                zoneStr.append(order.getTopology().getFromName());
                if(order.getTopology().getToName()!=null)
                {
                    zoneStr.append(" - ");
                    zoneStr.append(order.getTopology().getToName());
                }
                zone.setText(zoneStr.toString());

                orderContainer.addView(orderView);

                String pr = order.getTotalPriceNOK();
                TextView price = (TextView) orderView.findViewById(R.id.price);
                // A price string such as "35" is shown as "35,-"; with no price the view is hidden
                // but keeps its space in the layout.
                if(pr!=null)
                {
                    price.setText(pr + ",-");
                    price.setVisibility(View.VISIBLE);
                }
                else
                {
                    price.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
