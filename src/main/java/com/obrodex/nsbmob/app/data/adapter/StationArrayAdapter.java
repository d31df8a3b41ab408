/*
 * Shows the stations in rows of the tripplanner station layout. The caller's list is copied, so
 * later changes to it do not reach the adapter.
 */
package com.obrodex.nsbmob.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per station, showing its name.
 */
public class StationArrayAdapter extends ArrayAdapter<StationListItem> {

	public StationArrayAdapter(Context context, List<? extends StationListItem> stations) {
		super(context, R.layout.tripplanner_station_row, R.id.stationName, new ArrayList<StationListItem>(stations));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and fills stationName with the item's
		// toString. The name set next replaces that text, and the cast requires every item to be a
		// StationDto.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.stationName)).setText(((StationDto) getItem(position)).name);
		return view;
	}
}
