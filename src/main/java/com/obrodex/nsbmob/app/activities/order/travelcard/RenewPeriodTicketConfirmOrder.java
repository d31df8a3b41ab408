/*
 * Confirmation screen for renewing a period ticket on a travel card, built on the shared
 * confirm-order base class. onCreate reads the order details and the card contract from the intent
 * extras, then hands the order details to showOrder. The route area is drawn from the contract's
 * topology instead of from stations. The remaining overrides mark the order as a travel card,
 * report no from or to station, and leave payment agreement loading empty.
 */
package com.obrodex.nsbmob.app.activities.order.travelcard;

import android.os.Bundle;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.order.legs.LegViewBuilder;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

/**
 * Aktivitet i booking-flyten for godkjenning av bestilling.
 * 
 */
public class RenewPeriodTicketConfirmOrder extends AbstractConfirmOrder {

    private CardContractDto cardContract;
    private OrderDetailsDto orderDetails3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_airfix);
        setHeaderTitleResource(R.string.order_single_ticket_confirm_title);

        Bundle extras = getIntent().getExtras();
        this.orderDetails3 = (OrderDetailsDto) extras.getSerializable("order_details");
        this.cardContract = (CardContractDto) extras.getSerializable("card_contract");
        // The card contract is read before showOrder, so it is already set if the route view is
        // drawn during that call.
        showOrder(orderDetails3);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    // ========================================================================
    //
    // UI functions
    //
    // ========================================================================

    /**
     * Build leg view and add it to the route description container.
     * 
     */
    @Override
    protected final void updateRouteView() {

        // The topology is read before the null check, so cardContract must be set before this runs
        // or a NullPointerException follows.
        String topology = this.cardContract.topology;

        // Does nothing when the route container or the route line view is not available.
        if (routeDescriptionContainer != null && routeLineView != null) {
            LegViewBuilder builder = new LegViewBuilder(this);

            // remove all views from container
            routeDescriptionContainer.removeAllViews();

            // build legs
            View topologyView = builder.buildTopologyView(topology,
                    routeDescriptionContainer);

            // add layout's to container
            routeDescriptionContainer.addView(topologyView);
        }
    }

    // ========================================================================
    //
    // Overridden functions
    //
    // ========================================================================

    @Override
    public final boolean isTravelCard() {
        // Reports this order as a travel card order.
        return true;
    }

    @Override
    protected final PublicTransportStopDto getFromStation() {
        // No stations here, because the route comes from the contract topology; both station
        // getters return null.
        return null;
    }

    @Override
    protected final PublicTransportStopDto getToStation() {
        return null;
    }

    /**
     * Left empty, so this screen loads no payment agreements.
     */
    @Override
    public final void loadPaymentAgreements() {
    }
}
