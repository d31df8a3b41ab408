/*
 * Fills a list with the stops a trip passes, one row per PassingDto, each showing the stop's name
 * and one time.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.PassingDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.StopDto;

import java.util.List;

/**
 * The stops of a trip: name and time, the departure time except at a leg's end.
 */
public class PassingListAdapter extends ArrayAdapter<PassingDto> {

	public PassingListAdapter(Context context, Activity activity, List<PassingDto> passings) {
		super(context, R.layout.tripplanner_passing_row, R.id.passing_station, passings);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The super call inflates or reuses the passing row and puts the item's toString into
		// passing_station. The next line then replaces that text with the stop's name.
		View view = super.getView(position, convertView, parent);
		PassingDto passing = getItem(position);
		StopDto stop = passing.getStop();
		((TextView) view.findViewById(R.id.passing_station)).setText(stop.getName());
		// The row shows the arrival time at a leg's end or where there is no departure. For
		// example, a final stop that has an arrival but no departure shows its arrival. A stop
		// with neither time shows a blank field.
		boolean end = passing.getTrainStationType() == PassingDto.Station_type.end || stop.getDepartureTime() == null;
		((TextView) view.findViewById(R.id.passing_time)).setText(
				end ? (stop.getArrivalTime() == null ? "" : stop.getArrivalTime().getPrettyTime()) : stop.getDepartureTime().getPrettyTime());
		return view;
	}
}
