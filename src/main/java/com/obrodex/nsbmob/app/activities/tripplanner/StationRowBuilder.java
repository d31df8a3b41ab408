/*
 * Builds one trip-details row per leg, showing the origin and destination names with their times.
 * It also registers the row's departure and arrival dot views as one StationAnchor, in the
 * station-line colour, on the GraficalStationLineView passed in.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.stationDot.GraficalStationLineView;
import com.obrodex.nsbmob.app.widget.stationDot.model.StationAnchor;

/**
 * One row per leg of the trip details: where and when it leaves and arrives, its two station dots
 * joined on the station line.
 */
public class StationRowBuilder {

	private final Context context;

	public StationRowBuilder(Context context) {
		this.context = context;
	}

	public View createLegView(LegDto leg, ViewGroup parent, GraficalStationLineView stationLineView) {
		// The row is inflated with attachToRoot false, so parent only supplies layout parameters
		// and the caller must add the row itself.
		View row = LayoutInflater.from(context).inflate(R.layout.tripplanner_trip_details_leg, parent, false);
		setText(row, R.id.leg_departure_station, leg.getOrigin().getLocation().getName());
		setText(row, R.id.leg_departure_time, time(leg.getDepartueTime()));
		setText(row, R.id.leg_arrival_station, leg.getDestination().getLocation().getName());
		setText(row, R.id.leg_arrival_time, time(leg.getArrivalTime()));
		stationLineView.addAnchor(new StationAnchor(row.findViewById(R.id.leg_departure_dot),
				row.findViewById(R.id.leg_arrival_dot), context.getResources().getColor(R.color.station_line)));
		return row;
	}

	/**
	 * A missing time gives an empty string rather than an exception, so a leg without an arrival
	 * time shows a blank field.
	 */
	private static String time(NSBDate date) {
		return date == null ? "" : date.getPrettyTime();
	}

	private static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
