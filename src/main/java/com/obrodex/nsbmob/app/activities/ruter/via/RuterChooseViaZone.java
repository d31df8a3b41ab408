package com.obrodex.nsbmob.app.activities.ruter.via;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.zonepurchase.passengers.PassengerSelection2;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativesResponse;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.List;

/**
 * Abstract superclass for activities asking the user to choose between via
 * alternatives for a trip between two stops.
 * 
 */
public abstract class RuterChooseViaZone extends NsbRootActivity {

	// The list of via alternatives passed in through the intent.
	protected ViaAlternativesResponse viaAlternatives;

	// Additional trip information passed in through the intent (from and
	// to station, time, list of passenger categories and current passenger
	// selection).
	protected ExtendedLocationDto fromStation;
	protected ExtendedLocationDto toStation;
	protected NSBDate departureDateTime;
	protected boolean timeChanged;
	protected List<PassengerCategoryDto> passengerCategories;
	protected PassengerSelection2 selectedPassengers;

	protected AnalyticsContainer analyticsContainer;

	private LinearLayout viaContainer;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get passed information from intent extras
		Intent intent = this.getIntent();

		// Callers must supply "viaStop", because the title and the row loop below read it without
		// a null check.
		viaAlternatives = (ViaAlternativesResponse) intent
				.getSerializableExtra("viaStop");
		fromStation = (ExtendedLocationDto) intent
				.getSerializableExtra("fromStation");
		toStation = (ExtendedLocationDto) intent.getSerializableExtra("toStation");
		departureDateTime = (NSBDate) intent
				.getSerializableExtra("departureDateTime");
		// This defaults to false when the caller leaves the extra out.
		timeChanged = (boolean) intent.getBooleanExtra("timeChanged", false);
		passengerCategories = (List<PassengerCategoryDto>) intent
				.getSerializableExtra("passenger_categories");
		selectedPassengers = (PassengerSelection2) intent
				.getSerializableExtra("selectedPassengers");

		analyticsContainer = (AnalyticsContainer) intent
				.getSerializableExtra("analyticsContainer");

		setContentView(R.layout.ruter_tripplanner_choose_via_trip);
		viaContainer = (LinearLayout) findViewById(R.id.viaContainer);

		((TextView) findViewById(R.id.title)).setText(this.viaAlternatives
				.getQuestionText());

		// Start from an empty container so it holds exactly one row per alternative.
		viaContainer.removeAllViews();

		// Get the layout inflater for later use
		LayoutInflater inflater = getLayoutInflater();

		// For each via trip alternative, create a view...
		for (ViaAlternativeDto alternative : this.viaAlternatives
				.getViaAlternatives()) {

			// Inflate the view..
			View view = inflater.inflate(
					R.layout.ruter_tripplanner_choose_via_trip_element,
					viaContainer, false);

			// Set the onClick handler on the select container, using the
			// alternative as the tag object
			View selectContainer = view.findViewById(R.id.select_container);
			// Each row's own alternative is stored on its view as the tag, since ViaClickListener
			// is given only the activity.
			selectContainer.setTag(alternative);
			selectContainer.setOnClickListener(new ViaClickListener(this));

			// These lookups run on the row returned by inflate(..., false), not on the container,
			// so each one finds this row's own views.
			TextView nameLabel = (TextView) view.findViewById(R.id.name);
			TextView zoneLabel = (TextView) view.findViewById(R.id.zone);

			nameLabel.setText(alternative.getText());

			// The label is the ruter_zone string, a space, then the zone name; getViaZone() must
			// be non-null.
			zoneLabel.setText(getString(R.string.ruter_zone) + " "
					+ alternative.getViaZone().getName());

			// ...and add it to the via alternatives containter view.
			viaContainer.addView(view);

			final TextView priceView = (TextView) view
					.findViewById(R.id.price);
			// INVISIBLE rather than GONE, so the row keeps the space laid out for the price.
			priceView.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Override in subclass to implement appropriate behavior when the user has
	 * chosen one of the via alternatives.
	 */
	protected abstract void onViaSelected(ViaAlternativeDto alternative);
}
