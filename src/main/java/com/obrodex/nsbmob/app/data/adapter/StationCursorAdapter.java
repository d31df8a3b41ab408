/*
 * Binds a cursor of station rows to the tripplanner station row layout, using column 3 as the
 * name. Each search swaps in a new TicketDatabase query. The constructor fixes which stop is left
 * out, and search passes its id and stop type to queryStops, which excludes by id only for NSB
 * stations. getStation reads the six columns by position, in queryStops' order.
 */
package com.obrodex.nsbmob.app.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.tripplanner.SimplePublicTransportStopDto;

/**
 * The stations of a station search, one row each. The from stop, when given, is left out of every
 * search.
 */
public class StationCursorAdapter extends CursorAdapter {

	private final TicketDatabase database;
	private final SimplePublicTransportStopDto excludedStop;

	public StationCursorAdapter(Context context, TicketDatabase database, Cursor cursor) {
		// Delegates with no from stop; the two constructors take the cursor and the database in
		// opposite order.
		this(context, cursor, database, null);
	}

	public StationCursorAdapter(Context context, Cursor cursor, TicketDatabase database, PublicTransportStopDto fromStop) {
		super(context, cursor, 0);
		this.database = database;
		SimplePublicTransportStopDto stop = fromStop == null ? null : fromStop.getSimplePublicTransportStopDto();
		// With no from stop, or one without a simple stop, a placeholder with id -1 and type NONE
		// stands in, so search needs no null check.
		this.excludedStop = stop != null ? stop : new SimplePublicTransportStopDto(-1, PublicTransportStopType.NONE, "");
	}

	/**
	 * Shows the stations whose name contains the text.
	 */
	public void search(String text) {
		// changeCursor closes the previous cursor, so only the newest search result stays open.
		changeCursor(database.queryStops(text, excludedStop.id, excludedStop.stopType));
	}

	/**
	 * The station of the cursor's current row.
	 */
	public static ExtendedStationDto getStation(Cursor cursor) {
		return new ExtendedStationDto(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
				cursor.getDouble(4), cursor.getDouble(5));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.tripplanner_station_row, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.stationName)).setText(cursor.getString(3));
	}
}
