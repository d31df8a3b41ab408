/*
 * Shows the confirmation screen for an order that arrives as the serializable extra
 * "order_details". It reuses the airfix confirm layout and the single-ticket title, and hands the
 * order to the inherited showOrder. The route view and payment-agreement loading are switched off,
 * isTravelCard reports false, and neither a from station nor a to station is given.
 */
package com.obrodex.nsbmob.app.activities.order.replacementticket;

import android.os.Bundle;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

public class ConfirmReplacementTicketPurchase extends AbstractConfirmOrder {

    private OrderDetailsDto orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_airfix);
        setScreenTitle(R.string.order_single_ticket_confirm_title);
        Bundle extras=getIntent().getExtras();
        if(extras != null)
            orderDetails = (OrderDetailsDto)extras.getSerializable("order_details");
        // If the intent carried no extras, orderDetails stays null and showOrder receives null.
        showOrder(orderDetails);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected final void updateRouteView() {
        //disabled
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

        return null;
    }

    @Override
    protected final PublicTransportStopDto getToStation() {

        return null;
    }

}
