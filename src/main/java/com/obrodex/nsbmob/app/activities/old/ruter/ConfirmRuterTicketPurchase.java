/*
 * Confirms a single-ticket order and rebuilds it when the passengers or the departure time change;
 * it also lets the user mark the trip as a favorite. onCreate reads the order, stops, time,
 * passengers and categories from the intent extras, checks whether the trip is already a stored
 * favorite, then shows the order. Passenger changes go through showPassengerSelection to
 * ChooseDiscountType (request 12) or RuterSelectMulitplePassengers (request 13), and
 * onActivityResult reloads the order with an NSB or a zone fetch. Dialog 1235 calls
 * updateDepartureTime. The favorite methods share the trip and isFavorite fields.
 */
package com.obrodex.nsbmob.app.activities.old.ruter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.order.view.ItineraryViewFactory;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.backend.tasks.order.UpdateOrderTask;
import com.obrodex.nsbmob.app.backend.tasks.FetchPassengerCategoriesTask;
import com.obrodex.nsbmob.app.backend.tasks.nsb.FetchNsbOrderTask;
import com.obrodex.nsbmob.app.tasks.order.zone.FetchZoneOrderTask;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.gui.dialogs.DateTimePickerDialog;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationTrip;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRuterTicketPurchase extends AbstractConfirmOrder {
	/**
	 * Started in onStart and stopped in onStop, so it is active only while the activity is
	 * visible.
	 */
	private SpiceManager spiceManager = new SpiceManager(
			NsbSpiceService.class);

	private OrderDetailsDto orderDetails;
	private LastBoughtOrder lastBoughtOrder;
	private PublicTransportStopDto fromStop;
	private PublicTransportStopDto toStop;
	private ViaAlternativeDto viaAlternativeDto;
	private NSBDate departureDateTime;
	/**
	 * When true, the valid-time label shows departureDateTime itself; when false, it shows a
	 * relative time taken from preferences.
	 */
	private boolean timeChanged;
	private SelectedPassengers selectedPassengerContainer;

	private List<PassengerCategoryDto> passengerCategories;
	/**
	 * Drives the favorite menu icon; set in onCreate when a stored favorite is found, and flipped
	 * by toggleFavoriteTrip.
	 */
	private boolean isFavorite;
	/**
	 * Built by addFavoriteTrip only when both stops have the same type (both LOCATION_STOP or both
	 * NSB_STATION); otherwise it stays null.
	 */
	private AbstractTripDto trip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_airfix);
		setActionBarTitleRes(R.string.order_single_ticket_confirm_title);

		// Without extras every field below stays null; addFavoriteTrip then fails on fromStop, and
		// its catch turns that failure into -1.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			orderDetails = (OrderDetailsDto) extras
					.getSerializable("order_details");

			departureDateTime = (NSBDate) extras
					.getSerializable("departureDateTime");
			fromStop = (PublicTransportStopDto) extras
					.getSerializable("fromStation");
			toStop = (PublicTransportStopDto) extras
					.getSerializable("toStation");

			timeChanged = extras.getBoolean("timeChanged");

			// The optional keys may be absent. If the categories are missing, passengerCategories
			// stays null and showPassengerSelection fetches them on demand.
			if (extras.containsKey("passenger_categories")) {
				PassengerCategoryListWrapper passengerCategoryWraper = (PassengerCategoryListWrapper) extras
						.getSerializable("passenger_categories");
				passengerCategories = passengerCategoryWraper
						.getPassengerCategoryList();
			}

			if (extras.containsKey("selectedPassengers")) {
				selectedPassengerContainer = (SelectedPassengers) extras
						.getSerializable("selectedPassengers");
			}
			if (extras.containsKey("tripRequest")) {
				lastBoughtOrder = (LastBoughtOrder) extras
						.getSerializable("tripRequest");
			}
			if (extras.containsKey("viaStop")) {
				viaAlternativeDto = (ViaAlternativeDto) extras
						.getSerializable("viaStop");
			}
		}

		// A value of -1 means no matching favorite is stored. Any other value is the id of the
		// existing favorite row, which is written into trip so that a later toggle removes that
		// row. trip is non-null here, because the id is only set after trip is built.
		long newFavTripId = addFavoriteTrip();
		if (newFavTripId != -1) {
			trip.id = newFavTripId;
			this.isFavorite = true;
		}

		showOrder(orderDetails);

	}

	@Override
	protected void onStart() {
		super.onStart();

		spiceManager.start(this);
	}

	@Override
	protected void onStop() {
		spiceManager.shouldStop();
		super.onStop();
	}

	/**
	 * With a user-chosen time, the label shows that formatted date. Otherwise it reads a stored
	 * minute count that defaults to -1. Only a positive count gives the "in X min" text; for
	 * example, 7 gives "in 7 min", while 0 or a missing value gives the "soon" text.
	 */
	private String buildValidTimeLabel() {
		String validTimeLabel = "";
		if (timeChanged)
			validTimeLabel = getString(
					R.string.order_single_ticket_confirm_valid_time_label,
					departureDateTime.get_ddMMMyyyy_HHMM_FormatedDate());
		else {
			SharedPreferences config = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
			int departureEtaInMinutes = config.getInt("e63bd2bdf902a4c1b8526ed93d133098", -1);

			String validTimeValue = departureEtaInMinutes > 0 ? getString(
					R.string.order_single_ticket_confirm_valid_time_in_x_min,
					departureEtaInMinutes)
					: getString(R.string.order_single_ticket_confirm_valid_time_soon);
			validTimeLabel = getString(
					R.string.order_single_ticket_confirm_valid_time_label,
					validTimeValue);
		}
		return validTimeLabel;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Matches the showDialog(1235) call that onClick makes for the header time view.
		case 1235:
			return new DateTimePickerDialog(this, departureDateTime,
					timeChanged) {
				@Override
				public void onDateTimeSelected(NSBDate date, boolean timeChanged) {
					updateDepartureTime(date, timeChanged);
				}
			};
		}
		return null;
	};

	@Override
	protected void updateTexts(OrderDetailsDto order) {
		super.updateTexts(order);

		// Additional tickets keep the passenger line plain and not clickable.
		if (!order.isAdditionalTicket()) {
			// If it is new ticket its is possible to change the passenger info
			TextView passengers = (TextView) findViewById(R.id.product_line);
			passengers.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_expander, 0);

			passengers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPassengerSelection();
				}
			});
		}

	}

	@Override
	protected void initViews() {
		// There are three layouts. If a stop or its name is missing or empty, only the order's
		// topology area is shown, or empty strings when there is no topology. If the from-stop
		// name differs from the topology's from-name, ignoring case, both the area and the stops
		// are shown. Otherwise only the stops are shown; for example, "Oslo S" against "oslo s"
		// falls through to stops only.
		if (fromStop == null || toStop == null || fromStop.getName() == null
				|| toStop.getName() == null
				|| fromStop.getName().length() == 0
				|| toStop.getName().length() == 0) {
			buildItinerary(orderDetails.getTopology() != null ? orderDetails.getTopology().getFromName() : "",
					orderDetails.getTopology() != null ? orderDetails.getTopology().getToName() : "", "", "");
		} else if(orderDetails.getTopology() != null && !fromStop.getName().toLowerCase().equals(orderDetails.getTopology().getFromName().toLowerCase())){
			buildItinerary(orderDetails.getTopology().getFromName(), orderDetails.getTopology().getToName(), fromStop.getName(),
							toStop.getName());
		}else{
			buildItinerary("", "", fromStop.getName(), toStop.getName());
		}

	}

	/**
	 * Cached categories open the passenger screen at once. Otherwise categories are fetched only
	 * when both stops are NSB stations; for any other pair, the progress dialog is closed straight
	 * away and nothing opens.
	 */
	protected void showPassengerSelection() {

		if (passengerCategories != null && passengerCategories.size() > 0) {
			startPassengerActivity();
		} else {

			final ProgressDialog progressDialog = ProgressDialog.show(this,
					null,
					getString(R.string.order_single_ticket_updating_ticket_categories));

			Bundle bundle = new Bundle();
			if (fromStop.getStationStopType() == PublicTransportStopType.NSB_STATION
					&& toStop.getStationStopType() == PublicTransportStopType.NSB_STATION) {

				bundle.putSerializable("fromStation", fromStop.trainStationDto);
				bundle.putSerializable("toStation", toStop.trainStationDto);
				FetchPassengerCategoriesTask getPassengerCategories = new FetchPassengerCategoriesTask(
						this) {
					@Override
					protected void onPostExecute(
							java.util.List<com.obrodex.nsbmob.app.model.order.PassengerCategoryDto> result) {
						progressDialog.dismiss();
						// A null result marks a failed fetch. A success is copied into a new list
						// and cached, so the next call skips the fetch.
						if (result != null) { // data loaded successfully
							passengerCategories = new ArrayList<PassengerCategoryDto>(
									result);
							startPassengerActivity();
						} else {
							Toast.makeText(ConfirmRuterTicketPurchase.this,
									getString(R.string.error_try_again),
									Toast.LENGTH_SHORT).show();
						}
					};
				};

				getPassengerCategories.execute(bundle);

			} else {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Guarantees at least one passenger by seeding the default category. Additional tickets, and
	 * trips with an NSB station at either end, go to the single-passenger discount screen; pure
	 * location trips go to the multi-passenger screen. The request codes 12 and 13 route the
	 * result in onActivityResult.
	 */
	private void startPassengerActivity() {
		if (selectedPassengerContainer == null
				|| !selectedPassengerContainer.hasPassengers()) {
			selectedPassengerContainer = new SelectedPassengers();
			selectedPassengerContainer
					.addPassenger(findDefaultPassengerCategory());
		}

		if (orderDetails.isAdditionalTicket()
				|| getToStation().getStationStopType() == PublicTransportStopType.NSB_STATION
				|| getFromStation().getStationStopType() == PublicTransportStopType.NSB_STATION) {

			Intent intent = new Intent(this, ChooseDiscountType.class);

			// pass customer and the category list.

			intent.putExtra("passenger_categories",
					new PassengerCategoryListWrapper(passengerCategories));
			intent.putExtra("passenger",
					selectedPassengerContainer.getFirstPassenger());
			startActivityForResult(intent, 12);
		} else {

			Intent intent = new Intent(this, RuterSelectMulitplePassengers.class);

			// pass customer and the category list.

			intent.putExtra("passenger_categories",
					new PassengerCategoryListWrapper(passengerCategories));
			intent.putExtra("selectedPassengers", selectedPassengerContainer);
			startActivityForResult(intent, 13);
		}

	}

	/**
	 * Looks up the category id saved by onActivityResult, or 0 if none is saved, and falls back to
	 * the first category. It requires a non-empty passengerCategories, because get(0) throws on an
	 * empty list.
	 */
	private PassengerCategoryDto findDefaultPassengerCategory() {
		SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		int defaultPassengerCategoryId = prefs.getInt("passengerCategory", 0);

		PassengerCategoryDto selectedPassengerCategory = null;
		for (PassengerCategoryDto passengerCategory : passengerCategories) {
			if (passengerCategory.getCategoryId() == defaultPassengerCategoryId) {
				selectedPassengerCategory = passengerCategory;
				break;
			}
		}

		// If no category found select first.
		if (selectedPassengerCategory == null) {
			selectedPassengerCategory = passengerCategories.get(0);
		}
		return selectedPassengerCategory;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result leaves the current selection and the order unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 12) {

				// Saves the chosen category, the discount-type ordinal and a customer number other
				// than 0, so that findDefaultPassengerCategory preselects this category next time.
				// commit writes synchronously before the reload.
				Passenger customer = (Passenger) data
						.getSerializableExtra("passenger");
				SharedPreferences details = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = details.edit();
				editor.putInt("passengerCategory", customer
						.getPassengerCategory().getCategoryId());
				editor.putInt("discountType", customer
						.getPassengerCategory().getDiscountType().ordinal());

				if (customer.getCustomerNumber() != 0) {
					editor.putInt("customerID",
							customer.getCustomerNumber());
				}

				editor.commit();
				// The single chosen passenger replaces any earlier multi-passenger selection.
				selectedPassengerContainer = new SelectedPassengers(
						customer);
				reloadOrderAfterPassengerChange();

			} else if (requestCode == 13) {
				selectedPassengerContainer = (SelectedPassengers) data
						.getSerializableExtra("selectedPassengers");
				reloadOrderAfterPassengerChange();
			}
		}
	}

	/**
	 * Only the from-stop type decides the path. An NSB_STATION start uses the NSB fetch; every
	 * other type uses the zone fetch, which needs locationDto on both stops.
	 */
	private void reloadOrderAfterPassengerChange() {
		if (fromStop.getStationStopType() == PublicTransportStopType.NSB_STATION) {
			reloadNsbOrder();
		} else {
			reloadZoneOrder();
		}
	}

	public void reloadZoneOrder() {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.order_single_ticket_updating_ticket_notification));

		Bundle bundle = new Bundle();
		// The via zone is added only when a via alternative was passed in; otherwise it is null.
		ZoneDto zone = viaAlternativeDto != null ?
				viaAlternativeDto.getViaZone() : null;
		ZoneOrderRequest request = new ZoneOrderRequest(departureDateTime,
				selectedPassengerContainer.toRequestPassengers(), null, fromStop.locationDto.getZone(), toStop.locationDto.getZone(), zone);
		bundle.putSerializable("request", request);
		bundle.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);

		FetchZoneOrderTask getZoneOrder = new FetchZoneOrderTask(this) {

			@Override
			protected void onPostExecute(List<OrderDetailsDto> result) {
				// An empty list is treated like a failure. Only the first returned order is used.
				if (result != null && result.size() > 0) {
					orderDetails = result.get(0);
					showOrder(orderDetails);
					// updateTexts is re-run so the total and the passenger-line click handler
					// reflect the new order.
					updateTexts(orderDetails); // update the order
											// total.
				} else {
					Toast.makeText(ConfirmRuterTicketPurchase.this,
							getString(R.string.error_try_again),
							Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			};
		};
		getZoneOrder.execute(bundle);
	}

	private void reloadNsbOrder() {

		final ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.order_single_ticket_updating_ticket_notification));

		Bundle bundle = new Bundle();

		bundle.putSerializable("fromStation", fromStop);
		bundle.putSerializable("toStation", toStop);
		// Passengers are sent only when a selection exists, so the fetch may run with no
		// passengers given.
		if (selectedPassengerContainer != null)
			bundle.putSerializable("selectedPassengers",
					selectedPassengerContainer);
		bundle.putSerializable("departureTime", departureDateTime);
		FetchNsbOrderTask getNsbOrder = new FetchNsbOrderTask(this) {

			@Override
			protected void onPostExecute(Object result) {
				onOrderLoaded((OrderDetailsDto) result);
			}

			protected void onOrderLoaded(OrderDetailsDto result) {
				if (result != null) {
					orderDetails = result;
					showOrder(orderDetails);
					updateTexts(orderDetails); // update the order
											// total.

				} else {
					Toast.makeText(ConfirmRuterTicketPurchase.this,
							getString(R.string.error_try_again),
							Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			};
		};
		getNsbOrder.execute(bundle);
	}

	/**
	 * Sends the order guid and the new valid-from time. The fields change only on success, so a
	 * failure keeps the old time and label. initViews runs before showOrder so that the
	 * itinerary's valid-time label is rebuilt from the new time.
	 */
	private void updateDepartureTime(NSBDate departureTime, boolean timeChanged) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null,
				getString(R.string.order_single_ticket_updating_ticket_notification));

		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderDetails.getOrderGuid());
		bundle.putSerializable("order_valid_from", departureTime);

		UpdateOrderTask updateOrderTask = new UpdateOrderTask(this) {

			@Override
			protected void onPostExecute(Object result) {
				onOrderUpdated((OrderDetailsDto) result);
			}

			protected void onOrderUpdated(OrderDetailsDto result) {
				if (result != null) {
					orderDetails = result;
					ConfirmRuterTicketPurchase.this.departureDateTime = departureTime;
					ConfirmRuterTicketPurchase.this.timeChanged = timeChanged;
					initViews();
					showOrder(orderDetails);
				} else {
					Toast.makeText(ConfirmRuterTicketPurchase.this,
							getString(R.string.error_try_again),
							Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			};
		};
		updateOrderTask.execute(bundle);

	}

	private void buildItinerary(String validAreaFrom, String validAreaTo, String fromStop, String toStop) {

		// Travel time is hidden for additional tickets.
		boolean showTravelTime = !orderDetails.isAdditionalTicket();
		String validTimeText = buildValidTimeLabel();
		// routeDescriptionLayout is inherited; when it is null, nothing is drawn. Clearing it
		// first keeps exactly one itinerary view after repeated rebuilds.
		if (routeDescriptionLayout != null) {
			ItineraryViewFactory itineraryViewFactory = new ItineraryViewFactory(
					this);
			routeDescriptionLayout.removeAllViews();
			View itineraryView = itineraryViewFactory
					.createRouteView(validAreaFrom, validAreaTo, fromStop,
									toStop, showTravelTime, validTimeText,
									routeDescriptionLayout, this);
			routeDescriptionLayout.addView(itineraryView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_confirm_detail_header_time) {
			showDialog(1235);
		}
		// super still receives every click, including the header-time click handled above.
		super.onClick(v);
	}

	@Override
	public boolean isTravelCardOrder() {
		return false;
	}

	@Override
	public void onOrderComplete() {
		// A last-bought order passed in through the extras takes precedence. Otherwise one is
		// built only for two location stops with a passenger selection, so an NSB-station trip is
		// stored only when it was passed in. Store failures are logged and swallowed, so
		// completion still finishes.
		LastBoughtOrder lbo = null;
		if (lastBoughtOrder != null)
			lbo = lastBoughtOrder;
		else if (fromStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP
				&& toStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP
				&& selectedPassengerContainer != null) {
			lbo = new LastBoughtOrder(OrderType.SingleTicket,
					fromStop.locationDto, toStop.locationDto,
					selectedPassengerContainer, viaAlternativeDto,
					fromStop.locationDto.getOperator());
		}

		if (lbo != null) {
			try {
				LastBoughtOrderStore.getInstance(this).storeLastBoughtOrder(lbo);
			} catch (Exception e) {
				Log.w("NSB", "unable to store the last order, "+ e.getMessage());
			}
		}

	}

	@Override
	protected PublicTransportStopDto getFromStation() {
	    return fromStop;
    }

	@Override
    protected PublicTransportStopDto getToStation() {
	    return toStop;
    }

	@Override
	protected String getTripId() {
		return null;
	}

	// Start Favorite trip
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_with_favorite, menu);
		// The icon reflects the favorite state found in onCreate.
		updateFavoriteIcon(menu.findItem(R.id.menu_toggle_favorite));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_toggle_favorite:
			toggleFavoriteTrip();
			// The icon is refreshed after the toggle so it shows the new isFavorite value.
			updateFavoriteIcon(item);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Builds the trip for the current stops and returns its stored favorite id, or -1.
	private long addFavoriteTrip() {
		long newRecordId = -1;
		// Any failure, such as a null stop, is swallowed, and -1 is returned.
		try {
			LastBoughtOrderStore db = LastBoughtOrderStore.getInstance(this);

			// Mixed stop types build no trip and leave the id at -1.
			if (fromStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP
					&& toStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP) {
				trip = new LocationTrip(AbstractTripDto.TripType.FavortieTrip,
						fromStop.locationDto, toStop.locationDto);
				newRecordId = db.getFavoriteLocationTripId((LocationTrip) trip);
			} else if (fromStop.getStationStopType() == PublicTransportStopType.NSB_STATION
					&& toStop.getStationStopType() == PublicTransportStopType.NSB_STATION) {
				trip = new NsbTripDto(fromStop.trainStationDto,
						toStop.trainStationDto, AbstractTripDto.TripType.FavortieTrip);
				newRecordId = db.getFavoriteNsbTripId((NsbTripDto) trip);
			}
		} catch (Exception e) {
		}
		return newRecordId;
	}

	/**
	 * Adds or removes the trip according to isFavorite, and the trip's resource picks the matching
	 * store method. When trip is null, the resulting exception is swallowed and isFavorite is left
	 * as it was. On removal, isFavorite is cleared even when no row was affected; the toast
	 * appears only when at least one row was removed.
	 */
	private void toggleFavoriteTrip() {
		try {
			LastBoughtOrderStore db = LastBoughtOrderStore.getInstance(this);
			if (!isFavorite) {
				long newRecordId = 0;
				if (trip.tripResource == AbstractTripDto.TripResource.nsbTrip) {
					newRecordId = db.addFavoriteNsbTrip((NsbTripDto) trip);
				} else if (trip.tripResource == AbstractTripDto.TripResource.ruterTrip) {
					newRecordId = db.addFavoriteLocationTrip((LocationTrip) trip);
				}

				// The new id is kept so that a later removal targets this row.
				trip.id = (int) newRecordId;
				Toast.makeText(
						this,
						getString(R.string.tripplanner_adding_trip_favorite,
								trip.getTripLabel()), Toast.LENGTH_LONG).show();

				this.isFavorite = true;
			} else {
				int effectedRecords = -1;

				if (trip.tripResource == AbstractTripDto.TripResource.nsbTrip) {
					effectedRecords = db.removeFavoriteNsbTrip(trip.id);
				} else if (trip.tripResource == AbstractTripDto.TripResource.ruterTrip) {
					effectedRecords = db.removeFavoriteLocationTrip(trip.id);
				}
				if (effectedRecords > 0)
					Toast.makeText(
							this,
							getString(
									R.string.tripplanner_remove_trip_favorite,
									trip.getTripLabel()), Toast.LENGTH_LONG)
							.show();
				this.isFavorite = false;
			}
		} catch (Exception ex) {
		}
	}

	private void updateFavoriteIcon(MenuItem item) {
		if (this.isFavorite) {
			item.setIcon(getResources()
					.getDrawable(R.drawable.ic_action_favorite));
			item.setTitle(R.string.menu_toggle_favorite_on);
		} else {
			item.setIcon(getResources().getDrawable(
					R.drawable.ic_action_not_favorite));
			item.setTitle(R.string.menu_toggle_favorite_off);
		}
	}
	// End Favorite trip
}
