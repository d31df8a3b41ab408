/*
 * Lets the user choose accommodation and seats for each leg of an order, then updates the order on
 * the server and moves on to ConfirmTicketPurchase with the same OrderSession. The list mixes
 * String header rows with AccomodationListItem rows, one header per leg followed by that leg's
 * sorted accommodations. Choosing an item opens SeatSelectorActivity for that leg, and its result
 * (request code 5565) is written back into the adapter. Pressing next asks the adapter for the
 * chosen changes, stores them on the session and runs UpdateOrderTask, whose non-null result
 * becomes the session's selected order.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.main.UrlViewer;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.AccomodationAdapter;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.AccomodationSelectionListener;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.adapter.AccomodationListItem;
import com.obrodex.nsbmob.app.tasks.order.update.UpdateOrderTask;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.ChangeAccommodationDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.JourneyDetailDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is used as a user interface selecting accomondation.
 */
public class OrderSelectAccomondation extends NsbRootActivity implements View.OnClickListener, AccomodationSelectionListener{

	/**
	 * Received from the previous screen and passed on, updated, to the confirm screen; without
	 * intent extras it stays null and the list is never built.
	 */
	private OrderSession orderSession;
	
	private AccomodationAdapter accomodationAdapter;
	
	private ListView accomodationListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.order_select_accomondation);
		setActionBarTitleRes(R.string.order_single_ticket_select_accomodation_title);
		
		findViewById(R.id.next).setOnClickListener(this);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null){
			orderSession = (OrderSession) extras.getSerializable("order_session");
			initAccomodationList(orderSession.getAvailabilityList());
		}
	}

	private void initAccomodationList(List<TrainAvailabilityDto> availabilityList) {
	    
	    SharedPreferences preferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
	    // Feature flag read from the app preferences, false when unset, and passed to the adapter
	    // along with the traveller count.
	    boolean featureEnabled = preferences.getBoolean("sdfsdfsdfsdfih25oh2o35h20382308rf2308f", false);
	    
		List<Object> accomodationItems = buildAccomodationItems(availabilityList);
		accomodationListView = (ListView) findViewById(R.id.accomodationList);
		// The footer is added before setAdapter because older Android versions only accept footer
		// views added before an adapter is set.
		addServicesFooter(accomodationListView);
		accomodationAdapter = new AccomodationAdapter(this, R.layout.order_select_accomondation_element, accomodationItems, this, orderSession.getNumberOfTravellers(), featureEnabled);
		accomodationListView.setAdapter(accomodationAdapter);
	}
    @Override
    public void onClick(View v) {
        
        if (v.getId() == R.id.next) { // if (R.id.next) is pushed
            
            // Builds the change list from the adapter's current selections against the session
            // itinerary; the order update sends the session that carries it.
            List<ChangeAccommodationDto> changeAccomondationList = accomodationAdapter.getChangeAccommodationList(orderSession.getItinerary());
            orderSession.setChangeAccommodationListDto(changeAccomondationList);
           
            updateOrder();
        }
    }

	private void addServicesFooter(ListView listView) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerViw = inflater.inflate(R.layout.order_about_services_link, null, false);
		footerViw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					

                Intent oi = new Intent(OrderSelectAccomondation.this, UrlViewer.class);
                // Norwegian locale opens the Norwegian services page; every other locale opens the
                // English page.
                if(AppUtils.getCurrentLocale().equals(LocaleText.LocaleEnum.NO)){
                    oi.putExtra("url", "http://app.rail.example/plass-og-tjenester");
                    
                }else {
                    oi.putExtra("url", "http://app.rail.example/en/seating-and-services/");
                }
                                

                OrderSelectAccomondation.this.startActivity(oi);
			}
		});
		listView.addFooterView(footerViw);
	}
	
	/**
	 * Flattens the availability list into list rows. For each leg it adds a header, "departure
	 * date - arrival date" from the train journey or "LEG n" when the journey is missing, followed
	 * by that leg's accommodations. legNumber starts at 1 and grows by one per availability entry,
	 * even when the leg has no accommodations, so it stays aligned with the itinerary's legs.
	 */
	private List<Object> buildAccomodationItems(List<TrainAvailabilityDto> availabilityList) {
		List<Object> accomodationListItems = new ArrayList<Object>();
		int legNumber = 1;
		
		for (TrainAvailabilityDto availability : availabilityList) {
			TrainJourneyDto trainJourney = availability.getTrainJourneyDto();
			
			if (trainJourney != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(trainJourney.getDepartureStation().name).append(" ").append(trainJourney.getDepartureTime().getDayAndLongMonthFormatedDateString()).append(" - ");
				sb.append(trainJourney.getArrivalStation().name).append(" ").append(trainJourney.getArrivalTime().getDayAndLongMonthFormatedDateString());
				
				accomodationListItems.add(sb.toString());
			}else {
				accomodationListItems.add("LEG " + legNumber);
			}
			
			List<AvailableAccommodationDto> accomodations = availability.getAvailableAccomodationDtoList();
			
			boolean setDefaultValue = false;
			if (accomodations != null) {
				// Sorts the DTO's own list in place by the accommodation's natural order, so the
				// default choice depends on that order.
				Collections.sort(accomodations);
				for (int i = 0; i < accomodations.size(); i++) {
					AvailableAccommodationDto accomodation = accomodations.get(i);
					boolean selected = false;
					// Example: sorted accommodations with 0, 3 and 5 places free give rows
					// unselected, selected, unselected; a leg with none free has no default
					// selection.
					if (!setDefaultValue && accomodation.getNumberOfAccommodationsAvailable() > 0) { // the first available accommodation in the sorted list is selected by default
						selected = true;
						setDefaultValue = true;
					}
					
					accomodationListItems.add(new AccomodationListItem(accomodation, legNumber, false, selected));
				}
			}
			legNumber++;
		}
		return accomodationListItems;
	}
	
	private void updateOrder() {
		// The dialog cannot be cancelled, so the user cannot leave the screen before the update
		// answers.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.order_single_ticket_select_accomodation_progress_update_order));
		progressDialog.setCancelable(false);
		UpdateOrderTask task = new UpdateOrderTask(this) {

			@Override
            protected void onPostExecute(OrderDetailsDto result) {
                handleUpdateResult(result);
            }
            
            protected void handleUpdateResult(OrderDetailsDto result) {
                progressDialog.dismiss();
                // null means the update failed; the user stays on this screen with a centered
                // toast and can press next again.
                if (result != null) {
                    orderSession.setSelectedOrder(result);
                    Intent intent  = new Intent(OrderSelectAccomondation.this, ConfirmTicketPurchase.class);
                    // Same key that ConfirmTicketPurchase reads the session from.
                    intent.putExtra("order_session", orderSession);
                    startActivity(intent);
                }else {
                	Toast toast = Toast.makeText(OrderSelectAccomondation.this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG);
    				toast.setGravity(Gravity.CENTER, 0, 0);
    				toast.show();
                }
            }
		};
		task.execute(new OrderSession[]{orderSession});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// Matches the request code used in openSeatSelector; results for other codes are ignored.
		case 5565:
			if (resultCode == RESULT_OK) {
				String regNo = data.getStringExtra("identifier");
				ReservedSeatResponse reservedSeatResponse = (ReservedSeatResponse) data.getSerializableExtra("seats");
				// Attaches the returned seats to the accommodation identified by the "identifier"
				// extra that was sent to the seat selector.
				accomodationAdapter.setReservedSeats(regNo, reservedSeatResponse);				
			}
			
			break;
		}
	}
	
	@Override
	public void onAccomodationSelected(AccomodationListItem accomodationItem) {
		// The seat selector needs the leg's train journey, so a leg that cannot be resolved from
		// the itinerary shows a server error toast instead.
		if(getTrainJourney(accomodationItem.legNumber) != null){
			openSeatSelector(accomodationItem.getIdentifier(), accomodationItem);
		} else {
			showServerError();
		}
	}
	
	private void showServerError(){
		Toast.makeText(this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
	}
	
	protected void openSeatSelector(String registrationNumber, AccomodationListItem accomodationItem) {
		Intent seatSelectorIntent = new Intent(this, SeatSelectorActivity.class);
		seatSelectorIntent.putExtra("passenger", orderSession.getNumberOfTravellers());
		seatSelectorIntent.putExtra("identifier", registrationNumber);
		seatSelectorIntent.putExtra("accomondation", accomodationItem.accommodation);
		seatSelectorIntent.putExtra("trainJourney", getTrainJourney(accomodationItem.legNumber));
		seatSelectorIntent.putExtra("journeyDetail", getJourneyDetail(accomodationItem.legNumber));
		
		startActivityForResult(seatSelectorIntent, 5565);
	}
	
	private JourneyDetailDto getJourneyDetail(int legNumber){
		try {
			// legNumber is 1-based while the leg list is 0-based; a missing itinerary or leg list,
			// an out-of-range index or any other exception is logged and yields null.
			return orderSession.getItinerary().getLegs().get(legNumber-1).getJourneyDetail();
		}catch (Exception e) {
			Log.e("TicketApp", "unable to get journeyDetail", e);
			return null;
		}
	}
	
	private TrainJourneyDto getTrainJourney(int legNumber){
		try {
			// Same 1-based lookup as getJourneyDetail, returning the leg's train journey or null
			// on any exception.
			return orderSession.getItinerary().getLegs().get(legNumber-1).getTrainJourney();
		}catch (Exception e) {
			Log.e("TicketApp", "unable to get trainJouney", e);
			return null;
		}
	}

	
}
