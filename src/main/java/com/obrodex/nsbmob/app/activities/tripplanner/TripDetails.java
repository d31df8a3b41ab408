/*
 * Builds the detail screen for one itinerary received as the extra "ItineraryObject". The title
 * comes from the departure and arrival names, a header counts deviations, and one row per leg is
 * added to a LinearLayout. A GraficalStationLineView is rebuilt whenever that layout passes. The
 * departure and arrival pair is looked up in the local database to decide whether it is a
 * favorite, and the options menu toggles it. A purchase button is switched between
 * PurchaseStateDatabase states by updatePurchaseState, and other classes in the package can reach
 * it through static helpers. The menu also opens the map, the passing list and a traffic refresh
 * run by TrafficInfoTask.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectTicketProduct;
import com.obrodex.nsbmob.app.tasks.AsyncTasks;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.StatusSymbolEnum;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.PlannedDeviationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.MessageDto;
import com.obrodex.nsbmob.app.activities.old.tripplanner.DeviationList;
import com.obrodex.nsbmob.app.widget.stationDot.GraficalStationLineView;

import java.util.ArrayList;
import java.util.List;

public class TripDetails extends NsbRootDbActivity
	implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Assigned by loadTrafficInfo each time a refresh starts.
	 */
	ProgressDialog progressDialog;
	ItineraryDto itinerary;
	ArrayList<LegDto> legs;
	RelativeLayout purchaseButton;
	/**
	 * True once the station pair is found in or inserted into the local database. The favorite
	 * toggle flips it, and updateFavoriteIcon reads it.
	 */
	boolean isFavorite;
	/**
	 * Its id comes from the database lookup in onCreate or from the insert row id, and the delete
	 * on untoggling uses that id.
	 */
	private NsbTripDto favoriteTrip;
	
	private TextView purchaseLabel;
	
	private StationDto departureStation;
	private StationDto arrivalStation;
	
	/**
	 * Attached to the purchase button only in the CHECK_AVAILABILITY state; every other visible
	 * state clears it.
	 */
	View.OnClickListener purchaseClickListener = new PurchaseClickListener(this);
	
	LinearLayout stationListView;
	
	GraficalStationLineView stationLineView;

	// Gives other classes in this package access to the purchase button state
	static void applyPurchaseState(TripDetails details, int state) {
		details.updatePurchaseState(state);
	}

	/**
	 * Passes the itinerary under the same "ItineraryObject" key this activity reads, and the order
	 * session under "order_session", and hands on the passengers that this activity was opened
	 * with.
	 */
	static void openTicketProductSelection(TripDetails details, OrderSession session) {
		Intent intent = new Intent(details, OrderSelectTicketProduct.class);
		intent.putExtra("ItineraryObject", details.itinerary);
		intent.putExtra("order_session", session);
		// The passenger extra is copied unchanged under the same key, so a null is forwarded when
		// this activity was opened without it.
		intent.putExtra("49c8efcf556e2ddbcd8a8364763e8ead", details.getIntent().getSerializableExtra("49c8efcf556e2ddbcd8a8364763e8ead"));
		details.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_trip_details);
		setActionBarTitle(getString(R.string.tripplanner_trip_details_title));
		
	    Bundle b = getIntent().getExtras();
	    if(b != null){
	    	itinerary = (ItineraryDto)b.getSerializable("ItineraryObject");
			// Kept in fields because the favorite trip and the map intent both use them later.
			departureStation = itinerary.getDepartureStation();
			arrivalStation = itinerary.getArrivalStation();
	    }
	    // Falls back to " - " when any station or name is missing.
	    if(itinerary != null && itinerary.getDepartureStation() != null && itinerary.getDepartureStation().name != null &&
	    		itinerary.getArrivalStation() != null && itinerary.getArrivalStation().name != null) {
	    	setActionBarTitle(itinerary.getDepartureStation().name+" - "+itinerary.getArrivalStation().name );
	    } else {
	    	setActionBarTitle(" - ");
	    }
	    
		// A leg with two planned deviations, one operational message and no bus description adds
		// 3. The header then reads with that total, and a total of zero hides the container.
		int deviationCount = countDeviations(itinerary.getLegs());
		View deviationContainer = findViewById(R.id.tripplanner_trip_details_deviation_container);
		deviationContainer.setOnClickListener(this);
		if(deviationCount > 0)
		{
			TextView deviationHeading = (TextView) findViewById(R.id.tripplanner_trip_details_deviation_text);
			String labelString = getString(R.string.tripplanner_trip_details_deviation_header, String.valueOf(deviationCount));
			deviationHeading.setText(labelString);
			StatusSymbolEnum deviationImage = itinerary.getDeviationTypeMessages();
			ImageView alertImage = (ImageView)findViewById(R.id.tripplanner_alert_image);
			// Only INFO gets the info icon; any other value, including null, shows the alert icon.
			if( deviationImage == StatusSymbolEnum.INFO) {
				alertImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_alert_info));
			} else {
				alertImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_alert_icon));
			}
			deviationContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			deviationContainer.setVisibility(View.GONE);
		}
	    // The legs are copied into this activity's own list before rows are built from them.
	    legs = new ArrayList<LegDto>(itinerary.getLegs());

	    if(legs != null)
		{
			StationRowBuilder stationRowBuilder = new StationRowBuilder(this);
			stationListView = (LinearLayout)findViewById(R.id.tripplanner_trip_detail_stationlist);
			stationLineView = (GraficalStationLineView)findViewById(R.id.tripplanner_trip_detail_graficalStationLineView);
			// The listener is registered before the rows are added, so the layout pass that places
			// them triggers onGlobalLayout and the line view is rebuilt.
			stationListView.getViewTreeObserver().addOnGlobalLayoutListener(this);

			for(LegDto leg : legs)
			{
				// Each row is built with the line view as well, so the builder can connect it to
				// the graphic for that leg.
				View row = stationRowBuilder.createLegView(leg, stationListView, stationLineView);

				stationListView.addView(row);
			
			}	
		}
	    
		favoriteTrip = new NsbTripDto(departureStation, arrivalStation,
				AbstractTripDto.TripType.FavortieTrip);
		long id = getLocalDb().findTripId(favoriteTrip);
		// findTripId returns -1 when the pair is not stored; otherwise the stored id is kept for a
		// later delete.
		if(id != -1) {
			favoriteTrip.id = id;
			isFavorite = true;
		}
	    
	    purchaseButton = (RelativeLayout)findViewById(R.id.tripplanner_trip_purchase_btn);
	    purchaseLabel = (TextView)findViewById(R.id.tripplanner_trip_purchase_text_view);
	    // Eligible itineraries start at CHECK_AVAILABILITY, and all others hide the button.
	    if(itinerary.isEligibleForSale()) {
	    	updatePurchaseState(PurchaseStateDatabase.CHECK_AVAILABILITY);
	    } else {
	    	updatePurchaseState(PurchaseStateDatabase.HIDDEN);
	    }
	    
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Report the activity start to analytics
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the analytics tracking
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}
	/**
	 * Adds up planned deviations, operational messages and bus journey description lines over all
	 * legs. A null list counts as zero.
	 */
	private static int countDeviations(List<LegDto> legs)
	{
		int deviationCount = 0;
		for(LegDto leg : legs)
		{
			List<PlannedDeviationDto> plannedDeviations = leg.getPlannedDeviations();
			if(plannedDeviations != null)
				deviationCount += plannedDeviations.size();
			List<MessageDto> operationalMessages = leg.getOperationalMessages();
			if(operationalMessages != null)
				deviationCount += operationalMessages.size();
			List<String> busJourneyDescription = leg.getBusJourneyDescription();
			if(busJourneyDescription != null)
				deviationCount += busJourneyDescription.size();

		}
		return deviationCount;
	}

	/**
	 * Each visible state sets the listener, clickability, enabled flag and label together, so a
	 * switch between states leaves nothing stale. HIDDEN only changes visibility, and an unknown
	 * value changes nothing.
	 */
	private void updatePurchaseState(int state) {
		switch(state) {
		case PurchaseStateDatabase.CHECK_AVAILABILITY:
			purchaseButton.setOnClickListener(purchaseClickListener);
	    	purchaseButton.setClickable(true);
	    	purchaseButton.setVisibility(View.VISIBLE);
	    	purchaseLabel.setText(getString(R.string.tripplanner_trip_details_check_availability));
	    	purchaseLabel.setVisibility(View.VISIBLE);
	    	purchaseButton.setEnabled(true);
			break;
		case PurchaseStateDatabase.DISABLED:
			purchaseButton.setOnClickListener(null);
	    	purchaseButton.setClickable(false);
	    	purchaseButton.setVisibility(View.VISIBLE);
	    	purchaseLabel.setText("");
	    	purchaseLabel.setVisibility(View.VISIBLE);
	    	purchaseButton.setEnabled(false);
			break;
		case PurchaseStateDatabase.SOLD_OUT:
			purchaseButton.setOnClickListener(null);
	    	purchaseButton.setClickable(false);
	    	purchaseButton.setEnabled(false);
	    	purchaseButton.setVisibility(View.VISIBLE);
	    	purchaseLabel.setText(getString(R.string.tripplanner_trip_details_sold_out));
	    	purchaseLabel.setVisibility(View.VISIBLE);
	    	purchaseButton.setEnabled(false);
			break;
		case PurchaseStateDatabase.HIDDEN:
	    	purchaseButton.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinflater = getMenuInflater();
		menuinflater.inflate(R.menu.menu_tripplanner_details, menu);

		MenuItem item = menu.findItem(R.id.menu_toggle_favorite);
		updateFavoriteIcon(item);

		// The passing list can only be opened when the itinerary reports stations on the trip.
		if(itinerary.hasStationsOnATrip() ) {
			menu.findItem(R.id.menu_track_passing).setVisible(true);
			
			
		} else {
			menu.findItem(R.id.menu_track_passing).setVisible(false);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_refresh:
				loadTrafficInfo();
				break;
			case R.id.menu_toggle_favorite:
				TicketDatabase db = getLocalDb();
				if(!isFavorite) {

					// The row id is stored so a second toggle can delete this exact row.
					long rowid = db.insertTrip(favoriteTrip);
					favoriteTrip.id = (int)rowid;

					Toast.makeText(this, 
							getString(R.string.tripplanner_adding_favorite, 
									favoriteTrip.fromStation.name, 
									favoriteTrip.toStation.name),
							Toast.LENGTH_LONG).show();
					isFavorite = true;

				} else {
					// The confirmation toast appears only when a row was deleted, but the trip is
					// marked as not a favorite either way.
					if(db.deleteTrip(favoriteTrip.id) > 0) {
						Toast.makeText(this, 
								getString(R.string.tripplanner_remove_favorite, 
										favoriteTrip.fromStation.name, 
										favoriteTrip.toStation.name),
								Toast.LENGTH_LONG).show();
					}
					isFavorite = false;
				}
				// The same menu item is refreshed so its icon and title match the new state.
				updateFavoriteIcon(item);
				break;
			case R.id.menu_show_map:
				try{ 
					Intent intent = new Intent(this, StationsMap.class);
					intent.putExtra("fromStation", departureStation);
					intent.putExtra("toStation", arrivalStation);
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(this, "Maps not available on your device.", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.menu_track_passing:
				Intent intent = new Intent(this, StationsOnATrip.class);
				intent.putExtra("ItineraryObject", itinerary);
				startActivity(intent);
				break;
			
			default:
				// Items not handled here go to the superclass; handled items return true below.
				return super.onOptionsItemSelected(item);
				
		}
		return true;
	}
	private void loadTrafficInfo()
	{
		// One TrainJourneyDto is built per leg, in leg order, from that leg's stations, times and
		// train number. The list goes into the task's Bundle under "trainJourneyList".
		progressDialog = ProgressDialog.show(this, null, getString(R.string.tripplanner_trip_details_updating_traffic_information));
		Bundle params = new Bundle();
		AsyncTasks.BackgroundTask asyncTasks = new TrafficInfoTask(this, this);
		ArrayList<TrainJourneyDto> trainJourneyList = new ArrayList<TrainJourneyDto>();
		for(LegDto leg : itinerary.getLegs())
		{
			trainJourneyList.add(new TrainJourneyDto(
					leg.getDepartureStation(),
					leg.getArrivalStation(),
					leg.getDepartueTime(),
					leg.getArrivalTime(),
					leg.getTrainNumber()));
		}
		params.putSerializable("trainJourneyList", trainJourneyList);
		asyncTasks.execute(params);
	}

	/**
	 * Sets the icon and the title together so both always show the same favorite state.
	 */
	private void updateFavoriteIcon(MenuItem item)
	{
		if(isFavorite)
		{
			item.setIcon(getResources().getDrawable(R.drawable.ic_action_favorite));
			item.setTitle(R.string.menu_toggle_favorite_on);

		}
		else
		{
			item.setIcon(getResources().getDrawable(R.drawable.ic_action_not_favorite));
			item.setTitle(R.string.menu_toggle_favorite_off);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		
			// Only the deviation container registers this listener. It opens DeviationList with
			// the same itinerary key.
			case R.id.tripplanner_trip_details_deviation_container:
			{
				Intent intent = new Intent(this, DeviationList.class);
				intent.putExtra("ItineraryObject", itinerary);
				startActivity(intent);
				break;
			}
		}

	}


	// Redraw the station line once the station list has been laid out
	@Override
	public void onGlobalLayout() {
		// Runs on every layout pass of the station list. The connections are rebuilt and then
		// invalidate forces a redraw with them.
		if(stationLineView!=null) {
			stationLineView.buildConnections();
			stationLineView.invalidate();
		}
	}

}
