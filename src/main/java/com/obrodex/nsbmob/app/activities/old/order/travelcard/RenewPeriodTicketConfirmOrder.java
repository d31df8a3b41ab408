/*
 * Confirmation screen for renewing a period ticket on a travel card, built on
 * AbstractConfirmOrder. onCreate reads the order details and the card contract from the intent and
 * passes the order to showOrder. initViews then draws the route from the contract's topology
 * string. The overrides mark this as a travel card order with no stations or trip id.
 */
package com.obrodex.nsbmob.app.activities.old.order.travelcard;

import android.os.Bundle;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.order.view.ItineraryViewFactory;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

public class RenewPeriodTicketConfirmOrder extends AbstractConfirmOrder {
    private OrderDetailsDto orderDetails;
    /**
     * Set in onCreate before showOrder; initViews dereferences it, so "card_contract" must be
     * present in the extras.
     */
    private CardContractDto cardContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_airfix);
        setActionBarTitleRes(R.string.order_single_ticket_confirm_title);
        final Bundle extras = getIntent().getExtras();

        orderDetails = (OrderDetailsDto) extras.getSerializable("order_details");
        cardContract = (CardContractDto) extras.getSerializable("card_contract");
        showOrder(orderDetails);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        showTopology(cardContract.topology, null, null);
    }

    /**
     * Replaces whatever the route layout holds with the single view from ItineraryViewFactory, so
     * repeated calls do not stack views; if the layout is null, nothing is drawn. initViews passes
     * only the top of the topology, with topology and supplements null.
     */
    private void showTopology(String topOfTopology, String topology, String relevantSupplements) {
        if (routeDescriptionLayout != null) {
            final ItineraryViewFactory itineraryViewFactory = new ItineraryViewFactory(this);
            routeDescriptionLayout.removeAllViews();
            final View view = itineraryViewFactory.create(topOfTopology, topology, relevantSupplements, routeDescriptionLayout);
            routeDescriptionLayout.addView(view);
        }
    }

    @Override
    public boolean isTravelCardOrder() {
        return true;
    }

    @Override
    protected PublicTransportStopDto getFromStation() {
        // No from station is returned; getToStation and getTripId return null as well, as this
        // screen only has the card contract and order details.
        return null;
    }

    @Override
    protected PublicTransportStopDto getToStation() {
        return null;
    }

    @Override
    public void onOrderComplete() {

    }

    @Override
    protected String getTripId() {
        return null;

    }
}
