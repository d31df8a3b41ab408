/*
 * Shows the confirmation screen for a replacement ticket order, reading prepared order details
 * from the "order_details" intent extra and passing them to the inherited showOrder. None of the
 * hooks supply data: initViews and onOrderComplete do nothing, the station and trip id getters
 * return null, and the order is never a travel card order.
 */
package com.obrodex.nsbmob.app.activities.old.order.replacementticket;

import android.os.Bundle;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

public class ConfirmReplacementTicketPurchase extends AbstractConfirmOrder {

	private OrderDetailsDto orderDetails;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_airfix);
		
		setActionBarTitleRes(R.string.order_single_ticket_confirm_title);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null){
			orderDetails = (OrderDetailsDto) extras.getSerializable("order_details");
		}

		// Without extras, orderDetails stays null and showOrder receives null.
		showOrder(orderDetails);
	}
	
	@Override
	protected void initViews() {
		
	}
	
	@Override
	protected PublicTransportStopDto getFromStation() {
		return null;
	}

	@Override
	protected PublicTransportStopDto getToStation() {
		return null;
	}

	@Override
	protected String getTripId() {
		return null;
	}

	@Override
	public boolean isTravelCardOrder() {
		return false;
	}

    @Override
    public void onOrderComplete() {

    }

		
}
