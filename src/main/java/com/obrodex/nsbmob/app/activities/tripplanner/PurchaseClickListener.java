package com.obrodex.nsbmob.app.activities.tripplanner;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.tasks.FetchPassengerCategoriesTask;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;

import java.util.List;

/**
 * Starts an order session for the shown trip with the passenger categories of its stations and
 * opens its ticket products; without categories it tells the user to try again.
 */
public class PurchaseClickListener implements View.OnClickListener {

	private final TripDetails details;

	public PurchaseClickListener(TripDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		final OrderSession session = new OrderSession();
		session.setItinerary(details.itinerary);
		Bundle stations = new Bundle();
		stations.putSerializable("fromStation", details.itinerary.getDepartureStation());
		stations.putSerializable("toStation", details.itinerary.getArrivalStation());
		new FetchPassengerCategoriesTask(details) {
			@Override
			protected void onPostExecute(List<PassengerCategoryDto> categories) {
				if (categories != null && !categories.isEmpty()) {
					session.setPassenegerCategoryList(categories);
					TripDetails.openTicketProductSelection(details, session);
				} else {
					Toast.makeText(details, R.string.error_try_again, Toast.LENGTH_LONG).show();
				}
			}
		}.execute(stations);
	}
}
