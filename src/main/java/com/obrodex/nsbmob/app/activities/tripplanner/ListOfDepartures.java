/*
 * Lists the departures between two stations from a requested time and lets the user mark the pair
 * as a favorite trip. onCreate reads the stations and the time and stores them in requestBundle,
 * so loadDepartures can reuse it on refresh. It then starts a DepartureLoaderTask behind a
 * progress dialog. The favorite state is read from the database at creation and toggled from the
 * options menu, which keeps isFavorite, favoriteTrip.id and the menu icon in step.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.data.StationDbAdapter;
import com.obrodex.nsbmob.app.data.adapter.StationCollector;
import com.obrodex.nsbmob.app.data.adapter.StationListAdapter;
import com.obrodex.nsbmob.app.model.AbstractTripDto.TripType;
import com.obrodex.nsbmob.app.model.tripplanner.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

public class ListOfDepartures extends NsbRootDbActivity {
	StationListAdapter listAdapter;

	StationCollector<ItineraryDto> departureAdapter;
	ListView departuresListView;
	private StationDto fromStation;
	private StationDto toStation;
	NSBDate departureDateTime;
	private Bundle requestBundle;
	private boolean isFavorite;
	private NsbTripDto favoriteTrip;

	// Position of the first departure at or after the requested time.
	int getFirstDepartureIndex() {
		// Skips rows that are not itineraries. Example: for rows header, 09:50 and 10:10 with
		// 10:00 requested, the result is 2. With no requested time or no match, the result is 0.
		if (departureDateTime != null) {
			for (int i = 0; i < departuresListView.getAdapter().getCount(); i++) {
				Object item = departuresListView.getAdapter().getItem(i);
				if (item instanceof ItineraryDto
						&& ((ItineraryDto) item).getDepartureTime().compareTo(departureDateTime) >= 0) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_departure_list);
		Bundle b = getIntent().getExtras();

		if (b != null) {
			fromStation = (StationDto) b.getSerializable("fromStation");
			toStation = (StationDto) b.getSerializable("toStation");
			departureDateTime = (NSBDate) b.getSerializable("departureDateTime");
		}

		if (fromStation != null && toStation != null) {
			setActionBarTitle(fromStation.name + " - " + toStation.name);
		}

		// Kept as a field so every refresh sends the same stations and time.
		requestBundle = new Bundle();
		requestBundle.putSerializable("fromStation", fromStation);
		requestBundle.putSerializable("toStation", toStation);
		requestBundle.putSerializable("departureDateTime", departureDateTime);

		loadDepartures();

		departuresListView = (ListView) findViewById(R.id.tripplanner_departures_list);
		departuresListView.setOnItemClickListener(new DepartureItemClickListener(this));

		favoriteTrip = new NsbTripDto(fromStation, toStation,
				TripType.FavortieTrip);
		// A result of -1 is treated as not stored; any other value is the row id that is later
		// used to delete the trip.
		long id = getDbAdapter().findTrip(favoriteTrip);
		if (id != -1) {
			favoriteTrip.id = id;
			isFavorite = true;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop();
	}

	final void loadDepartures() {
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.tripplanner_loading_trips));

		DepartureLoaderTask worker = new DepartureLoaderTask(
				this, this, progressDialog);

		worker.execute(requestBundle);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInfalter = getMenuInflater();
		menuInfalter.inflate(R.menu.menu_tripplanner_deprture, menu);

		MenuItem item = menu.findItem(R.id.menu_toggle_favorite);
		updateFavoriteIcon(item);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True for the items handled here; other items take the superclass's answer.
		boolean super_callback = true;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			loadDepartures();
			break;
		case R.id.menu_toggle_favorite:
			StationDbAdapter dba = getDbAdapter();
			if (!isFavorite) {
				long id = dba.addTrip(favoriteTrip);
				// The new row id is narrowed to int before it is stored.
				favoriteTrip.id = (int) id;
				Toast.makeText(
						this,
						getString(R.string.tripplanner_adding_favorite,
								favoriteTrip.fromStation.name,
								favoriteTrip.toStation.name),
						Toast.LENGTH_LONG).show();
				isFavorite = true;
			} else {
				// isFavorite is cleared even when no row was deleted; the toast appears only when
				// a row was deleted.
				int deleted = dba.deleteTrip(favoriteTrip.id);
				if (deleted > 0) {
					Toast.makeText(
							this,
							getString(R.string.tripplanner_remove_favorite,
									favoriteTrip.fromStation.name,
									favoriteTrip.toStation.name),
							Toast.LENGTH_LONG).show();
				}
				isFavorite = false;
			}
			updateFavoriteIcon(item);
			break;
		case R.id.menu_show_map:
			try {
				Intent intent = new Intent(this, StationsMap.class);
				intent.putExtra("fromStation", fromStation);
				intent.putExtra("toStation", toStation);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Maps not available on your device.",
						Toast.LENGTH_LONG).show();
			}

			break;
		default:
			super_callback = super.onOptionsItemSelected(item);
		}
		return super_callback;
	}

	/**
	 * Icon and title both follow isFavorite, so this is called after every change to the flag.
	 */
	private void updateFavoriteIcon(MenuItem item) {
		if (isFavorite) {
			item.setIcon(getResources().getDrawable(
					R.drawable.ic_action_favorite));
			item.setTitle(R.string.menu_toggle_favorite_on);
		} else {
			item.setIcon(getResources().getDrawable(
					R.drawable.ic_action_not_favorite));
			item.setTitle(R.string.menu_toggle_favorite_off);
		}
	}

}
