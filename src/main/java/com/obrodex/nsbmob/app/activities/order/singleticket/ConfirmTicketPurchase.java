/*
 * Confirmation screen for a single ticket, built from an OrderSession passed as the extra
 * "order_session". The session's selected order goes to the inherited showOrder. updateRouteView
 * fills the header and route container from the session's itinerary. The from and to stations are
 * taken from the itinerary's departure and arrival stations, and payment-agreement loading is
 * switched off.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.order.helper.LegViewBuilder;
import com.obrodex.nsbmob.app.common.CommonData;
import com.obrodex.nsbmob.app.common.Operator;
import com.obrodex.nsbmob.app.common.TicketCategory;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.tripplanner.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

public class ConfirmTicketPurchase extends AbstractConfirmOrder {
    private OrderSession orderSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras;
        setContentView(R.layout.order_confirm_airfix);
        setScreenTitle(R.string.order_single_ticket_confirm_title);

        extras = getIntent().getExtras();
        if(extras != null)
            orderSession = (OrderSession)extras.getSerializable("order_session");
        // The intent must carry "order_session"; without extras orderSession stays null and this
        // call throws.
        showOrder(orderSession.getSelectedOrder());
    }

    @Override
    public void onStart() {
        // Gives commonData a default, NSB with the ticket-to-departure category, before the
        // parent's onStart runs, so the parent sees a value.
        if (commonData == null) {
            commonData = new CommonData(Operator.NSB, TicketCategory.TICKET_TO_DEPARTURE);
        }
        super.onStart();
    }

    @Override
    protected final void updateRouteView() {
        ItineraryDto it;

        ((TextView) findViewById(R.id.product_line)).setCompoundDrawables(null, null, null, null);

        it = orderSession.getItinerary();
        // The header joins the two station names, for example "Oslo S - Bergen".
        setHeaderText(it.departureStation.name + " - " + it.arrivalStation.name);

        // Leg views are added only when the parent has set routeContainer and layoutInflater, with
        // one view per leg in itinerary order.
        if (routeContainer != null && layoutInflater != null) {
            LegViewBuilder legViewBuilder = new LegViewBuilder(this);
            if (it.getLegList() != null) {
                for (LegDto leg : it.getLegList()) {
                    View legView = legViewBuilder.buildLegView(leg, routeContainer, layoutInflater);
                    routeContainer.addView(legView);
                }
            }
        }
    }

    @Override
    public final void loadPaymentAgreements(){
        //Disabled
    }

    @Override
    public final boolean isTravelCard() {
        return false;
    }

    @Override
    protected final PublicTransportStopDto getFromStation() {
        // Each link of the chain is null-checked, and the departure station is wrapped in a new
        // PublicTransportStopDto; any missing link yields null.
        if (orderSession != null && orderSession.getItinerary() != null && orderSession.getItinerary().getDepartureStation() != null) {
            return new PublicTransportStopDto(orderSession.getItinerary().getDepartureStation());
        }
        return null;
    }

    @Override
    protected final PublicTransportStopDto getToStation() {

        if (orderSession != null && orderSession.getItinerary() != null && orderSession.getItinerary().getArrivalStation() != null) {
            return new PublicTransportStopDto(orderSession.getItinerary().getArrivalStation());
        }
        return null;
    }
}
