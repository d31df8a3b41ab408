/*
 * Lets the user choose an accommodation for each leg of the order in the OrderSession passed as
 * "order_session". A flat list is built for the adapter from the session's availability list: a
 * header String for each leg, followed by that leg's sorted AccommodationItems, with the first
 * available one preselected. Seat requests go through SeatAvailabilityTask and then the seat
 * selector, whose result comes back via onActivityResult. Next stores the chosen accommodations in
 * the session and runs AccommodationUpdateTask. Leg numbers start at 1 throughout, and
 * getLegJourney maps them back to itinerary legs.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.AccommodationItem;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.AccommodationListAdapter;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.AccommodationSelectListener;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.ChangeAccommodationDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.model.seatselector.GetAvailableSeatsRequestDto;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;
import com.obrodex.nsbmob.app.model.seatselector.SeatAllocationResponse;
import com.obrodex.nsbmob.app.model.tripplanner.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderSelectAccomondation extends NsbRootActivity implements
		View.OnClickListener, AccommodationSelectListener {

	private ListView accomodationList;
	private AccommodationListAdapter accommodationAdapter;
	/**
	 * Package-visible so the async tasks and listeners in this package can reach it; it is set
	 * only when the intent has extras.
	 */
	OrderSession session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.order_select_accomondation);
        setScreenTitle(R.string.order_single_ticket_select_accomodation_title);
        findViewById(R.id.next).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			session = (OrderSession) extras.getSerializable("order_session");

			final List<TrainAvailabilityDto> availabilities = session.getAvailabilityList();

			final List<Object> accommodations = new ArrayList<Object>();

			// Managing legs for Accommodation
			int legNumber = 1;

			for (final TrainAvailabilityDto availability : availabilities) {

				final TrainJourneyDto trainJourney = availability.getTrainJourneyDto();
				// Reset for every availability, so each leg gets its own preselected item.
				boolean preselect = true;
				
				// A leg with no train journey gets a plain "LEG n" header instead of stations and
				// dates.
				if (trainJourney != null) {
					String journeyText = trainJourney.getDepartureStation().name + " " + trainJourney.getDepartureTime().getDayAndLongMonthFormatedDateString()
							+ " - " + trainJourney.getArrivalStation().name + " "
							+ trainJourney.getArrivalTime().getDayAndLongMonthFormatedDateString();
					accommodations.add(journeyText);
				} else {
					accommodations.add("LEG " + legNumber);
				}

				final List<AvailableAccommodationDto> availableAccomodationDtoList = availability.getAvailableAccomodationDtoList();
				if (availableAccomodationDtoList != null) {
					// Sorts the session's list in place by the natural order of
					// AvailableAccommodationDto.
					Collections.sort(availableAccomodationDtoList);
					for (int i = 0; i < availableAccomodationDtoList.size(); i++) {
						AvailableAccommodationDto accommodationDto = availableAccomodationDtoList
								.get(i);
						// Only the first item with at least one free place is preselected; for
						// available counts [0, 3, 5], the second item is chosen.
						if(preselect && accommodationDto.getNumberOfAccommodationsAvailable() > 0){
							preselect = false;
							accommodations.add(new AccommodationItem(accommodationDto, legNumber, true));
						} else {
							accommodations.add(new AccommodationItem(accommodationDto, legNumber, false));
						}
						
					}
				}
				// Incremented even when a leg has no accommodation list, keeping numbers aligned
				// with the itinerary legs.
				legNumber++;

			}

			accomodationList = (ListView) findViewById(R.id.accomodationList);
			final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View servicesFooter = inflater.inflate(R.layout.order_about_services_link, null, false);
			servicesFooter.setOnClickListener(new ServicesLinkClickListener(this));
			accomodationList.addFooterView(servicesFooter);
			// The adapter gets the mixed header/item list and the traveller count.
			accommodationAdapter = new AccommodationListAdapter(this,
					accommodations, this, session.getNumberOfTravellers());
			accomodationList.setAdapter(accommodationAdapter);

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.next:
            // The adapter turns the current selections into change requests against the itinerary,
            // and these are stored in the session before the update task is given that session.
            List<ChangeAccommodationDto> changeAccommodationDtos = accommodationAdapter.buildChangeAccommodations(session.getItinerary());
            session.setChangeAccommodationListDto(changeAccommodationDtos);

            ProgressDialog loadingProductsDialog = ProgressDialog.show(this, "",
                    getString(R.string.order_single_ticket_select_accomodation_progress_update_order));
            // Non-cancelable, so the user cannot leave the dialog while the order update runs; the
            // dialog is handed to the task.
            loadingProductsDialog.setCancelable(false);

            AccommodationUpdateTask task = new AccommodationUpdateTask(this, this, loadingProductsDialog);
            task.execute(session);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		// 5565 is the request code used by openSeatSelector; cancelled or other results are
		// ignored.
		if (requestCode == 5565 && resultCode == Activity.RESULT_OK) {
			String identifier = intent.getStringExtra("identifier");
			ReservedSeatResponse seats = (ReservedSeatResponse) intent
					.getSerializableExtra("seats");
			accommodationAdapter.updateSeats(identifier, seats);
		}
	}

	@Override
	public final void requestSeatAvailability(final AccommodationItem accommodationItem) {

        // The dialog is either handed to SeatAvailabilityTask or dismissed below when no journey
        // can be built.
        ProgressDialog loadingProductsDialog = ProgressDialog.show(this, null,
				getString(R.string.order_single_ticket_updating_ticket_notification));

		final GetAvailableSeatsRequestDto getSeatsRequestDto = new GetAvailableSeatsRequestDto();

		getSeatsRequestDto.setOrderGuid(session.getSelectedOrder().getOrderGuid());

		final TrainJourneyDto trainJourneyDto = getLegJourney(accommodationItem.legNumber);
		getSeatsRequestDto.setTrainJourneyDto(trainJourneyDto);
		getSeatsRequestDto.setSpecificationValue(accommodationItem.accommodation.getSpecificationValue());
		getSeatsRequestDto.setSpecificationType(accommodationItem.accommodation.getSpecificationType());

        // A null journey means getLegJourney failed for this leg number, so no request is sent and
        // an error toast is shown.
        if (trainJourneyDto != null) {

            final SeatAvailabilityTask seatAvailability = new SeatAvailabilityTask(this, this, loadingProductsDialog, accommodationItem);
            seatAvailability.execute(getSeatsRequestDto);
        } else {
            loadingProductsDialog.dismiss();
            Toast.makeText(this,
                    getString(R.string.error_server_try_again),
                    Toast.LENGTH_LONG).show();
        }
	}

	// This will reset Accomodation selection to default
	protected final void resetAccommodation(final AccommodationItem accommodationItem) {
		accommodationItem.reset();
		accommodationAdapter.notifyDataSetChanged();
	}

	protected final void openSeatSelector(final SeatAllocationResponse seatAvaliabilityDto,
			final String identifier, final AccommodationItem accommodationItem) {
		Intent seatsIntent = new Intent(OrderSelectAccomondation.this, SeatSelectorActivity.class);
		
		
        // The "passenger" extra holds the traveller count, not a Passenger object.
        seatsIntent.putExtra("passenger", session.getNumberOfTravellers());
        seatsIntent.putExtra("identifier", identifier);
        seatsIntent.putExtra("seatAvailability", seatAvaliabilityDto);
        seatsIntent.putExtra("accomondation", accommodationItem.accommodation);
        startActivityForResult(seatsIntent, 5565);
	}

    private TrainJourneyDto getLegJourney(int legNumber) {
        TrainJourneyDto trainJourneyDto = null; //get from itenerary
        // Any exception, including a null itinerary or a leg number beyond the list, is logged,
        // and null is returned.
        try {
            LegDto journeyFromList = session.getItinerary().getLegList().get(legNumber - 1); //legs numbered from 1
            trainJourneyDto = new TrainJourneyDto(journeyFromList.getDepartureStation(),
                    journeyFromList.getArrivalStation(),
                    journeyFromList.getDepartueTime(),
                    journeyFromList.getArrivalTime(),
                    journeyFromList.getTrainNumber());
        } catch (Exception e) {
	        Log.e("NSB", "unable to get trainJouney", e);
        }
        return trainJourneyDto;
    }
}
