/*
 * Turns a tap on a station row into the start of the next activity, with the station wrapped as a
 * PublicTransportStopDto under the configured key. A row item may be a Cursor or an
 * ExtendedStationDto; any other item is skipped. Extras added through putExtra are kept and copied
 * into every intent this listener starts.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrodex.nsbmob.app.data.adapter.StationCursorAdapter;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;

import java.io.Serializable;

/**
 * Opens the next trip planner step with the tapped station under the given key, plus the extras
 * put here. Header rows are not stations and open nothing.
 */
public class StationItemContextClickListener implements AdapterView.OnItemClickListener {

	private final Context context;
	private final Class<?> nextActivity;
	private final String key;
	private final Bundle extras = new Bundle();

	public StationItemContextClickListener(Context context, Class<?> nextActivity, String key) {
		this.context = context;
		this.nextActivity = nextActivity;
		this.key = key;
	}

	public void putExtra(String name, Serializable value) {
		extras.putSerializable(name, value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		ExtendedStationDto station;
		if (item instanceof Cursor) {
			station = StationCursorAdapter.getStation((Cursor) item);
		} else if (item instanceof ExtendedStationDto) {
			station = (ExtendedStationDto) item;
		} else {
			return;
		}
		Intent intent = new Intent(context, nextActivity);
		// The extras go in before the station, so an extra put under the same name as key is
		// overwritten by the station.
		intent.putExtras(extras);
		intent.putExtra(key, new PublicTransportStopDto(station));
		// Starting an activity from a context that is not an activity, such as the application
		// context, requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
