/*
 * Lets the user pick how many passengers of each category travel, up to 8 in total, and returns
 * the result as SelectedPassengers. onCreate makes one counter per category, presets the counts
 * from the incoming selection, then draws the rows and the category descriptions. selectedCount
 * mirrors the sum of all counters and gates the buttons, and every add or remove redraws all rows.
 * Confirm returns RESULT_OK with a new selection built from the counters.
 */
package com.obrodex.nsbmob.app.activities.old.ruter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.PassengerSelection;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RuterSelectMulitplePassengers extends NsbRootActivity implements
		View.OnClickListener {

	private Button confirmButton;
	private List<PassengerCategoryDto> passengerCategoryList;
	private List<PassengerSelection> passengerSelections;
	/**
	 * The sum of all selection counts, kept in step by onCreate, addPassenger and removePassenger.
	 */
	int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruter_tripplanner_select_multiple_passengers);

		passengerSelections = new ArrayList<PassengerSelection>();

		Bundle extras = getIntent().getExtras();

		// Requires a categories wrapper in the extras; the selected passengers are optional.
		PassengerCategoryListWrapper list = (PassengerCategoryListWrapper) extras
				.getSerializable("passenger_categories");
		this.passengerCategoryList = list.getPassengerCategoryList();

		SelectedPassengers selectedPassengers = (SelectedPassengers) extras
				.getSerializable("selectedPassengers");

		// Create a selection entry for each passenger category
		for (PassengerCategoryDto passengerCategory : this.passengerCategoryList) {
			passengerSelections.add(new PassengerSelection(passengerCategory));
		}

		// Preset the existing selection.
		if (selectedPassengers != null
				&& selectedPassengers.getPassengers() != null)
			for (Passenger passenger : selectedPassengers.getPassengers()) {
				for (PassengerSelection passengerSelection : passengerSelections) {
					if (passenger.getPassengerCategory().getCategoryId() == passengerSelection
							.getPassengerCategory().getCategoryId()) {
						passengerSelection.increment();
						selectedCount++;
						break;
					}

				}
			}

		confirmButton = (Button) findViewById(R.id.comfirm);
		confirmButton.setOnClickListener(this);

		refreshPassengerRows();
		showCategoryDescriptions();
	}

	private void showCategoryDescriptions() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.textInfoContainer);
		layout.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();

		for (PassengerCategoryDto passengerCategory : this.passengerCategoryList) {
			View row = inflater.inflate(
					R.layout.ruter_tripplanner_passenger_category_description_element,
					layout, false);
			// Each description row shows the localized name plus ":" above the localized
			// description.
			String name = AppUtils.getLocalizedText(passengerCategory
					.getCategoryName())
					+ ":";
			String description = AppUtils.getLocalizedText(passengerCategory
					.getCategoryDescription());

			TextView nameTxt = (TextView) row.findViewById(R.id.name);
			nameTxt.setText(name);
			TextView descriptionTxt = (TextView) row
					.findViewById(R.id.description);
			descriptionTxt.setText(description);

			layout.addView(row);
		}
	}

	private void refreshPassengerRows() {
		// Confirm stays disabled until at least one passenger is chosen.
		if (selectedCount <= 0) {
			confirmButton.setEnabled(false);
		}else{
			confirmButton.setEnabled(true);
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.container);
		LayoutInflater inflater = getLayoutInflater();
		// Rows are rebuilt from scratch each time. Each button's tag holds its PassengerSelection,
		// so the click handler knows which counter to change.
		layout.removeAllViews();
		for (PassengerSelection passengerSelection : passengerSelections) {

			View row = inflater.inflate(
					R.layout.ruter_tripplanner_passenger_wizard_element,
					layout, false);

			String label = passengerSelection.getCount() + " "
					+ passengerSelection.getName();

			TextView nameTxt = (TextView) row
					.findViewById(R.id.order_number_of_travlers_txt);
			nameTxt.setText(label);

			ImageButton decrement = (ImageButton) row
					.findViewById(R.id.remove_passenger);
			decrement.setOnClickListener(this);
			decrement.setTag(passengerSelection);
			decrement.setEnabled(true);

			// The limits apply to the whole total, not to each row. At a total of 0 every minus
			// button is off, and at 8 every plus button is off; a zero row can still be clicked
			// when others are non-zero, and removePassenger guards that case.
			if (selectedCount <= 0) {
				decrement.setEnabled(false);
			}

			ImageButton increment = (ImageButton) row
					.findViewById(R.id.add_passenger);
			increment.setOnClickListener(this);
			increment.setTag(passengerSelection);
			increment.setEnabled(true);

			if (selectedCount >= 8) {
				increment.setEnabled(false);
			}

			layout.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comfirm:
			confirmSelection();
			break;
		case R.id.add_passenger:
			addPassenger(v);
			break;
		case R.id.remove_passenger:
			removePassenger(v);
			break;
		}
	}

	private void confirmSelection() {
		// The new container is built from all counters, including those at zero.
		SelectedPassengers selectedPassengers = new SelectedPassengers(
				passengerSelections);
		Intent intent = new Intent();
		intent.putExtra("selectedPassengers", selectedPassengers);
		setResult(RESULT_OK, intent);
		finish();

	}

	private void addPassenger(View v) {
		int maxPerTrip = 8;
		PassengerSelection selection = (PassengerSelection) v.getTag();
		// Both the row count and the total must stay under 8. For example, with a total of 8, a
		// click changes nothing, and the redraw disables every plus button.
		if (selection.getCount() < maxPerTrip && selectedCount < maxPerTrip) {
			selection.increment();
			selectedCount++;
		}

		refreshPassengerRows();
	}

	private void removePassenger(View v) {

		PassengerSelection selection = (PassengerSelection) v.getTag();
		// Both the row and the total must be positive, so counts never go below zero.
		if (selection.getCount() > 0 && selectedCount > 0) {
			selectedCount--;
			selection.decrement();
		}
		refreshPassengerRows();
	}
}
