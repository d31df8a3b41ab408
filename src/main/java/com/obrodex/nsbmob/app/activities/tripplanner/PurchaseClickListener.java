package com.obrodex.nsbmob.app.activities.tripplanner;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.tasks.FetchPassengerCategoriesTask;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.SaleAvailabilityEnum;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.tasks.order.FetchTrainAvailabilityTask;

import java.util.List;

/**
 * Starts an order session for the shown trip with the passenger categories of its stations and
 * the availability of its trains, and opens its ticket products; without categories or
 * availability it tells the user to try again, and a trip with no train for sale shows as sold out.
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
		final Bundle trip = new Bundle();
		trip.putSerializable("itinerary", details.itinerary);
		new FetchPassengerCategoriesTask(details) {
			@Override
			protected void onPostExecute(List<PassengerCategoryDto> categories) {
				if (categories != null && !categories.isEmpty()) {
					session.setPassenegerCategoryList(categories);
					loadTrainAvailability(session, trip);
				} else {
					Toast.makeText(details, R.string.error_try_again, Toast.LENGTH_LONG).show();
				}
			}
		}.execute(stations);
	}

	/** Keeps the trains' availability on the session, as the navigation bridge's purchase does, when one of them is for sale. */
	private void loadTrainAvailability(final OrderSession session, Bundle trip) {
		new FetchTrainAvailabilityTask(details) {
			@Override
			protected void onPostExecute(List<TrainAvailabilityDto> availability) {
				if (availability == null) {
					Toast.makeText(details, R.string.error_try_again, Toast.LENGTH_LONG).show();
					return;
				}
				for (TrainAvailabilityDto train : availability) {
					if (train.getSaleAvailability() == SaleAvailabilityEnum.AVAILABLE_FOR_SALE) {
						session.setTrainAvailabilityList(availability);
					}
				}
				if (session.getAvailabilityList() != null) {
					TripDetails.openTicketProductSelection(details, session);
				} else {
					TripDetails.applyPurchaseState(details, PurchaseStateDatabase.SOLD_OUT);
				}
			}
		}.execute(trip);
	}
}
