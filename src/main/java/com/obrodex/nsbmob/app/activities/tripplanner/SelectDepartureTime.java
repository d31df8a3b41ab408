/*
 * Lets the user pick a departure date and time for a trip between two stops and offers the
 * matching actions. onCreate reads both stops from the intent, then starts LoadTripOptionsTask
 * behind a progress dialog that cannot be cancelled. It also sets up the drum picker and the three
 * buttons. handleAlternatives takes the loaded AlternativesDto and shows or hides the view-trips,
 * single-ticket and period-ticket buttons. It also sets moreThanOneProduct, which later decides
 * which loader showTrips starts. Both loaders and the period-ticket screen get their data from the
 * fields departureDateTime, fromStation and toStation.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.analytics.AnalyticsCategory;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.analytics.AnalyticsOperator;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.AlternativesDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.drumpicker.DateAndTimeDrumPicker;

public class SelectDepartureTime extends NsbRootActivity {
	/**
	 * Set to the current time in onCreate and passed to every loader and to the period-ticket
	 * screen.
	 */
	NSBDate departureDateTime;
	/**
	 * fromStation and toStation come from the intent extras and are dereferenced without null
	 * checks in handleAlternatives and saveLastUsedTrip.
	 */
	PublicTransportStopDto fromStation;
	PublicTransportStopDto toStation;
	Button viewTripsButton;
	Button periodTicketButton;
	Button singleTicketButton;
	/**
	 * Starts false in each onCreate and is forwarded unchanged to the period-ticket screen.
	 */
	boolean timeChanged; //use this to check that if time has been change
	/**
	 * Is true when there is more than one single ticket product
	 */
	boolean moreThanOneProduct;

	/** Shows or hides the buttons depending on the loaded sales alternatives */
	void handleAlternatives(AlternativesDto alternatives) {
		// A null result means no alternatives were loaded. After the error toast, only the
		// view-trips button is decided, and only two NSB stations allow it. The ticket buttons
		// keep their state from the layout.
		if (alternatives == null) {
			Toast.makeText(this, R.string.error_unable_to_collect_sales_alternatives, Toast.LENGTH_LONG).show();
			if (fromStation.getStationStopType() == PublicTransportStopType.NSB_STATION
					&& toStation.getStationStopType() == PublicTransportStopType.NSB_STATION) {
				viewTripsButton.setVisibility(View.VISIBLE);
				viewTripsButton.setClickable(true);
				viewTripsButton.setEnabled(true);
			} else {
				viewTripsButton.setVisibility(View.GONE);
				viewTripsButton.setEnabled(false);
				viewTripsButton.setClickable(false);
			}
		} else {
			// Recorded here so that a later showTrips picks the offers loader instead of the plain
			// trips loader.
			moreThanOneProduct = alternatives.isMoreThanOneSingleTicketProduct();
			// An unavailable sales service only shows a warning; the availability flags below
			// still decide each button.
			if (alternatives.isSalesServiceUnavailable()) {
				Toast.makeText(this, R.string.error_unable_to_collect_sales_alternatives, Toast.LENGTH_LONG).show();
			}
			if (alternatives.isItineraryAvailable()) {
				viewTripsButton.setVisibility(View.VISIBLE);
				viewTripsButton.setClickable(true);
				viewTripsButton.setEnabled(true);
			} else {
				viewTripsButton.setVisibility(View.GONE);
				viewTripsButton.setEnabled(false);
				viewTripsButton.setClickable(false);
			}
			if (alternatives.isSingleTicketAvailable()) {
				singleTicketButton.setVisibility(View.VISIBLE);
				singleTicketButton.setClickable(true);
				singleTicketButton.setEnabled(true);
			} else {
				singleTicketButton.setVisibility(View.GONE);
				singleTicketButton.setEnabled(false);
				singleTicketButton.setClickable(false);
			}
			if (alternatives.isPeriodTicketAvailable()) {
				periodTicketButton.setVisibility(View.VISIBLE);
				periodTicketButton.setClickable(true);
				periodTicketButton.setEnabled(true);
			} else {
				periodTicketButton.setVisibility(View.GONE);
				periodTicketButton.setEnabled(false);
				periodTicketButton.setClickable(false);
			}
			// The padding under the ticket buttons is hidden only when both ticket buttons are
			// hidden, so no empty gap is left.
			if (singleTicketButton.getVisibility() != View.VISIBLE && periodTicketButton.getVisibility() != View.VISIBLE) {
				findViewById(R.id.btn_buy_periode_ticket_padding).setVisibility(View.GONE);
			} else {
				findViewById(R.id.btn_buy_periode_ticket_padding).setVisibility(View.VISIBLE);
			}
		}
	}

	/** Stores the selected stations as the last used trip, replacing an earlier entry */
	void saveLastUsedTrip() {
		// Nothing is saved unless both stops carry a train station, so trips to or from other stop
		// types are never stored here.
		if (fromStation.trainStationDto != null && toStation.trainStationDto != null) {
			TicketDatabase db = TicketDatabase.getInstance(this);
			NsbTripDto trip = new NsbTripDto(fromStation.trainStationDto, toStation.trainStationDto,
					AbstractTripDto.TripType.LastUsedTrip);
			long tripId = db.findTrip(trip);
			// findTrip returns -1 when no matching trip exists. Otherwise the old row is deleted
			// first, so the pair is stored once.
			if (tripId != -1L) {
				db.deleteTrip(tripId);
			}
			db.saveTrip(trip);
		}
	}

	void showTrips() {
		// The two branches build different bundles. The offers loader gets the time under
		// "departureDateTime" plus the stored login token. The trips loader gets it under
		// "departureTime" and no token.
		if (moreThanOneProduct) {
			ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
			Bundle params = new Bundle();
			params.putSerializable("fromStation", fromStation);
			params.putSerializable("toStation", toStation);
			params.putSerializable("departureDateTime", departureDateTime);
			SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
			// Passenger category 0 is used when no category has been stored.
			params.putInt("passengercategory", prefs.getInt("passengerCategory", 0));
			params.putString("loginToken", prefs.getString("userhash", null));
			new LoadOffersTask(this, this, progressDialog).execute(params);
		} else {
			ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
			Bundle params = new Bundle();
			params.putSerializable("fromStation", fromStation);
			params.putSerializable("toStation", toStation);
			params.putInt("passengercategory",
					getSharedPreferences("NSB_Preferences", MODE_PRIVATE).getInt("passengerCategory", 0));
			params.putSerializable("departureTime", departureDateTime);
			new LoadTripsTask(this, this, progressDialog).execute(params);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripplanner_time_selector);
		timeChanged = false;
		Bundle params = getIntent().getExtras();

		if (params != null) {
			fromStation = (PublicTransportStopDto) params.getSerializable("fromStation");
			toStation = (PublicTransportStopDto) params.getSerializable("toStation");
			if (toStation != null && fromStation != null) {
				setActionBarTitle(fromStation.getName() + " - " + toStation.getName());

			}
		}

		// Save the userHash to the params map
		SharedPreferences prefs = this.getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		String userHash = prefs.getString("userhash", null);
		if (userHash != null) {
			// The login token is added to the intent's own extras bundle, and that same bundle is
			// what LoadTripOptionsTask receives.
			params.putString("loginToken", userHash);
		}

		ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_loading));
		// Not cancellable, so the screen stays blocked until the task dismisses the dialog it was
		// handed.
		progressDialog.setCancelable(false);
		new LoadTripOptionsTask(this, this, progressDialog).execute(params);
		departureDateTime = NSBDate.getInstance();
		DateAndTimeDrumPicker picker = (DateAndTimeDrumPicker) findViewById(R.id.dateAndTimeDrumPicker);
		// The picker gets its own current-time instance rather than departureDateTime itself.
		picker.setdateAndTime(NSBDate.getInstance());
		picker.setOnTimeChangedListener(new DrumPickerChangeListener(this));
		viewTripsButton = (Button) findViewById(R.id.btn_view_trips);
		periodTicketButton = (Button) findViewById(R.id.btn_buy_periode_ticket);
		singleTicketButton = (Button) findViewById(R.id.btn_buy_single_here_and_now_ticket);

		viewTripsButton.setOnClickListener(new ViewTripsClickListener(this));
		singleTicketButton.setOnClickListener(new SingleTicketClickListener(this));
		periodTicketButton.setOnClickListener(new PeriodTicketClickListener(this));
	}

	// Sent when the activity is made visible to the user.
	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	// Sent when the activity is not visible to the user at all
	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}

	protected final void openPeriodTicketProducts() {
		// The target activity is named by its fully qualified class string, so renaming that class
		// requires updating this literal.
		Intent i = new Intent().setClassName(this, "com.obrodex.nsbmob.app.activities.old.order.periodticket.OrderSelectNsbPeriodTicket");
		i.putExtra("fromStation", fromStation);
		i.putExtra("toStation", toStation);
		i.putExtra("departureDateTime", departureDateTime);
		i.putExtra("timeChanged",timeChanged);		

		// The period-ticket screen receives the operator and category for its analytics tagging.
		AnalyticsContainer container = new AnalyticsContainer(AnalyticsOperator.NSB, AnalyticsCategory.PERIOD_TICKET);
		i.putExtra("analyticsContainer", container);
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
