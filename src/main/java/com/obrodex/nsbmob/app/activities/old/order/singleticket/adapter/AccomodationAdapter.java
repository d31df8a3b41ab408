/*
 * Adapts a mixed list of leg header Strings and AccomodationListItem rows. The choice state lives
 * in the row objects themselves. A tap on a row or its radio button calls select, which rewrites
 * the selected flags within that row's leg and redraws the list. The seat button hands the row to
 * the listener, and setReservedSeats stores the seats that come back. getChangeAccommodationList
 * turns the selected rows into the order's accommodation changes.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.adapter.AccomodationListItem;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.ChangeAccommodationDto;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accommodations of each leg under the leg's header (a String). One accommodation a leg
 * is chosen; a sold-out one can't be. With seat choice on, a chosen accommodation that takes seat
 * reservations offers the seat selector.
 */
public class AccomodationAdapter extends ArrayAdapter<Object> {

	private final int resource;
	private final AccomodationSelectionListener listener;
	private final int numberOfTravellers;
	private final boolean seatSelectionEnabled;

	public AccomodationAdapter(Context context, int resource, List<Object> items, AccomodationSelectionListener listener,
			int numberOfTravellers, boolean seatSelectionEnabled) {
		super(context, resource, items);
		this.resource = resource;
		this.listener = listener;
		this.numberOfTravellers = numberOfTravellers;
		this.seatSelectionEnabled = seatSelectionEnabled;
	}

	/**
	 * Two view types stop header TextViews and inflated rows from being recycled into each other,
	 * which the casts in getView rely on.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof String ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (item instanceof String) {
			// Headers are plain TextViews with default styling, not inflated from the row
			// resource.
			TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			header.setText((String) item);
			return header;
		}
		final AccomodationListItem row = (AccomodationListItem) item;
		// A recycled row view is reused as it is; its text, check state, button visibility and
		// listeners are all set again below, so nothing from its previous row remains.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		AvailableAccommodationDto accommodation = row.accommodation;
		RadioButton choice = (RadioButton) view.findViewById(R.id.accomodation_choice);
		choice.setText(AppUtils.getLocalizedText(accommodation.getDescription()));
		choice.setChecked(row.selected);
		((TextView) view.findViewById(R.id.accomodation_price)).setText(accommodation.getNumberOfAccommodationsAvailable() > 0
				? accommodation.getCostNOK() + " " + getContext().getString(R.string.kr)
				: getContext().getString(R.string.order_single_ticket_select_accomodation_sold_out));
		View seatButton = view.findViewById(R.id.accomodation_select_seat);
		// Shown only on the selected row of a leg, and only when seat choice is on and the
		// accommodation takes seat reservations.
		seatButton.setVisibility(seatSelectionEnabled && row.selected && accommodation.isSeatReservation() ? View.VISIBLE : View.GONE);
		// Hands over the row object itself, so a later setReservedSeats with its identifier
		// updates this same row.
		seatButton.setOnClickListener(v -> listener.onAccomodationSelected(row));
		View.OnClickListener select = v -> select(row);
		view.setOnClickListener(select);
		choice.setOnClickListener(select);
		return view;
	}

	private void select(AccomodationListItem chosen) {
		// A tap on a sold-out row changes nothing, but the redraw still resets the radio button
		// the tap toggled to the row's stored state.
		if (chosen.accommodation.getNumberOfAccommodationsAvailable() > 0) {
			for (AccomodationListItem row : rows()) {
				// Rows of other legs keep their choice. Within this leg, only the tapped row
				// (compared by reference) ends up selected.
				if (row.legNumber == chosen.legNumber) {
					row.selected = row == chosen;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Built fresh from the adapter's current items on each call, with headers left out.
	 */
	private List<AccomodationListItem> rows() {
		List<AccomodationListItem> rows = new ArrayList<AccomodationListItem>();
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i) instanceof AccomodationListItem) {
				rows.add((AccomodationListItem) getItem(i));
			}
		}
		return rows;
	}

	/** Keeps the seats reserved in the row of that identifier. */
	public void setReservedSeats(String identifier, ReservedSeatResponse reservedSeats) {
		// Every row with that identifier is updated; an identifier that matches no row only causes
		// a redraw.
		for (AccomodationListItem row : rows()) {
			if (row.getIdentifier().equals(identifier)) {
				row.reservedSeats = reservedSeats;
				row.seatsReserved = true;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The chosen accommodation of each leg, on that leg's train journey, for all the travellers:
	 * one accommodation a traveller, or as many as the travellers fill when several share one.
	 */
	public List<ChangeAccommodationDto> getChangeAccommodationList(ItineraryDto itinerary) {
		List<ChangeAccommodationDto> changes = new ArrayList<ChangeAccommodationDto>();
		for (AccomodationListItem row : rows()) {
			if (row.selected) {
				AvailableAccommodationDto accommodation = row.accommodation;
				ChangeAccommodationDto change = new ChangeAccommodationDto();
				// legNumber counts from 1, so leg 1 maps to index 0 of the itinerary's legs.
				change.setTrainJourneyDto(itinerary.getLegs().get(row.legNumber - 1).getTrainJourney());
				change.setSpecificationType(accommodation.getSpecificationType());
				change.setSpecificationValue(accommodation.getSpecificationValue());
				// Ceiling division of travellers by capacity, with a capacity floor of 1 so that 0
				// never divides. For example, 5 travellers at 2 per accommodation give (5+1)/2 =
				// 3; with a capacity of 0, 5 travellers give 5.
				int perAccommodation = Math.max(1, accommodation.getMaxTravellersPerAccommodation());
				change.setNumberOfAccommodationsNullForZero((numberOfTravellers + perAccommodation - 1) / perAccommodation);
				// A row without reserved seats sends no seat list.
				if (row.reservedSeats != null) {
					change.setReservedSeats(row.reservedSeats.getList());
				}
				changes.add(change);
			}
		}
		return changes;
	}
}
