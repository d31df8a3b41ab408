/*
 * Lets the user set up a journey's passengers and pick a priced ticket product, then starts the
 * accommodation step with the chosen order. Each regular passenger is one inflated view in
 * passengerViews whose tag holds its Passenger, and the view's index equals the passenger number.
 * Any change to passenger count, category or special accommodations leads to loadOrders, which
 * sends the regular passengers plus one extra passenger per chosen accommodation to
 * OrderProductsTask and rebuilds the product rows. Customer info, fetched through the spice
 * manager between onStart and onStop, supplies the employee ticket bearers offered when a
 * passenger's category is changed. onCreate needs the order session and itinerary extras, and it
 * must find the layouts and load the default passenger before the first passenger view is created.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter.DiscountTypeAdapter;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations.SpecialAccommodationListWrapper;
import com.obrodex.nsbmob.app.backend.tasks.OrderProductsTask;
import com.obrodex.nsbmob.app.requests.customer.CustomerInfoRequest;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.PostOrdersFromTrainJourneysDto;
import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import no.nsb.app.dialogs.AlertDialogs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderSelectTicketProduct extends NsbRootActivity implements View.OnClickListener
{

	/**
	 * Its label shows the selected product's total price; loadOrders hides it on a failed price
	 * request and disables it when nothing is for sale.
	 */
	private Button nextButton;
	/**
	 * The checked product row's order. It is set by showOrderProducts and selectProduct and read
	 * by proceedToNext, and it stays null until a product list has been shown.
	 */
	private OrderDetailsDto selectedOrder;
	/**
	 * Rebuilt on every showOrderProducts call; each row's tag is its ProductViewHolder, which
	 * selectProduct uses to uncheck all rows.
	 */
	private List<View> productViews;

	private TextView passengerCountText;

	private ImageButton addPassengerButton;
	private ImageButton removePassengerButton;
	private LinearLayout passengerListLayout;
	private LinearLayout productList;
	/**
	 * Comes from the intent extras. It supplies the passenger category list, itinerary and special
	 * accommodations, and it receives the loaded orders, the traveller count and the selected
	 * order.
	 */
	private OrderSession orderSession;
	private ItineraryDto itinerary;
	/**
	 * At most one price error dialog is kept: a new one dismisses the old, and onStop dismisses
	 * and clears it.
	 */
	private AlertDialog errorDialog;
	/**
	 * Once set, loadCustomerInfo sends no further request, so later onStart calls reuse the loaded
	 * customer.
	 */
	private CustomerDto customer;
	/**
	 * Stays null until customer info arrives. After that it is a list, empty for a customer
	 * without employee tickets, whose entries are offered to ChooseDiscountType minus those
	 * already used by another passenger.
	 */
	private List<Passenger> employeePassengers;
	/**
	 * Special accommodations chosen on the special luggage screen, one entry per accommodation, so
	 * the same category can appear several times; each entry becomes an extra passenger in
	 * getAllPassengers.
	 */
	private List<PassengerCategoryDto> passengerCategories;
	private boolean pricesLoading;
	/**
	 * One view per regular passenger; position i holds passenger number i, which onActivityResult
	 * relies on to find the view to update.
	 */
	private List<View> passengerViews;
	private View specialLuggageView;
	private TextView otherNeedsText;
	/**
	 * Built from saved preferences by loadDefaultPassenger; createPassengerViewAt copies its
	 * customer number and category into passenger 0.
	 */
	private Passenger defaultPassenger;
	private ArrayList<Passenger> preselectedPassengers;

	/**
	 * Started in onStart and told to stop in onStop; the customer info request must be executed
	 * while it is started.
	 */
	private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_select_product);
		// Both the order session and the itinerary extras are required: the title, dates, stations
		// and setup methods below dereference them.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			orderSession = (OrderSession) extras.getSerializable("order_session");
			itinerary = (ItineraryDto) extras.getSerializable("ItineraryObject");
			// Optional passengers handed in by the caller; when present and non-empty they replace
			// the single default passenger.
			preselectedPassengers = (ArrayList<Passenger>) extras.getSerializable("49c8efcf556e2ddbcd8a8364763e8ead");
		}
			
		// Must exist before restorePreselectedPassengers or setPassengerCount, which both add
		// views to it.
		passengerViews = new ArrayList<View>();
		pricesLoading = false;
		setTitle(itinerary.getDepartureStationName() + " - " + itinerary.getArrivalStationName());
		setupDates();
		setupStations();
		// The passenger and product layouts must be found before any passenger view is inflated
		// into them.
		findListViews();
		setupSpecialLuggage();
		setupRemoveButton();
		setupAddButton();
		setupNextButton();
		// Must run before setPassengerCount(1), because createPassengerViewAt(0) reads
		// defaultPassenger.
		loadDefaultPassenger();
		
		if(preselectedPassengers != null && preselectedPassengers.size() > 0)
		{
			// Passengers whose category can't be mapped are dropped, so the count shown afterwards
			// is taken from passengerViews, not from the preselected list.
			restorePreselectedPassengers();
			updatePassengerCountText(passengerViews.size());
		}
		else
		{
			// This also assigns passengerCountText, which the add and remove buttons write to
			// later.
			updatePassengerCountText(1);
			// Creates passenger 0 from the default passenger and sends the first price request.
			setPassengerCount(1);
		}

		updatePassengerButtons(passengerViews.size());
	}

	/**
	 * The row is shown only when a boolean preference (default false) is on and the session has at
	 * least one special accommodation; otherNeedsText is assigned only in that branch.
	 */
	private void setupSpecialLuggage()
	{
		specialLuggageView = findViewById(R.id.special_luggage_views);
		boolean specialLuggageEnabled = getSharedPreferences("NSB_Preferences", MODE_PRIVATE).getBoolean("9f7f7011-ab5d-4b93-98cd-a0233accb1f4", false);
		final List<SpecialAccommodationResultLiteDto> accommodations = orderSession.getSpecialAccommodations();
		if (specialLuggageEnabled && hasSpecialAccommodations(accommodations))
		{
			specialLuggageView.setVisibility(LinearLayout.VISIBLE);
			otherNeedsText = (TextView) findViewById(R.id.order_select_product_other_needs_text);

			specialLuggageView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(OrderSelectTicketProduct.this, OrderSelectSpecialLuggage.class);
					Bundle extras = new Bundle();
					// The chosen screen gets all available accommodations, the accommodations
					// chosen so far and the categories of the regular passengers, and returns its
					// result under request code 2.
					extras.putSerializable("special_accommodations", new SpecialAccommodationListWrapper(accommodations));
					extras.putSerializable("special_accommodations_passenger_categories_selected", new PassengerCategoryListWrapper(passengerCategories));
					extras.putSerializable("special_accommodations_regular_passenger_categories_selected", new PassengerCategoryListWrapper(getSelectedCategories()));
					intent.putExtras(extras);
					// request code 2: special accommodations selection
					startActivityForResult(intent, 2);
				}
			});
		}
		else
		{
			specialLuggageView.setVisibility(LinearLayout.GONE);
		}
	}

	private boolean hasSpecialAccommodations(List<SpecialAccommodationResultLiteDto> accommodations)
	{
		return accommodations != null && !accommodations.isEmpty();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The manager is started before loadCustomerInfo because that method executes a request on
		// it.
		spiceManager.start(this);
		loadCustomerInfo();

	}

	/**
	 * Sends a customer info request only when a customer id is stored and no customer has been
	 * loaded yet. The cache key includes the customer id, so different customers never share a
	 * cached entry, and a stored cache timestamp above zero picks the one-day cache duration.
	 */
	private void loadCustomerInfo()
	{
		// Mode 0 is the same private mode that the other preference reads in this class use.
		SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);
		String customerId = preferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		long cacheTimestamp = preferences.getLong("cec1450f03e6b6650c0228e52add19ad", 0L);
		if(customerId != null && customer == null)
		{
			CustomerInfoRequest customerInfoLoader = new CustomerInfoRequest(this);
			if(cacheTimestamp > 0L)
			{
				// cached customer info stays valid for one day
				spiceManager.execute(customerInfoLoader, "customer-info-" + customerId, 86400000L, new CustomerLoadListener());
			}
			else
			{
				// No cache timestamp is stored (the value read is 0), so the request is made with
				// a duration of -1 instead of the one-day duration.
				spiceManager.execute(customerInfoLoader, "customer-info-" + customerId, -1L, new CustomerLoadListener());
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Dismissed here so the dialog's window doesn't outlive the visible activity; loadOrders
		// builds a new one if needed.
		if(errorDialog != null)
		{
			errorDialog.dismiss();
			errorDialog = null;
		}
		spiceManager.shouldStop();
	}

	private void setupDates()
	{
		TextView dates = (TextView) findViewById(R.id.dateText);
		dates.setText(itinerary.getDepartureTime().get_ddMMMyyyy_HHMM_FormatedDate() + " - " + itinerary.getArrivalTime().get_ddMMMyyyy_HHMM_FormatedDate());
	}

	private void setupStations()
	{
		((TextView) findViewById(R.id.from_station_text)).setText((itinerary.getDepartureStation()).name.toString());
		((TextView) findViewById(R.id.to_station_text)).setText((itinerary.getArrivalStation()).name.toString());
	}

	/**
	 * Looks up and stores passengerCountText, and the formatted string takes the count as its
	 * argument, e.g. 3 fills the placeholder with 3.
	 */
	private void updatePassengerCountText(int count)
	{
		passengerCountText = (TextView) findViewById(R.id.order_number_of_travlers_txt);
		passengerCountText.setText(getString(R.string.order_single_ticket_select_product_select_number_of_passengers, count));
	}

	private void findListViews()
	{
		passengerListLayout = (LinearLayout) findViewById(R.id.passengerList);
		productList = (LinearLayout) findViewById(R.id.productList);
	}

	private void setupAddButton()
	{
		addPassengerButton = (ImageButton) findViewById(R.id.add_passenger);
		addPassengerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addPassenger();
			}
		});

	}


	private void setupRemoveButton()
	{
		removePassengerButton = (ImageButton) findViewById(R.id.remove_passenger);
		removePassengerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				removePassenger();
			}
		});
	}

	private void setupNextButton()
	{
		nextButton = (Button) findViewById(R.id.btn_next);
		// Shows a sum of 0 until the first product list arrives and showOrderProducts writes the
		// real price.
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(0)));
		nextButton.setOnClickListener(this);
	}

	/**
	 * Rebuilds the default passenger from three preferences written by onActivityResult: category
	 * id, discount type ordinal and discount intent name. A stored category id of 0 (nothing
	 * saved) or no match on both id and discount type falls back to the first session category
	 * with customer number 0 and no discount intent. If the session has no categories,
	 * defaultPassenger stays null.
	 */
	private void loadDefaultPassenger()
	{
		SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
		int passengerCategory = prefs.getInt("passengerCategory", 0);
		// The discount type is saved as its ordinal, so it indexes straight into values(); ordinal
		// 0 is the default when nothing was saved.
		DiscountTypeEnum discountType = DiscountTypeEnum.values()[prefs.getInt("discountType", 0)];
		DiscountIntent discountIntent = DiscountIntent.valueOf(prefs.getString("discountIntent", DiscountIntent.NONE.name()));

		List<PassengerCategoryDto> passengerCategoryList = orderSession.getPassenegerCategoryList();
		if (passengerCategoryList != null && passengerCategoryList.size() > 0)
		{
			if (passengerCategory > 0)
			{
				Iterator<PassengerCategoryDto> iterator = passengerCategoryList.iterator();
				boolean noneMatched = true;
				while (iterator.hasNext())
				{
					PassengerCategoryDto passengerCategoryDto = iterator.next();
					// Both the id and the discount type must match. For example a saved id 2 with
					// the customer card ordinal matches only the category with id 2 and that
					// discount type, not another discount type under id 2.
					if (passengerCategoryDto.getCategoryId() == passengerCategory &&
							passengerCategoryDto.getDiscountType() == discountType)
					{int customerId = 0;
						// A customer number is read only for customer card discounts and employee
						// tickets; every other default passenger gets 0.
						if(passengerCategoryDto.getDiscountType().equals(DiscountTypeEnum.CUSTOMER_CARD) || discountIntent == DiscountIntent.EMPLOYEE_TICKET)
						{
							try {
								customerId = prefs.getInt("customerID",0);
							}
							catch (ClassCastException exx)
							{
								// older versions stored the customer id as a string
								String customerIdString = prefs.getString("customerID",null);
								if (customerIdString!=null)
								{
									// A stored string that is not a number makes parseInt throw
									// NumberFormatException out of this method.
									customerId = Integer.parseInt(customerIdString);
									// The value is rewritten as an int so the next getInt call
									// succeeds without the fallback.
									prefs.edit().putInt("customerID",customerId).apply();
								}
							}
						}
						defaultPassenger = new Passenger(passengerCategoryDto, customerId);
						defaultPassenger.setDiscountIntent(discountIntent);
						noneMatched = false;
						break;
					}
				}

				// No category matched the saved id and discount type, so the saved discount intent
				// is not applied.
				if (noneMatched)
					defaultPassenger = new Passenger(passengerCategoryList.get(0), 0);
			}
			else
				defaultPassenger = new Passenger(passengerCategoryList.get(0), 0);
		}
	}

	@Override
	public void onClick(View viewClicked)
	{
		// Only the next button uses this activity as its listener; the add, remove and product
		// views have their own listeners.
		if (viewClicked.getId() == R.id.btn_next)
		{
			proceedToNext();
		}
	}

	/**
	 * At one passenger the new count is 0, so nothing changes, but the buttons are still redrawn
	 * with 0, which shows the inactive minus icon.
	 */
	private void removePassenger()
	{
		int newCount = passengerViews.size() - 1;
		if (newCount >= 1)
		{
			passengerCountText.setText(getString(R.string.order_single_ticket_select_product_select_number_of_passengers, newCount));
			setPassengerCount(newCount);
		}
		updatePassengerButtons(newCount);

	}

	/**
	 * The icons mirror the limits in addPassenger and removePassenger: minus is inactive at 1 or
	 * fewer passengers, plus is inactive above 7. For example 8 passengers shows an active minus
	 * and an inactive plus, and the 9 passed in by a refused add also keeps plus inactive.
	 */
	private void updatePassengerButtons(int count)
	{
		if (count <= 1)
		{
			removePassengerButton.setImageResource(R.drawable.ic_minus_inactive);
			removePassengerButton.invalidate();
		}
		else
		{
			removePassengerButton.setImageResource(R.drawable.ic_minus_active);
			removePassengerButton.invalidate();
		}
		if (count <= 7)
		{
			addPassengerButton.setImageResource(R.drawable.ic_pluss_active);
			addPassengerButton.invalidate();
		}
		else
		{
			addPassengerButton.setImageResource(R.drawable.ic_pluss_inactive);
			addPassengerButton.invalidate();
		}

		findViewById(R.id.numberOfPassengers).invalidate();
		addPassengerButton.refreshDrawableState();
		removePassengerButton.refreshDrawableState();
	}

	/**
	 * At eight passengers the new count is 9, so the count is left as it is and only the button
	 * icons are refreshed.
	 */
	private void addPassenger()
	{
		int newCount = passengerViews.size() + 1;
		if (newCount <= 8)
		{
			passengerCountText.setText(getString(R.string.order_single_ticket_select_product_select_number_of_passengers, newCount));
			setPassengerCount(newCount);
		}
		updatePassengerButtons(newCount);
	}

	/**
	 * Maps each preselected passenger onto a category from the session list. An employee ticket
	 * passenger needs only a matching category id and gets a new category copied from the match
	 * and renamed with the employee ticket label. Every other passenger needs both id and discount
	 * type to match and takes the session's category object. Passengers with no match are left
	 * out, an analytics event records whether all of them mapped, and a dialog tells the user when
	 * any were dropped.
	 */
	private void restorePreselectedPassengers()
	{
		boolean unmappedPassengerCategory = false;
		for (Passenger preselectedPassenger : preselectedPassengers)
		{
			boolean matchFound = false;
			final boolean isEmployeeTicket = preselectedPassenger.getPassengerCategory().getDiscountType().equals(DiscountTypeEnum.PERSONELL_TICKET);
			for(PassengerCategoryDto passengerCategory : orderSession.getPassenegerCategoryList())
			{
				boolean categoryMatches = passengerCategory.getCategoryId() == preselectedPassenger.getPassengerCategory().getCategoryId();
				boolean discountTypeMatches = passengerCategory.getDiscountType().equals(preselectedPassenger.getPassengerCategory().getDiscountType());
				if(categoryMatches && isEmployeeTicket)
				{
					List<LocaleText> employeeTicketLocaleText = AppUtils.createLocaleTexts(getString(R.string.tripplanner_trip_passenger_category_header_employee_ticket));
					PassengerCategoryDto newPassengerCategory = new PassengerCategoryDto();
					newPassengerCategory.setCategoryName(employeeTicketLocaleText);
					newPassengerCategory.setCategoryId(passengerCategory.getCategoryId());
					newPassengerCategory.setCategoryDescription(passengerCategory.getCategoryDescription());
					newPassengerCategory.setMaxAccomodationsPerPassenger(passengerCategory.getMaxAccomodationsPerPassenger());
					newPassengerCategory.setOperator(passengerCategory.getOperator());
					newPassengerCategory.setSortOrder(passengerCategory.getSortOrder());
					newPassengerCategory.setPluralName(passengerCategory.getPluralName());
					preselectedPassenger.setPassengerCategory(newPassengerCategory);
					matchFound = true;
					break;
				}
				else if(categoryMatches && discountTypeMatches)
				{
					preselectedPassenger.setPassengerCategory(passengerCategory);
					matchFound = true;
					break;
				}
			}

			if(matchFound)
			{
				// Numbering by the current view count keeps numbers equal to view positions even
				// when earlier passengers were dropped: with three preselected and the second
				// unmapped, the others get numbers 0 and 1.
				preselectedPassenger.setPassengerNumber(passengerViews.size());
				View passengerView = createPassengerView(preselectedPassenger);
				passengerViews.add(passengerView);
			}
			else
			{
				unmappedPassengerCategory = true;
			}
		}
		// The layout is rebuilt from passengerViews so its order matches the passenger numbers.
		passengerListLayout.removeAllViews();
		for (int i = 0; i < passengerViews.size(); i++)
		{
			View passengerView = passengerViews.get(i);
			passengerListLayout.addView(passengerView);
		}
		// Trims accommodations to the new passenger count before prices are requested.
		refreshPassengerCategories();
		loadOrders(getAllPassengers());
		Tracker t = ( (NSBApplication) NSBApplication.getContext() ).getTracker();
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder("rn_to_native_order_selection", "passenger_transition");
		builder.setLabel(unmappedPassengerCategory ? "error" : "succeed");
		t.send(builder.build());
		if(unmappedPassengerCategory)
		{
			AlertDialogs.createDialog("", getString(R.string.error_unable_to_map_all_preselected_passengers_from_rn), this)
			.setPositiveButton(R.string.ok,null)
			.show();
		}
	}

	/**
	 * Grows the list by creating views at the new indices, so their passenger numbers equal their
	 * positions, or shrinks it from the end so the remaining views keep their numbers. Going from
	 * 2 to 4 creates views 2 and 3, and going from 4 to 2 removes views 3 and 2. Every call then
	 * rebuilds the layout, trims accommodations and sends a new price request, even when the count
	 * is unchanged.
	 */
	public void setPassengerCount(int count)
	{
		int oldCount = passengerViews.size();
		if (oldCount < count)
		{
			for (int i = oldCount; i < count; i++)
			{
				View v = createPassengerViewAt(i);
				passengerViews.add(v);
			}
		}
		else if (oldCount > count)
		{
			for (int i = oldCount; i > count; i--)
			{
				passengerViews.remove(i - 1);
			}
		}

		passengerListLayout.removeAllViews();
		for (int i = 0; i < passengerViews.size(); i++)
		{
			View passengerView = passengerViews.get(i);
			passengerListLayout.addView(passengerView);
		}

		refreshPassengerCategories();
		loadOrders(getAllPassengers());
	}

	/**
	 * Groups the chosen accommodations by PassengerCategoryDto equality and caps each group at
	 * passenger count times that category's maximum per passenger. For example, with 2 passengers,
	 * a maximum of 1 and three equal entries, two are kept. The rebuilt list follows HashMap
	 * iteration order, not the order chosen, and an empty or null list returns at once without
	 * touching the label.
	 */
	private void refreshPassengerCategories()
	{
		if (passengerCategories == null || passengerCategories.size() == 0)
			return;

		Map<PassengerCategoryDto, List<PassengerCategoryDto>> historyMap = new HashMap<PassengerCategoryDto, List<PassengerCategoryDto>>();
		for (PassengerCategoryDto categoryDto : passengerCategories)
		{
			List<PassengerCategoryDto> orderHistory = null;
			if (historyMap.containsKey(categoryDto))
			{
				orderHistory = historyMap.get(categoryDto);
			}
			else
			{
				orderHistory = new ArrayList<PassengerCategoryDto>();
				historyMap.put(categoryDto, orderHistory);
			}

			orderHistory.add(categoryDto);
		}

		// limit each category to the allowed number of accommodations per passenger
		for (PassengerCategoryDto categoryDto : passengerCategories)
		{
			List<PassengerCategoryDto> orderHistory = historyMap.get(categoryDto);
			if(orderHistory != null)
			{
				int maxAttendees = passengerViews.size() * categoryDto.getMaxAccomodationsPerPassenger();
				if(orderHistory.size() > maxAttendees)
				{
					historyMap.put(categoryDto, orderHistory.subList(0, maxAttendees));
				}
			}
		}

		List<PassengerCategoryDto> newCategories = new ArrayList<PassengerCategoryDto>();
		Collection<List<PassengerCategoryDto>> allOrderHistory = historyMap.values();

		for (List<PassengerCategoryDto> orderHistory : allOrderHistory)
		{
			newCategories.addAll(orderHistory);
		}

		passengerCategories = newCategories;
		updateOtherNeedsText();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 returns from ChooseDiscountType with the edited passenger under the
		// "passenger" extra.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			Passenger passenger = (Passenger) data.getSerializableExtra("passenger");

			String discountTypeText = "";
			if (passenger != null
				&& passenger.getPassengerCategory() != null
				&& passenger.getPassengerCategory().getDiscountType() != null)
			{
				int discountTypeStringId = DiscountTypeAdapter.getDiscountTypeTextId(passenger.getPassengerCategory().getDiscountType());
				if (discountTypeStringId != -1)
				{
					discountTypeText = getString(discountTypeStringId);
				}
			}

			// The passenger number is used as an index into passengerViews, so each passenger's
			// number must equal the position of its view. Views made by createPassengerViewAt get
			// their index, and restored passengers are renumbered to theirs.
			View passengerView = passengerViews.get(passenger.getPassengerNumber());
			// The returned passenger replaces the view's tag, so getSelectedPassengers and the
			// view's click listener see the new choice.
			passengerView.setTag(passenger);
			TextView passengerCategoryText = (TextView) passengerView.findViewById(R.id.selected_passenger_category);
			TextView discountTypeTextView = (TextView) passengerView.findViewById(R.id.selected_passenger_category_discount_type);

			passengerCategoryText.setText(AppUtils.getLocalizedText(passenger.getPassengerCategory().getCategoryName()));
			if (discountTypeText.length() > 0)
			{
				discountTypeTextView.setVisibility(View.VISIBLE);
				discountTypeTextView.setText(discountTypeText);
			}
			else
			{
				discountTypeTextView.setVisibility(View.GONE);
			}

			// With exactly one passenger, the choice is saved as the default that
			// loadDefaultPassenger reads on the next visit; a customer number of 0 leaves any
			// saved customer id in place.
			if(passengerViews.size() == 1)
			{
				PassengerCategoryDto selectedCategory = passenger.getPassengerCategory();
				int customerId = passenger.getCustomerNumber();
				SharedPreferences.Editor editor = getSharedPreferences("NSB_Preferences", 0).edit();
				editor.putInt("passengerCategory",selectedCategory.getCategoryId());
				editor.putInt("discountType",selectedCategory.getDiscountType().ordinal());
				if(passenger.getDiscountIntent() != null)
				{
					editor.putString("discountIntent",passenger.getDiscountIntent().name());
				}
				else
				{
					editor.remove("discountIntent");
				}
				if (customerId != 0)
				{
					editor.putInt("customerID",customerId);
				}
				// commit writes the preferences synchronously, before the price request below.
				editor.commit();
				defaultPassenger = new Passenger(selectedCategory, customerId);
			}
			// Prices depend on every passenger's category, so any edit triggers a new request.
			loadOrders(getAllPassengers());
		}
		else if (requestCode == 2 && resultCode == RESULT_OK)
		{
			// Request code 2 returns the full new list of chosen accommodations, which replaces
			// the old one.
			PassengerCategoryListWrapper categoryWrapper = (PassengerCategoryListWrapper)data.getSerializableExtra("special_accommodations_passenger_categories_selected");
			passengerCategories = categoryWrapper.getPassengerCategoryList();
			updateOtherNeedsText();

			loadOrders(getAllPassengers());
			// Trimming runs after the request is sent, so that request uses the list as returned,
			// before it is capped.
			refreshPassengerCategories();
		}
	}

	private void updateOtherNeedsText()
	{
		otherNeedsText.setText(buildOtherNeedsText());
	}

	/**
	 * With no accommodations the label is the button text. With more than two distinct categories
	 * (by equality) it is the total count followed by the options-selected string, e.g. "5" plus
	 * that string. Otherwise each category, sorted, shows its count and name joined by ", ". The
	 * plural name is used for counts above one and falls back to the category name when missing or
	 * empty, so entries A, A, B give "2 <plural of A>, 1 <name of B>".
	 */
	private String buildOtherNeedsText()
	{
		StringBuilder sb = new StringBuilder();
		if (passengerCategories == null || passengerCategories.isEmpty())
		{
			sb.append(getString(R.string.order_single_ticket_select_product_other_needs_button));
		}
		else
		{
			// Counts are keyed by category id, while distinct categories below are found by
			// equality, so each distinct category looks up the count for its id.
			SparseIntArray categoryCount = new SparseIntArray();
			for(PassengerCategoryDto category : passengerCategories)
			{
				int id = category.getCategoryId();
				int count = categoryCount.get(id, 0);
				categoryCount.put(id, count + 1);
			}

			List<PassengerCategoryDto> categorySet = new ArrayList<PassengerCategoryDto>();
			categorySet.addAll(new HashSet<PassengerCategoryDto>(passengerCategories));
			if (categorySet.size() > 2)
			{
				sb.append(passengerCategories.size());
				sb.append(getString(R.string.order_select_ticket_product_options_selected));
			}
			else
			{
				Collections.sort(categorySet);
				for (PassengerCategoryDto category : categorySet)
				{
					if (sb.length() > 0)
					{
						sb.append(", ");
					}

					int count = categoryCount.get(category.getCategoryId());
					String categoryName = null;
					if (count > 1)
					{
						categoryName = AppUtils.getLocalizedText(category.getPluralName());
					}
					if (categoryName == null || categoryName.isEmpty())
					{
						categoryName = AppUtils.getLocalizedText(category.getCategoryName());
					}
					sb
						.append(count)
						.append(" ")
						.append(categoryName);
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Sorts the products in place (this is the session's own list), adds one row per product, then
	 * checks the cheapest and shows its price on the next button. It needs a non-empty list, since
	 * otherwise defaultProduct stays null; loadOrders calls it only when products were returned.
	 */
	private void showOrderProducts(List<OrderDetailsDto> products)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		int productCount = 0;
		sortOrderDetails(products);
		ProductViewHolder defaultProduct = null;

		productViews = new ArrayList<View>();
		for (OrderDetailsDto product : products)
		{
			defaultProduct = bindProductView(inflater, defaultProduct, product, productCount, products.size());
			productCount++;
		}

		defaultProduct.checkBox.setChecked(true);
		selectedOrder = defaultProduct.orderDetails;
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(defaultProduct.orderDetails.getTotalPriceNOK())));
	}

	/**
	 * Builds the view for a restored passenger, using the passenger itself as the tag. The click
	 * listener reads the tag at click time, so after onActivityResult replaces it, the chooser
	 * gets the passenger's current choice.
	 */
	private View createPassengerView(Passenger passenger)
	{
		View passengerView =
			LayoutInflater
				.from(this)
				.inflate(R.layout.order_select_product_passenger, passengerListLayout, false);

		passengerView.setTag(passenger);

		String discountTypeText = "";

		if (passenger.getPassengerCategory() != null && passenger.getPassengerCategory().getDiscountType() != null)
		{
			int discountTypeStringId =
				DiscountTypeAdapter.getDiscountTypeTextId(passenger.getPassengerCategory().getDiscountType());
			if (discountTypeStringId != -1)
			{
				discountTypeText = getString(discountTypeStringId);
			}
		}

		TextView passengerCategoryText =
			(TextView) passengerView.findViewById(R.id.selected_passenger_category);
		TextView discountTypeTextView =
			(TextView) passengerView.findViewById(R.id.selected_passenger_category_discount_type);

		passengerCategoryText.setText(AppUtils.getLocalizedText(passenger.getPassengerCategory().getCategoryName()));
		if (discountTypeText.length() > 0)
		{
			discountTypeTextView.setVisibility(View.VISIBLE);
			discountTypeTextView.setText(discountTypeText);
		}
		else
		{
			discountTypeTextView.setVisibility(View.GONE);
		}

		passengerView.findViewById(R.id.btn_change_discount_type).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(OrderSelectTicketProduct.this,
					ChooseDiscountType.class);
				ArrayList<PassengerCategoryDto> passengerCategoryList =
					new ArrayList<PassengerCategoryDto>(orderSession.getPassenegerCategoryList());
				Passenger passenger = (Passenger) passengerView.getTag();
				intent.putExtra("passenger_categories",
					new PassengerCategoryListWrapper(passengerCategoryList));
				intent.putExtra("passenger", passenger);

				if (employeePassengers != null)
				{
					// offer only employee ticket bearers not already used by another passenger
					ArrayList<Passenger> newEmployeeList = new ArrayList<Passenger>();
					for (Passenger employeePassenger : employeePassengers)
					{
						boolean usedByOther = false;
						for (Passenger p : getSelectedPassengers())
						{
							// The identity check skips the passenger being edited, so its own
							// bearer stays on offer. For example, with bearers 100 and 200 and
							// another passenger holding 100 with the same intent, only 200 is
							// offered.
							if (passenger != p)
							{
								if (employeePassenger.getCustomerNumber() == p.getCustomerNumber()
									&& employeePassenger.getDiscountIntent() == p.getDiscountIntent())
								{
									usedByOther = true;
									break;
								}
							}
						}
						if (!usedByOther)
							newEmployeeList.add(employeePassenger);
					}
					intent.putExtra("passengerList", newEmployeeList);
				}
				// request code 1: passenger category selection
				startActivityForResult(intent, 1);
			}
		});

		return passengerView;
	}

	/**
	 * Builds a fresh passenger view whose passenger number is the given index. Index 0 takes the
	 * default passenger's customer number and category but not its discount intent, and every
	 * later index gets the first session category with customer number 0. The click handling is
	 * the same as in createPassengerView.
	 */
	private View createPassengerViewAt(int passengerNumber)
	{
		View passengerView =
			LayoutInflater
				.from(this)
				.inflate(R.layout.order_select_product_passenger, passengerListLayout, false);


		Passenger passenger;
		if (passengerNumber == 0)
		{
			// The default passenger comes from loadDefaultPassenger, which must have run first.
			passenger = new Passenger(passengerNumber, defaultPassenger.getCustomerNumber(), defaultPassenger.getPassengerCategory());

		}
		else
		{
			List<PassengerCategoryDto> passengerCategoryList =
				orderSession.getPassenegerCategoryList();
			passenger = new Passenger(passengerNumber, 0, passengerCategoryList.get(0));
		}
		passengerView.setTag(passenger);

		String discountTypeText = "";
		if (passenger.getPassengerCategory() != null && passenger.getPassengerCategory().getDiscountType() != null)
		{
			int discountTypeStringId =
				DiscountTypeAdapter.getDiscountTypeTextId(passenger.getPassengerCategory().getDiscountType());
			if (discountTypeStringId != -1)
			{
				discountTypeText = getString(discountTypeStringId);
			}
		}

		TextView passengerCategoryText =
			(TextView) passengerView.findViewById(R.id.selected_passenger_category);
		TextView discountTypeTextView =
			(TextView) passengerView.findViewById(R.id.selected_passenger_category_discount_type);

		passengerCategoryText.setText(AppUtils.getLocalizedText(passenger.getPassengerCategory().getCategoryName()));
		if (discountTypeText.length() > 0)
		{
			discountTypeTextView.setVisibility(View.VISIBLE);
			discountTypeTextView.setText(discountTypeText);
		}
		else
		{
			discountTypeTextView.setVisibility(View.GONE);
		}

		passengerView.findViewById(R.id.btn_change_discount_type).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(OrderSelectTicketProduct.this,
					ChooseDiscountType.class);
				ArrayList<PassengerCategoryDto> passengerCategoryList =
					new ArrayList<PassengerCategoryDto>(orderSession.getPassenegerCategoryList());
				Passenger passenger = (Passenger) passengerView.getTag();
				intent.putExtra("passenger_categories",
					new PassengerCategoryListWrapper(passengerCategoryList));
				intent.putExtra("passenger", passenger);
				if (employeePassengers != null)
				{
					// offer only employee ticket bearers not already used by another passenger
					ArrayList<Passenger> newEmployeeList = new ArrayList<Passenger>();
					for (Passenger employeePassenger : employeePassengers)
					{
						boolean usedByOther = false;
						for (Passenger p : getSelectedPassengers())
						{
							if (passenger != p)
							{
								if (employeePassenger.getCustomerNumber() == p.getCustomerNumber()
									&& employeePassenger.getDiscountIntent() == p.getDiscountIntent())
								{
									usedByOther = true;
									break;
								}
							}
						}
						if (!usedByOther)
							newEmployeeList.add(employeePassenger);
					}
					intent.putExtra("passengerList", newEmployeeList);
				}
				// request code 1: passenger category selection
				startActivityForResult(intent, 1);

			}
		});

		return passengerView;
	}

	/**
	 * Collections.sort is stable, so products keep their server order within the regular group and
	 * within the isMinipris group.
	 */
	private void sortOrderDetails(List<OrderDetailsDto> orderDetails)
	{
		// regular products first, minipris products last
		Collections.sort(orderDetails, new Comparator<OrderDetailsDto>()
		{
			@Override
			public int compare(OrderDetailsDto lhs, OrderDetailsDto rhs)
			{
				if (lhs.isMinipris() && !rhs.isMinipris())
				{
					return 1;
				}

				if (!lhs.isMinipris() && rhs.isMinipris())
				{
					return -1;
				}

				return 0;
			}
		});
	}

	/**
	 * Shows a progress dialog and sends the passengers to OrderProductsTask. The traveller count
	 * covers only the regular passengers from the views, while the passenger list may also hold
	 * one extra entry per special accommodation; with 2 passengers and 1 accommodation the count
	 * is 2 and the list holds 3. A null result means failure, an empty list means sold out, and
	 * anything else is stored in the session and shown.
	 */
	private void loadOrders(final List<Passenger> passengers)
	{
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_notification));
		PostOrdersFromTrainJourneysDto trainJourneyWrapper = new PostOrdersFromTrainJourneysDto();
		final int travellerCount = getSelectedPassengers().size();
		trainJourneyWrapper.setNumberOfTravellers(travellerCount);
		trainJourneyWrapper.setPassengerCategoryWrapperList(passengers);
		trainJourneyWrapper.setTrainJourneyDtoList(orderSession.getItinerary());
		trainJourneyWrapper.setTripId(orderSession.getItinerary().getTripId());

		Bundle requestExtras = new Bundle();
		requestExtras.putSerializable("itinerary", trainJourneyWrapper);
		requestExtras.putSerializable("passengerList", (Serializable) passengers);

		new OrderProductsTask(this)
		{
			@Override
			protected void onPostExecute(List<OrderDetailsDto> orderList)
			{
				pricesLoading = false;
				// Old rows are cleared on every outcome, so a failed or empty result leaves no
				// product that can still be picked.
				productList.removeAllViews();
				progressDialog.dismiss();
				if (orderList != null)
				{
					nextButton.setVisibility(View.VISIBLE);
					if (orderList.size() > 0)
					{
						nextButton.setEnabled(true);
						orderSession.setOrders(orderList);
						// The traveller count is stored only with a successful result, so the
						// session keeps the count and orders from the same request.
						orderSession.setNumberOfTravellers(travellerCount);
						showOrderProducts(orderSession.getOrders());
					} else {
						nextButton.setText(R.string.order_single_ticket_select_accomodation_sold_out);
						nextButton.setEnabled(false);
					}
				} else {
                    nextButton.setVisibility(View.INVISIBLE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderSelectTicketProduct.this);

                    builder.setMessage(R.string.error_try_again);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The retry resends the same passenger list captured by this call, not
                            // the passengers currently shown.
                            loadOrders(passengers);

                        }
                    });
                    builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    // Keeps a single error dialog even when several failed requests finish in a
                    // row.
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    errorDialog = builder.create();
                    errorDialog.show();
                }
			}

		}.execute(requestExtras);

	}

	/**
	 * The row's tag holds its ProductViewHolder, set by bindProductView before this listener is
	 * attached.
	 */
	private void setProductClickListener(View productView)
	{
		productView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ProductViewHolder productViewHolder = (ProductViewHolder) v.getTag();
				selectProduct(productViewHolder);
			}
		});
	}

	/**
	 * Inflates one product row, sets its background, label and price, and returns whichever holder
	 * is cheaper: the running cheapest passed in, or this row's. The comparison is strict, so with
	 * prices 300, 200 and 200 the first 200 row stays selected.
	 */
	private ProductViewHolder bindProductView(LayoutInflater inflater, ProductViewHolder productViewHolder, OrderDetailsDto product, int productCount, int productCountTotal)
	{
		View productView = inflater.inflate(R.layout.order_select_product_element, productList, false);
		productCount = setProductBackground(productCount, productCountTotal, productView);

		TextView price = (TextView) productView.findViewById(R.id.price);
		CheckBox checkBox = (CheckBox) productView.findViewById(R.id.checkBox);
		TextView miniprisInfo = (TextView) productView.findViewById(R.id.miniprisInfo);

		int checkBoxLabel = R.string.order_single_ticket_select_product_regular;
		if (product.isMinipris())
		{
			miniprisInfo.setVisibility(View.VISIBLE);
			checkBoxLabel = R.string.order_single_ticket_select_product_minipris;
		}
		else
		{
			miniprisInfo.setVisibility(View.GONE);
		}

		checkBox.setText(checkBoxLabel);
		// Below API 17 the checkbox text gets 10 dp of extra left padding, converted to pixels and
		// rounded: at density 2.0 that is 10 * 2.0 + 0.5 = 20.5, cut to 20 px.
		if(Build.VERSION.SDK_INT < 17)
		{
			final float scale = getResources().getDisplayMetrics().density;
			int pixels = (int) (10 * scale + 0.5f);
			checkBox.setPadding(checkBox.getPaddingLeft() + pixels, checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
		}
		// The price text is the order's NOK total followed by the currency string; the cheapest
		// row is chosen by getTotalPrice instead.
		price.setText(String.valueOf(product.getTotalPriceNOK()) + " " + getString(R.string.kr));
		ProductViewHolder currentProductViewHolder = new ProductViewHolder();
		currentProductViewHolder.checkBox = checkBox;
		currentProductViewHolder.orderDetails = product;
		// the cheapest product is selected by default
		if (productViewHolder == null)
		{
			productViewHolder = currentProductViewHolder;
		}
		else if (productViewHolder.orderDetails.getTotalPrice() > currentProductViewHolder.orderDetails.getTotalPrice())
		{
			productViewHolder = currentProductViewHolder;
		}

		productView.setTag(currentProductViewHolder);
		setProductClickListener(productView);
		productList.addView(productView);
		productViews.add(productView);
		return productViewHolder;
	}

	/**
	 * Picks the row shape from the row's position: the first of several rows gets the top shape, a
	 * single row gets the full shape, the last row gets the bottom shape and the rest get the
	 * middle shape. Three rows come out as top, middle, bottom.
	 */
	private int setProductBackground(int productCount, int productCountTotal, View productView)
	{
		if (productCount == 0 && productCountTotal > 1)
		{
			productView.setBackgroundResource(R.drawable.btn_airfix_white_top);
		}
		else if (productCount == 0 && productCountTotal == 1)
		{
			productView.setBackgroundResource(R.drawable.btn_airfix_white);
		}
		else if (productCount == productCountTotal - 1)
		{
			productView.setBackgroundResource(R.drawable.btn_airfix_white_bottom);
		}
		else
		{
			productView.setBackgroundResource(R.drawable.btn_airfix_white_middle);
		}
		productCount++;
		return productCount;
	}

	/**
	 * Checkboxes are not grouped, so single selection is kept by unchecking every row before
	 * checking the chosen one.
	 */
	private void selectProduct(final ProductViewHolder productViewHolder)
	{
		for (View viewProduct : productViews)
		{
			ProductViewHolder holder = (ProductViewHolder) viewProduct.getTag();
			holder.checkBox.setChecked(false);
		}
		productViewHolder.checkBox.setChecked(true);
		selectedOrder = productViewHolder.orderDetails;
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, productViewHolder.orderDetails.getTotalPriceNOK()));
	}

	/**
	 * An order whose total price is 0 is let through only when some regular passenger uses an
	 * employee ticket; otherwise a message is shown and the user stays here. selectedOrder must
	 * already be set, which needs at least one product list shown.
	 */
	private void proceedToNext()
	{
		if (pricesLoading)
		{
			// The toast text is shown as it stands, and the price request is sent again.
			Toast.makeText(OrderSelectTicketProduct.this, "henter priser", Toast.LENGTH_LONG).show();
			loadOrders(getAllPassengers());
		}
		else
		{
			final boolean isEmployeeTicket = hasEmployeeTicket();
			if(selectedOrder.getTotalPrice() > 0 || isEmployeeTicket)
			{
				orderSession.setSelectedOrder(selectedOrder);
				Intent intent = new Intent(OrderSelectTicketProduct.this, OrderSelectAccomondation.class);
				intent.putExtra("order_session", orderSession);
				startActivity(intent);
			}
			else
			{
				Toast.makeText(this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Only the regular passengers are checked; special accommodation entries carry no discount
	 * intent.
	 */
	private boolean hasEmployeeTicket()
	{
		boolean hasEmployeeTicket = false;
		List<Passenger> selectedPassengers = getSelectedPassengers();
		for(Passenger passenger : selectedPassengers)
		{
			if(passenger.getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET)
			{
				hasEmployeeTicket = true;
				break;
			}
		}
		return hasEmployeeTicket;
	}

	/**
	 * Returns the regular passengers in view order, which is also passenger number order; views
	 * without a tag are skipped.
	 */
	private List<Passenger> getSelectedPassengers()
	{
		List<Passenger> passengers = new ArrayList<Passenger>();
		if (passengerViews != null)
		{
			for (View passengerView : passengerViews)
			{
				if (passengerView != null && passengerView.getTag() != null)
				{
					passengers.add((Passenger) passengerView.getTag());
				}
			}
		}
		return passengers;
	}

	/**
	 * One entry per regular passenger, duplicates kept, in passenger order; the special luggage
	 * screen receives this list.
	 */
	private List<PassengerCategoryDto> getSelectedCategories()
	{
		List<Passenger> passengers = getSelectedPassengers();
		List<PassengerCategoryDto> categories = new ArrayList<PassengerCategoryDto>(passengers.size());
		for (Passenger passenger : passengers)
		{
			categories.add(passenger.getPassengerCategory());
		}
		return categories;
	}

	private List<Passenger> getAllPassengers()
	{
		List<Passenger> passengers = getSelectedPassengers();
		passengers = appendSpecialPassengers(passengers);
		return passengers;
	}

	/**
	 * Returns a new list, leaving the given one untouched, with one passenger per chosen
	 * accommodation and customer number 0. Numbers continue from the highest regular passenger
	 * number, so passengers 0 and 1 plus two accommodations give numbers 2 and 3.
	 */
	private List<Passenger> appendSpecialPassengers(List<Passenger> passengers)
	{
		List<Passenger> list = new ArrayList<Passenger>(passengers);
		if (passengerCategories != null && !passengerCategories.isEmpty())
		{
			int maxPassengerNumber = 0;
			for (Passenger passenger : passengers)
			{
				if (passenger.getPassengerNumber() > maxPassengerNumber)
				{
					maxPassengerNumber = passenger.getPassengerNumber();
				}
			}

			// special accommodations are numbered after the regular passengers
			for (PassengerCategoryDto category : passengerCategories)
			{
				int passengerNumber = ++maxPassengerNumber;
				Passenger passenger = new Passenger(passengerNumber, 0, category);
				list.add(passenger);
			}
		}

		return list;
	}

	/**
	 * Pairs a product row's checkbox with its order; it is stored as the row's tag for
	 * selectProduct.
	 */
	class ProductViewHolder
	{
		CheckBox checkBox;
		OrderDetailsDto orderDetails;

	}

	/**
	 * Builds employeePassengers from the loaded customer: the customer's own ticket right first,
	 * then any related bearers. The list is created even for customers without employee tickets,
	 * so it is then empty rather than null. When the default passenger was saved as an employee
	 * ticket, passenger 0 is restored to that bearer and prices are reloaded.
	 */
	public void onCustomerLoaded(CustomerDto customerDto)
	{
		if(customerDto != null)
		{
			this.customer = customerDto;
			employeePassengers = new ArrayList<Passenger>();
			if(customerDto.isEmployeeTicket())
			{
				// Used only when the session has no category list; otherwise the first session
				// category's id is taken.
				int employeeCategoryId = 1;
				if(orderSession.getPassenegerCategoryList() != null)
				{
					employeeCategoryId = orderSession.getPassenegerCategoryList().get(0).getCategoryId();
				}
				Passenger customerPassenger = createTicketRightPassenger(customerDto.getTicketRight(), employeeCategoryId);
				employeePassengers.add(customerPassenger);
				List<TicketRight> otherTicketRights = customerDto.getRelatedEmployeeTicketBearers();
				if(otherTicketRights != null)
				{
					for(TicketRight ticketRight : otherTicketRights)
					{
						customerPassenger = createTicketRightPassenger(ticketRight, employeeCategoryId);
						employeePassengers.add(customerPassenger);
					}
				}

				if(defaultPassenger.getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET)
				{
					List<Passenger> passengers = getSelectedPassengers();
					// Passenger 0 exists because onCreate always builds at least one passenger
					// view before onStart sends this request.
					Passenger firstPassenger = passengers.get(0);
					if(defaultPassenger.getCustomerNumber() > 0)
					{
						firstPassenger.setCustomerNumber(defaultPassenger.getCustomerNumber());
						firstPassenger.setDiscountIntent(DiscountIntent.EMPLOYEE_TICKET);
						if(otherTicketRights != null)
						{
							for(TicketRight ticketRight : otherTicketRights)
							{
								// The customer's own ticket right is not in this list, so a
								// matching name is found only for a related bearer.
								if(firstPassenger.getCustomerNumber() == ticketRight.getCustomerId())
								{
									firstPassenger.getPassengerCategory().setCategoryName(AppUtils.createLocaleTexts(ticketRight.getName()));
									break;
								}
							}
						}
					}
					// This passes the same list that getAllPassengers would build from the current
					// views.
					loadOrders(appendSpecialPassengers(passengers));

				}
			}
		}
	}

	/**
	 * Wraps a ticket right as a passenger: a new category with the given id, the bearer's name,
	 * the period ticket name as its description, sort order 0 and no discount type, and passenger
	 * number 0 with the bearer's customer id.
	 */
	private Passenger createTicketRightPassenger(TicketRight ticketRight, int employeeCategoryId)
	{
		PassengerCategoryDto passengerCategoryEmployees = new PassengerCategoryDto();
		passengerCategoryEmployees.setCategoryId(employeeCategoryId);
		passengerCategoryEmployees.setCategoryName(AppUtils.createLocaleTexts(ticketRight.getName()));
		passengerCategoryEmployees.setOperator(OperatorEnum.NSB);
		passengerCategoryEmployees.setSortOrder(0);
		passengerCategoryEmployees.setDiscountType(DiscountTypeEnum.NONE);
		passengerCategoryEmployees.setCategoryDescription(AppUtils.createLocaleTexts(ticketRight.getPeriodTicketName()));
		return new Passenger(0, ticketRight.getCustomerId(), passengerCategoryEmployees, true);
	}

	/**
	 * Passes a loaded customer to onCustomerLoaded; a failed request leaves employeePassengers as
	 * it was.
	 */
	class CustomerLoadListener implements RequestListener<CustomerDto>
	{
		@Override
		public void onRequestSuccess(CustomerDto customer)
		{
			handleCustomerInfo(customer);
		}

		@Override
		public void onRequestFailure(SpiceException exception)
		{
			// failures are ignored; the employee passenger list stays unset
		}

		public void handleCustomerInfo(final CustomerDto customer)
		{
			onCustomerLoaded(customer);
		}
	}

}
