/*
 * Fills one row per itinerary with its departure and arrival times and its travel time, on top of
 * the row view that ArrayAdapter makes or reuses.
 */
package com.obrodex.nsbmob.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;

import java.util.List;

/**
 * One row per departure: departure and arrival time and the travel time in minutes.
 */
public class DepartureListAdapter extends ArrayAdapter<ItineraryDto> {

	public DepartureListAdapter(Context context, int layout, List<ItineraryDto> departures) {
		super(context, layout, R.id.departure_time, departures);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses the row and first writes the item's toString into
		// departure_time, which the next line overwrites.
		View view = super.getView(position, convertView, parent);
		ItineraryDto departure = getItem(position);
		((TextView) view.findViewById(R.id.departure_time)).setText(departure.getDepartureTime().getPrettyTime());
		((TextView) view.findViewById(R.id.arrival_time)).setText(departure.getArrivalTime().getPrettyTime());
		((TextView) view.findViewById(R.id.travel_time)).setText(
				getContext().getString(R.string.tripplanner_travel_time, departure.getTotalDuration()));
		return view;
	}
}
