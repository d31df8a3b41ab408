/*
 * Shows the confirmation screen for a single ticket bought from a planned trip, working from the
 * OrderSession that the accommodation screen passes in the "order_session" extra. onCreate hands
 * the session's selected order to the inherited showOrder, while initViews titles the screen with
 * the trip's end stations and adds one view per itinerary leg. The station and trip id getters
 * derive their values from the session's itinerary and return null as soon as any link in that
 * chain is missing.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.order.view.ItineraryViewFactory;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;

public class ConfirmTicketPurchase extends AbstractConfirmOrder {

	private OrderSession orderSession;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.order_confirm_airfix);
		
		setActionBarTitleRes(R.string.order_single_ticket_confirm_title);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null){
			orderSession = (OrderSession) extras.getSerializable("order_session");
		}

		showOrder(orderSession.getSelectedOrder());
	}
	
	@Override
	public void onStart() {
		// Set before super.onStart() so the container exists when the superclass's onStart runs; a
		// container that is already set is kept.
		if (analyticsContainer == null) {
			analyticsContainer = new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.NSB, AnalyticsContainer.AnalyticsTicketType.TICKET_TO_DEPARTURE);
		}
		super.onStart();
	}
	
	@Override
	protected void initViews() {
	    ((TextView) findViewById(R.id.product_line)).setCompoundDrawables(null, null, null, null);
		ItineraryDto itinerary = orderSession.getItinerary();
		setActionBarTitle(itinerary.getDepartureStationName() + " - " + itinerary.getArrivalStationName());
		// The leg list is only built when the layout has a route description area; legs are added
		// in itinerary order.
		if(routeDescriptionLayout != null){
			ItineraryViewFactory viewFactory = new ItineraryViewFactory(this);
			if(itinerary.getLegs() != null){
				for(LegDto leg : itinerary.getLegs()){
					View itineraryLegView = viewFactory.createLegView(leg, routeDescriptionLayout);
					routeDescriptionLayout.addView(itineraryLegView);
				}
			}
		}
	}
	
	@Override
	protected PublicTransportStopDto getFromStation() {
		if (orderSession != null && orderSession.getItinerary() != null && orderSession.getItinerary().getDepartureStation() != null) {
			// Wraps the itinerary's departure station in a new stop object on each call, instead
			// of returning the itinerary's own object.
			return new PublicTransportStopDto(orderSession.getItinerary().getDepartureStation());
		}
		return null;
	}

	@Override
	protected PublicTransportStopDto getToStation() {
		if (orderSession != null && orderSession.getItinerary() != null && orderSession.getItinerary().getArrivalStation() != null) {
			return new PublicTransportStopDto(orderSession.getItinerary().getArrivalStation());
		}
		return null;
	}

	@Override
	protected String getTripId() {
		Log.d("PUSH", "Getting trip Id");
		if (orderSession != null && orderSession.getItinerary() != null) {
			return orderSession.getItinerary().getTripId();
		}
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
