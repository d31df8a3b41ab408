/*
 * Lets the user choose how many passengers (1 to 8) are travelling, set each passenger's category
 * and pick a priced ticket product for one journey, then passes the chosen order on to the
 * accommodation step. onCreate reads the OrderSession and ItineraryDto from the intent and builds
 * the default passenger from shared preferences. It then calls setPassengerCount(1), which builds
 * the passenger rows and calls requestPrices; requestPrices hands the passengers to
 * VerifyJourneyAsyncTask. showProducts turns a list of priced orders into checkable rows and
 * preselects the cheapest. onStart loads the logged-in customer's profile through the
 * SpiceManager, and handleCustomerInfo may rewrite the first passenger as an employee ticket.
 * Edits from the passenger dialog come back through onActivityResult; each of these changes
 * requests prices again.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.order.singleticket.adapter.DiscountTypeAdapter;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PostOrdersFromTrainJourneysDto;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;
import com.obrodex.nsbmob.app.model.tripplanner.ItineraryDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.request.customer.CustomerInfoRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.JourneyFormatter;
import com.obrodex.nsbmob.app.widget.stationDot.GraficalStationLineView;
import com.obrodex.nsbmob.app.widget.stationDot.anchor.StationAnchor;
import com.octo.android.robospice.SpiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The View.OnClickListener interface serves only the next button. The global layout listener keeps
 * the station line drawing aligned with its anchor views.
 */
public class OrderSelectTicketProduct extends NsbRootActivity implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * One inflated row per priced product, each tagged with its ProductViewHolder. The list is
	 * rebuilt on every showProducts call, and selectProduct walks it to uncheck all rows.
	 */
	List<View> productViews;
	/**
	 * Passenger rows in order, each tagged with its Passenger. A row's index equals its passenger
	 * number, and onActivityResult relies on that to find the row to update.
	 */
	List<View> passengerViews;
	/**
	 * Filled by handleCustomerInfo with the employee and the related ticket bearers from the
	 * customer profile.
	 */
	List<Passenger> ticketPassengers;
	OrderSession orderSession;
	/**
	 * The product whose total is sent on by the next button. It is set by selectProduct and by
	 * showProducts.
	 */
	OrderDetailsDto selectedOrder;
	private ItineraryDto itinerary;
	private ImageButton addPassengerButton;
	private ImageButton removePassengerButton;
	Button nextButton;
	TextView passengerCountText;
	LinearLayout productList;
	private LinearLayout passengerList;
	/**
	 * When true, the next button asks for prices again instead of moving on.
	 */
	boolean fetchingPrices;
	private GraficalStationLineView stationLineView;
	private CustomerDto customer;
	/**
	 * Started in onStart and told to stop in onStop, so its lifetime follows the visible activity.
	 */
	private SpiceManager spiceManager;
	AlertDialog progressDialog;
	/**
	 * Built from the stored preferences. The first passenger row copies its customer number and
	 * category, and onActivityResult replaces it.
	 */
	private Passenger defaultPassenger;

	/**
	 * The manager is created here, before onStart, so that start and shouldStop always act on the
	 * same instance.
	 */
	public OrderSelectTicketProduct() {
		spiceManager = new SpiceManager(
				NsbSpiceService.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		passengerViews = new ArrayList<View>();

		// Both extras are used without checks in the rest of onCreate and by loadDefaultPassenger.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			orderSession = (OrderSession) bundle.getSerializable("order_session");
			itinerary = (ItineraryDto) bundle.getSerializable("ItineraryObject");
		}

		fetchingPrices = false;
		
		setContentView(R.layout.order_select_product);
		setTitle(itinerary.departureStation.name + " - "
				+ itinerary.arrivalStation.name);

		((TextView) findViewById(R.id.dateText)).setText(itinerary.departureTime
				.get_ddMMMyyyy_HHMM_FormatedDate()
				+ " - "
				+ itinerary.arrivalTime.get_ddMMMyyyy_HHMM_FormatedDate());

		View fromView = findViewById(R.id.from_station_graphic);
		View toView = findViewById(R.id.to_station_graphic);
		// The anchor links the from-station and to-station graphics. Their screen positions are
		// only known after layout, so onGlobalLayout refreshes the anchors.
		stationLineView = (GraficalStationLineView) findViewById(R.id.stationlist_overlay);
		findViewById(R.id.stationlist).getViewTreeObserver()
				.addOnGlobalLayoutListener(this);
		stationLineView.addAnchor(new StationAnchor(fromView, toView, getResources()
				.getColor(R.color.background_gray_dark)));

		((TextView) findViewById(R.id.from_station_text))
				.setText(itinerary.getDepartureStation().name.toString());
		((TextView) findViewById(R.id.to_station_text))
				.setText(itinerary.getArrivalStation().name.toString());

		removePassengerButton = (ImageButton) findViewById(R.id.remove_passenger);
		removePassengerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new count is the current row count minus one, and the list only shrinks
				// while at least one row remains. For example, 2 rows give count 1 and shrink to
				// 1. With 1 row, count is 0, so only the button icons are updated.
				int count = passengerViews.size() - 1;
				if (count > 0) {
					passengerCountText.setText(getString(
							R.string.order_single_ticket_select_product_select_number_of_passengers, count));
					setPassengerCount(count);
				}
				updatePassengerButtons(count);

			}
		});

		addPassengerButton = (ImageButton) findViewById(R.id.add_passenger);
		addPassengerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Eight is the upper limit. For example, 8 rows give count 9: nothing changes, and
				// updatePassengerButtons(9) shows the plus icon as inactive.
				int count = passengerViews.size() + 1;
				if (count <= 8) {
					passengerCountText.setText(getString(
							R.string.order_single_ticket_select_product_select_number_of_passengers, count));
					setPassengerCount(count);
				}
				updatePassengerButtons(count);

			}
		});

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, "0"));
		nextButton.setOnClickListener(this);

		// No rows exist yet, so this call sees 0: minus inactive, plus active.
		updatePassengerButtons(passengerViews.size());

		// This must run before setPassengerCount(1), because the first passenger row reads
		// defaultPassenger.
		loadDefaultPassenger();

		passengerCountText = (TextView) findViewById(R.id.order_number_of_travlers_txt);
		passengerCountText.setText(getString(R.string.order_single_ticket_select_product_select_number_of_passengers, 1
			));
		
		passengerList = (LinearLayout) findViewById(R.id.passengerList);
		productList = (LinearLayout) findViewById(R.id.productList);
		// Builds the first passenger row and starts the first price request. passengerList and
		// productList must already be assigned at this point.
		setPassengerCount(1);
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);

		spiceManager.start(this);

		// A stored userhash means a profile can be fetched. The customer null check stops a
		// refetch when the activity restarts after the profile has already loaded.
		SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);
		String userhash = preferences.getString("userhash", null);
		long profile_time = preferences.getLong("collected_profile_time", 0);
		if (userhash != null && customer == null) {

			CustomerInfoRequest request = new CustomerInfoRequest(this);

			// a previously collected profile may be served from the cache for one day
			if (profile_time > 0) {
				spiceManager.execute(request,
						"customer-info-" + userhash, 86400000L,
						new ProfileInfoReqestLisener(this));
			} else {
				// The cache key is the same as above, but no stored profile time exists, so the
				// call uses -1 as the cache duration instead of one day (86400000 ms).
				spiceManager.execute(request, "customer-info-"
						+ userhash, -1L,
						new ProfileInfoReqestLisener(this));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop();

		// Dismissing the dialog here keeps it from outliving the visible activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		spiceManager.shouldStop();
	}

	/**
	 * Matches the stored category id and discount type against the session's categories, and falls
	 * back to the first category with customer number 0. For example, a stored id of 0 or an id
	 * with no match gives categories.get(0). If the list is null or empty, defaultPassenger is not
	 * assigned.
	 */
	private void loadDefaultPassenger() {
		SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);

		int passengerCategory_id = preferences.getInt("passengerCategory", 0);
		// The discount type is stored as an enum ordinal. A missing key gives 0, the first
		// constant.
		DiscountTypeEnum discountType = DiscountTypeEnum.values()[preferences
				.getInt("discountType", 0)];
		DiscountIntent discountIntent = DiscountIntent.valueOf(preferences
				.getString("discountIntent", DiscountIntent.NONE.name()));

		int customerId = 0;
		List<PassengerCategoryDto> passengerCategories = orderSession
				.getPassenegerCategoryList();
		boolean useDefault = true;
		if (passengerCategories != null && passengerCategories.size() > 0) {
			if (passengerCategory_id > 0) {
				for (PassengerCategoryDto category : passengerCategories) {
					if (category.getCategoryId() == passengerCategory_id
							&& category.getDiscountType() == discountType) {
						useDefault = false;
						boolean employeeTicket = false;
						// the customer id may have been stored as a string
						if (category.getDiscountType().equals(
								DiscountTypeEnum.CUSTOMER_CARD)) {
							// customerID may be stored as a String. Reading it as an int then
							// throws ClassCastException, so the fallback parses the string and
							// rewrites it as an int so that later reads succeed.
							try {
								customerId = preferences
										.getInt("customerID", 0);
							} catch (ClassCastException e) {
								String tmp = preferences.getString(
										"customerID", null);
								if (tmp != null) {
									customerId = Integer.parseInt(tmp);
									preferences.edit().putInt("customerID",
											customerId).commit();
								}

							}
						} else if (discountIntent == DiscountIntent.EMPLOYEE_TICKET) {
							try {
								customerId = preferences.getInt("customerID", 0);
							} catch (ClassCastException e) {
								String tmp = preferences.getString(
										"customerID", null);
								if (tmp != null) {
									customerId = Integer.parseInt(tmp);
									preferences.edit().putInt("customerID",
											customerId).commit();
								}

							}

							// An employee ticket is only marked when the stored customer id is
							// positive. A customer card never sets this flag.
							employeeTicket = customerId > 0;
						}

						defaultPassenger = new Passenger(category, customerId,
								employeeTicket);
						break;
					}
				}

				if (useDefault)
					defaultPassenger = new Passenger(passengerCategories.get(0), 0);
			} else {

				defaultPassenger = new Passenger(passengerCategories.get(0), 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			if (!fetchingPrices) {
				boolean hasEmployeeTicket = false;

				for (Passenger p : getPassengers()) {
					if (p.getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET) {
						hasEmployeeTicket = true;
						break;
					}
				}

				// A total of zero or less blocks the next step unless some passenger has the
				// employee-ticket intent. For example, a free employee ticket still goes through.
				if (selectedOrder.getTotalPrice() <= 0 && !hasEmployeeTicket) {
					Toast.makeText(this, getString(R.string.order_price_is_zero_message),
							Toast.LENGTH_LONG).show();
					return;
				}

				orderSession.setSelectedOrder(selectedOrder);
				Intent intent = new Intent(this,
						OrderSelectAccomondation.class);
				intent.putExtra("order_session", orderSession);
				this.startActivity(intent);
			} else {

				// While prices are still loading, a tap asks for them again with the current
				// passengers.
				Toast.makeText(this, "henter priser",
						Toast.LENGTH_LONG).show();
				requestPrices(getPassengers());
			}

		}
	}

	/**
	 * Icon rules: count at most 1 shows minus as inactive, and count at least 2 shows it as
	 * active. Count at most 7 shows plus as active, and count at least 8 shows it as inactive. For
	 * example, 8 gives an active minus and an inactive plus.
	 */
	private void updatePassengerButtons(int numberOfPassengers) {
		if (numberOfPassengers <= 1) {
			removePassengerButton.setImageResource(R.drawable.ic_minus_inactive);
			removePassengerButton.invalidate();
		} else if (numberOfPassengers >= 2) {
			removePassengerButton.setImageResource(R.drawable.ic_minus_active);
			removePassengerButton.invalidate();
		}
		if (numberOfPassengers <= 7) {
			addPassengerButton.setImageResource(R.drawable.ic_pluss_active);
			addPassengerButton.invalidate();
		} else if (numberOfPassengers >= 8) {
			addPassengerButton.setImageResource(R.drawable.ic_pluss_inactive);
			addPassengerButton.invalidate();
		}

		findViewById(R.id.numberOfPassengers).invalidate();
		addPassengerButton.refreshDrawableState();
		removePassengerButton.refreshDrawableState();
	}

	/**
	 * Keeps exactly one product checked by unchecking every row first. It also updates the chosen
	 * order and the total shown on the next button.
	 */
	void selectProduct(ProductViewHolder holder) {
		for (View view : productViews) {
			((ProductViewHolder) view.getTag()).checkBox.setChecked(false);
		}
		holder.checkBox.setChecked(true);
		selectedOrder = holder.orderDetails;
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable,
				holder.orderDetails.getTotalPriceNOK()));
	}

	/**
	 * Sorts the products with OrderDetailsComparator and gives each row a background by its
	 * position. For example, 3 products get top, middle and bottom, and a single product gets the
	 * fully rounded background.
	 */
	void showProducts(List<OrderDetailsDto> products) {
		LayoutInflater inflater = LayoutInflater.from(this);
		Collections.sort(products, new OrderDetailsComparator(this));
		productViews = new ArrayList<View>();
		int size = products.size();
		ProductViewHolder cheapest = null;
		int index = 0;
		for (OrderDetailsDto order : products) {
			View productView = inflater.inflate(R.layout.order_select_product_element, productList, false);

			// rounded corners depend on the element's place in the list
			if (index == 0 && size > 1) {
				productView.setBackgroundResource(R.drawable.btn_airfix_white_top);
			} else if (index == 0 && size == 1) {
				productView.setBackgroundResource(R.drawable.btn_airfix_white);
			} else if (index == size - 1) {
				productView.setBackgroundResource(R.drawable.btn_airfix_white_bottom);
			} else {
				productView.setBackgroundResource(R.drawable.btn_airfix_white_middle);
			}
			index++;

			TextView priceText = (TextView) productView.findViewById(R.id.price);
			CheckBox checkBox = (CheckBox) productView.findViewById(R.id.checkBox);
			TextView miniprisInfoText = (TextView) productView.findViewById(R.id.miniprisInfo);

			int label_id;
			if (order.isMinipris()) {
				miniprisInfoText.setVisibility(View.VISIBLE);
				label_id = R.string.order_single_ticket_select_product_minipris;
			} else {
				miniprisInfoText.setVisibility(View.GONE);
				label_id = R.string.order_single_ticket_select_product_regular;
			}
			checkBox.setText(label_id);

			// before API 17 the check box text is drawn over the box, so add 10dp of left padding
			if (Build.VERSION.SDK_INT < 17) {
				// Converts 10dp to pixels, rounded. For example, density 2.0 gives 2.0 * 10 + 0.5
				// = 20.5, cast to 20 pixels, added to the existing left padding.
				checkBox.setPadding((int) (getResources().getDisplayMetrics().density * 10.0F + 0.5F)
						+ checkBox.getPaddingLeft(), checkBox.getPaddingTop(),
						checkBox.getPaddingRight(), checkBox.getPaddingBottom());
			}

			priceText.setText(order.getTotalPriceNOK() + " " + getString(R.string.kr));

			ProductViewHolder holder = new ProductViewHolder(this);
			holder.checkBox = checkBox;
			holder.orderDetails = order;

			// the cheapest product is selected by default
			cheapest = cheapest != null
					&& cheapest.orderDetails.getTotalPrice() <= holder.orderDetails.getTotalPrice()
					? cheapest : holder;

			productView.setTag(holder);
			productView.setOnClickListener(new ProductClickListener(this));
			productList.addView(productView);
			productViews.add(productView);
		}

		cheapest.checkBox.setChecked(true);
		selectedOrder = cheapest.orderDetails;
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable,
				String.valueOf(cheapest.orderDetails.getTotalPriceNOK())));
	}

	/**
	 * Grows the list by inflating rows at the end, or shrinks it by removing rows from the end, so
	 * each passenger number keeps matching its index. The layout is then rebuilt from the list,
	 * and prices are always requested again, even when the count did not change.
	 */
	final void setPassengerCount(int count) {

		int currentCount = passengerViews.size();
		if (currentCount < count) {
			while (currentCount < count) {

				final View passengerView = (View) LayoutInflater.from(this).inflate(
						R.layout.order_select_product_passenger, passengerList,
						false);

				Passenger passenger = null;
				// Row 0 takes the default passenger's customer number and category. Every later
				// row starts with the session's first category and customer number 0.
				if (currentCount == 0) {
					passenger = new Passenger(currentCount, defaultPassenger
							.getCustomerNumber(), defaultPassenger
							.getPassengerCategory());

				} else {
					List<PassengerCategoryDto> categories = orderSession
							.getPassenegerCategoryList();
					passenger = new Passenger(currentCount, 0, categories.get(0));
				}

				passengerView.setTag(passenger);

				String discountType = "";
				if (passenger.getPassengerCategory() != null
						&& passenger.getPassengerCategory().getDiscountType() != null) {
					int label_id = DiscountTypeAdapter
							.getLabelResId(passenger.getPassengerCategory().getDiscountType());
					// A label id of -1 means the discount type has no label, so the discount line
					// is hidden below.
					if (label_id != -1)
						discountType = getString(label_id);
				}

				TextView passengerCategoryText = (TextView) passengerView
						.findViewById(R.id.selected_passenger_category);
				TextView discountTypeText = (TextView) passengerView
						.findViewById(R.id.selected_passenger_category_discount_type);
				passengerCategoryText.setText(JourneyFormatter
						.formatLabel(passenger.getPassengerCategory().getCategoryName()));

				if (discountType.length() > 0) {
					discountTypeText.setVisibility(View.VISIBLE);

					discountTypeText.setText(discountType);
				} else {
					discountTypeText.setVisibility(View.GONE);
				}

				View changeCategoryBtn = passengerView
						.findViewById(R.id.btn_change_discount_type);
				changeCategoryBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderSelectTicketProduct.this,
								IndividualDiscountTypeDialog.class);

						// The tag is read at click time, so a passenger replaced in
						// onActivityResult is the one whose number is sent. The result returns to
						// onActivityResult with request code 0.
						Passenger passenger1 = (Passenger) passengerView.getTag();
						intent.putExtra("passenger_number",
								passenger1.getPassengerNumber());
						OrderSelectTicketProduct.this.startActivityForResult(intent, 0);

					}
				});

				passengerViews.add(passengerView);

				currentCount++;
			}
		} else if (currentCount > count) {
			while (currentCount > count) {

				// Rows are always removed from the end, so the passengers that remain keep their
				// numbers.
				passengerViews.remove(currentCount - 1);

				currentCount--;
			}
		}

		// Rebuilds the layout from passengerViews so that the shown order matches the list.
		passengerList.removeAllViews();
		for (int i = 0; i < passengerViews.size(); i++) {
			View view = passengerViews.get(i);
			passengerList.addView(view);
		}
		requestPrices(getPassengers());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with RESULT_OK is handled. The returned passenger replaces the tag of the
		// row at its passenger number, and that row's labels are redrawn.
		if (resultCode == Activity.RESULT_OK) {
			Passenger newPassenger = (Passenger) data
					.getSerializableExtra("passenger");

			String discountType = "";
			if (newPassenger != null
					&& newPassenger.getPassengerCategory() != null
					&& newPassenger.getPassengerCategory().getDiscountType() != null) {
				int label_id = DiscountTypeAdapter
						.getLabelResId(newPassenger.getPassengerCategory().getDiscountType());
				if (label_id != -1)
					discountType = getString(label_id);
			}

			View passengerCell = passengerViews.get(newPassenger
					.getPassengerNumber());
			passengerCell.setTag(newPassenger);

			TextView pc_text_view = (TextView) passengerCell
					.findViewById(R.id.selected_passenger_category);
			TextView dt_text_view = (TextView) passengerCell
					.findViewById(R.id.selected_passenger_category_discount_type);
			pc_text_view.setText(JourneyFormatter
					.formatLabel(newPassenger.getPassengerCategory()
							.getCategoryName()));

			if (discountType.length() > 0) {
				dt_text_view.setVisibility(View.VISIBLE);

				dt_text_view.setText(discountType);
			} else {
				dt_text_view.setVisibility(View.GONE);
			}

			// The choice is saved as the new default only when exactly one passenger is
			// travelling. customerID is written only when it is nonzero, so an earlier stored id
			// is kept when the new number is 0.
			if (passengerViews.size() == 1) {
				PassengerCategoryDto category = newPassenger
						.getPassengerCategory();
				int customerNumber = newPassenger.getCustomerNumber();

				SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("passengerCategory", category.getCategoryId());
				editor.putInt("discountType", category.getDiscountType()
						.ordinal());

				if (newPassenger.getDiscountIntent() != null) {
					editor.putString("discountIntent", newPassenger
							.getDiscountIntent().name());
				} else {
					editor.remove("discountIntent");
				}
				if (customerNumber != 0) {

					editor.putInt("customerID", customerNumber);
				}

				editor.commit();

				defaultPassenger = new Passenger(category, customerNumber);
			}

			requestPrices(getPassengers());

		}
	}

	/**
	 * Shows a progress dialog and builds the request from the passenger count, the passengers and
	 * the session's train journeys. The task receives the dialog along with a bundle holding that
	 * request and the passenger list. The local itinerary hides the field of the same name.
	 */
	private void requestPrices(List<Passenger> passengers) {

		final ProgressDialog dialog = ProgressDialog.show(this, null,
				this.getString(R.string.order_single_ticket_updating_ticket_notification));

		int numberOfTickets = passengers.size();

		PostOrdersFromTrainJourneysDto itinerary = new PostOrdersFromTrainJourneysDto();
		itinerary.setNumberOfTravellers(numberOfTickets);
		itinerary.setPassengerCategoryWrapperList(passengers);

		itinerary.setTrainJourneyDtoList(orderSession.getItinerary());

		Bundle bundle = new Bundle();
		bundle.putSerializable("itinerary", itinerary);
		// The cast works for lists from getPassengers, which always returns an ArrayList.
		bundle.putSerializable("passengerList", (Serializable) passengers);

		VerifyJourneyAsyncTask task = new VerifyJourneyAsyncTask(this, this, dialog, numberOfTickets, passengers);

		task.execute(bundle);

	}

	/**
	 * Collects the Passenger tags in row order and skips null rows and null tags. The result is a
	 * new list on each call, and it is empty when there are no rows.
	 */
	final List<Passenger> getPassengers() {
		List<Passenger> passengers = new ArrayList<Passenger>();
		if (passengerViews != null) {
			for (View passengerView : passengerViews) {
				if (passengerView != null && passengerView.getTag() != null) {
					passengers.add((Passenger) passengerView.getTag());
				}
			}
		}

		return passengers;
	}

	@Override
	public void onGlobalLayout() {
		Log.d("NSB", "onGlobalLayout is called");

		if (stationLineView != null) {
			stationLineView.refreshAnchors();
			stationLineView.invalidate();
		}
	}

	/**
	 * A null profile is ignored. For employee-ticket customers, it builds passengers for the
	 * employee and each related bearer. The category id comes from the session's first category,
	 * or 1 when the list is null.
	 */
	public final void handleCustomerInfo(CustomerDto customerInfo) {

		if (customerInfo == null)
			return;

		this.customer = customerInfo;

		ticketPassengers = new ArrayList<Passenger>();

		if (this.customer.isEmployeeTicket()) {

			int categoryId = 1;
			if (orderSession.getPassenegerCategoryList() != null) {
				categoryId = orderSession.getPassenegerCategoryList()
						.get(0).getCategoryId();
			}

			Passenger employee = createPassenger(customerInfo.getTicketRight(),
					categoryId);
			ticketPassengers.add(employee);
			List<TicketRight> relatedBearers = customerInfo
					.getRelatedEmployeeTicketBearers();
			
			if (relatedBearers != null) {
				for (TicketRight right : relatedBearers) {

					ticketPassengers.add(createPassenger(right, categoryId));
				}

			}

			// When the stored default has the employee-ticket intent, the first row's passenger
			// takes the default customer number and intent. If that number matches a related
			// bearer, the category is renamed to that bearer's name. Prices are then requested
			// again.
			if (defaultPassenger.getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET) {
				List<Passenger> passengers = getPassengers();

				Passenger defCategory = passengers.get(0);
				if (defaultPassenger.getCustomerNumber() > 0) {
					defCategory.setCustomerNumber(defaultPassenger
							.getCustomerNumber());
					defCategory
							.setDiscountIntent(DiscountIntent.EMPLOYEE_TICKET);
					
					if(relatedBearers != null){
						for (TicketRight right : relatedBearers) {
							if(defCategory.getCustomerNumber() == right.getCustomerId()){
								PassengerCategoryDto newCategory =  defCategory.getPassengerCategory();
								newCategory.setCategoryName(JourneyFormatter
										.formatName(right.getName()));
								break;
							}	
						}
					}
				}

				requestPrices(passengers);
			}
		}
	}

	/**
	 * Builds a category with the given id, the NSB operator, sort order 0 and no discount. The
	 * name comes from the ticket right's holder, and the description from its period ticket. The
	 * passenger gets number 0 and the ticket right's customer id.
	 */
	private static Passenger createPassenger(TicketRight right, int categoryId) {
		PassengerCategoryDto category = new PassengerCategoryDto(); 
		category.setCategoryId(categoryId);
		category.setCategoryName(JourneyFormatter
				.formatName(right.getName()));
		category.setOperator(OperatorEnum.NSB);
		category.setSortOrder(0);
		category.setDiscountType(DiscountTypeEnum.NONE);
		category.setCategoryDescription(JourneyFormatter.formatName(right
				.getPeriodTicketName()));
		return new Passenger(0, right.getCustomerId(), category, true); 
	}

}
