/*
 * Base screen that lists the ticket products for a trip between two stops, for one passenger
 * category, lets the user pick one, and sends the choice to the next step. onCreate reads the trip
 * and any passed categories from the intent extras, fills the header views, then
 * loadPassengerCategories fetches categories if needed and always ends in the subclass's
 * refreshProducts. showProducts builds one checkable row per product and preselects the first when
 * nothing is selected, and selectProduct keeps exactly one row checked. Picking a new category in
 * ChooseDiscountType clears the selection and refreshes the products. The next button passes the
 * selected order and trip data to the activity given by getNextActivityClass.
 */
package com.obrodex.nsbmob.app.activities.old.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.backend.tasks.FetchPassengerCategoriesTask;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide how products are loaded (refreshProducts) and which activity follows
 * (getNextActivityClass); the category, selection and navigation logic is shared here.
 */
public abstract class OrderSelectSimpleTicketProduct extends NsbRootActivity implements View.OnClickListener {
	protected Button nextButton;
	private AnalyticsContainer analyticsContainer;
	protected AlertDialog alertDialog;
	protected LinearLayout productList;
	
	/**
	 * Null until a product is chosen; showProducts auto-selects the first row only while this is
	 * null, and onActivityResult resets it so a reloaded list gets a fresh default.
	 */
	protected OrderDetailsDto selectedOrder;
	protected PublicTransportStopDto fromStation;
	protected PublicTransportStopDto toStation;
	protected NSBDate departureDateTime;
	protected PassengerCategoryDto selectedPassengerCategory;
	/**
	 * Null until it comes from the extras or a fetch; while null, the change-category button
	 * retries the fetch instead of opening the chooser.
	 */
	protected List<PassengerCategoryDto> passengerCategoryList;
	protected boolean timeChanged;
	protected TextView selectedCategoryText;
	/**
	 * Replaced on each showProducts call; selectProduct walks it to uncheck every row before
	 * checking one.
	 */
	protected List<View> productViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_product_period_ticket);
		// Starts as null so loadPassengerCategories fetches unless the extras carry a list.
		passengerCategoryList = null;
		final Bundle bundle = getIntent().getExtras();
		// The fromStation and toStation extras are required, because their names are read
		// unconditionally below.
		if (bundle != null) {
			fromStation = (PublicTransportStopDto)bundle.getSerializable("fromStation");
			toStation = (PublicTransportStopDto)bundle.getSerializable("toStation");
			departureDateTime = (NSBDate)bundle.getSerializable("departureDateTime");
			// getBoolean yields false when the key is absent.
			timeChanged = bundle.getBoolean("timeChanged");
			if (bundle.containsKey("passenger_categories"))
				passengerCategoryList = (ArrayList<PassengerCategoryDto>)bundle.getSerializable("passenger_categories");
			if (bundle.containsKey("passenger_category"))
				selectedPassengerCategory = (PassengerCategoryDto)bundle.getSerializable("passenger_category");
            if (bundle.containsKey("analyticsContainer"))
                analyticsContainer = (AnalyticsContainer)bundle.getSerializable("analyticsContainer");
		}

		setActionBarTitle(fromStation.getName() + " - " + toStation.getName());

		bindDate();
		bindStations();
		setupNextButton();
		selectedCategoryText = (TextView)findViewById(R.id.selected_passenger_category);
		
		productList = (LinearLayout)findViewById(R.id.productList);
		View changeTypeButton = (View)findViewById(R.id.btn_change_discount_type);
		changeTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If categories never loaded, tapping retries the fetch, which also refreshes the
				// products, rather than opening the chooser.
				if (passengerCategoryList == null)
					loadPassengerCategories();
				else {
					Intent intent = new Intent(OrderSelectSimpleTicketProduct.this, ChooseDiscountType.class);
					intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
					intent.putExtra("passenger", new Passenger(selectedPassengerCategory, 0));
					// Request code 0 is the only one started here, so onActivityResult does not
					// check it.
					startActivityForResult(intent, 0);
				}
			}
		});
		// Whether a fetch runs or categories were already passed in, this ends in
		// refreshProducts(false).
		loadPassengerCategories();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the passed analytics screen name when there is one, else a fixed default.
        String path = analyticsContainer != null ? analyticsContainer.getScreenName() : "velg_produkt";
        Tracker t = ((NSBApplication) getApplication()).getTracker();
        t.setScreenName(path);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

	private void bindDate() {
		TextView dateTextView = (TextView)findViewById(R.id.dateText);
		dateTextView.setText(departureDateTime.get_ddMMMyyyy_HHMM_FormatedDate());
	}
	
	private void bindStations() {
		TextView fromStationTextView = (TextView) findViewById(R.id.from_station_text);
		fromStationTextView.setText(fromStation.getName());
		TextView toStationTextView = (TextView) findViewById(R.id.to_station_text);
		toStationTextView.setText(toStation.getName());
	}
	
	private void setupNextButton() {
		nextButton = (Button) findViewById(R.id.btn_next);
		// Shows a sum of 0 until showProducts sets the selected product's price.
		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(0)));
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next)
			proceedToNextStep();
	}
	
	/**
	 * Rows are appended to productList without removing its existing children. A selected order
	 * must exist afterwards, so products must be non-empty unless an order was already selected.
	 */
	public void showProducts(List<OrderDetailsDto> products) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		productViews = new ArrayList<View>();
		int k = 0;
		int n = products.size();
		ProductViewHolder cheapestProduct = null;
		for (OrderDetailsDto product : products) {
			final View productView = inflater.inflate(R.layout.order_select_product_element, productList, false);
			// k is the running row index used to pick the rounded background; for three products
			// the rows get top, middle and bottom.
			k = setItemBackground(k, n, productView);
			cheapestProduct = bindProductView(cheapestProduct, product, productView);

			setProductClickListener(productView);
			productList.addView(productView);
			productViews.add(productView);
			// Only the first row is auto-checked; after it selectedOrder is set, so later rows
			// stay unchecked.
			if (selectedOrder == null) {
				final ProductViewHolder p = (ProductViewHolder)productView.getTag();
				p.checkBox.setChecked(true);
				selectedOrder = p.orderDetails;
			}
		}

		nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(selectedOrder.getTotalPriceNOK())));		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the current category and product list unchanged.
		if(resultCode == RESULT_OK) {
			// Clearing the selection lets the next showProducts default to the first product of
			// the new list.
			selectedOrder = null;
			Passenger selectedPassenger = (Passenger)data.getSerializableExtra("passenger");
			selectedPassengerCategory = selectedPassenger.getPassengerCategory();
			refreshProducts(true);
		}
	}

	protected abstract void refreshProducts(boolean showProgress);

	protected abstract Class<?> getNextActivityClass();

	private void loadPassengerCategories() {
		// An empty list is treated like a missing one and triggers a fetch.
		if (passengerCategoryList == null || passengerCategoryList.size() == 0) {
			final ProgressDialog progressDialog = ProgressDialog.show(OrderSelectSimpleTicketProduct.this, null, getString(R.string.order_single_ticket_updating_ticket_categories));

			Bundle data = new Bundle();
			// The task receives the stops' trainStationDto values, not the whole stop objects.
			data.putSerializable("fromStation", fromStation.trainStationDto);
			data.putSerializable("toStation", toStation.trainStationDto);
			new FetchPassengerCategoriesTask(this) {
				@Override
				protected void onPostExecute(List<PassengerCategoryDto> result) {
					progressDialog.dismiss();
					// On a null result the list keeps its old value and a toast is shown, but
					// products are still refreshed.
					if (result != null) {
						final ArrayList<PassengerCategoryDto> dtos = new ArrayList<PassengerCategoryDto>(result);
						passengerCategoryList = dtos;
					} else {
						Toast.makeText(OrderSelectSimpleTicketProduct.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
					}
					// Refreshing runs on success and failure, so products load even without
					// categories.
					refreshProducts(false);
				}
			}.execute(data);

		} else {
			refreshProducts(false);
		}
	}

	/**
	 * Dismisses the open dialog, if any, when the activity stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

    private void setProductClickListener(View productView) {
        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductViewHolder p = (ProductViewHolder)v.getTag();
                selectProduct(p);
            }
        });
    }

    /**
     * Binds the product to its view and returns the cheaper of the given holder and the new one.
     */
    private ProductViewHolder bindProductView(ProductViewHolder cheapestProduct, OrderDetailsDto product, View productView) {
        final TextView priceText = (TextView)productView.findViewById(R.id.price);
        final CheckBox checkBox = (CheckBox)productView.findViewById(R.id.checkBox);
        TextView cheapOffer = (TextView)productView.findViewById(R.id.miniprisInfo);
        String productName = AppUtils.getLocalizedText(product.getShoppingCartJourney());
        cheapOffer.setVisibility(View.GONE);
        checkBox.setText(productName);
        // Below API 17 the checkbox label gets 10 dp of extra left padding, converted to pixels
        // and rounded: at density 2.0, 10 * 2 + 0.5 = 20.5, cast to 20 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            float scale = getResources().getDisplayMetrics().density;
            checkBox.setPadding(checkBox.getPaddingLeft() + (int) (10 * scale + 0.5f), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        }
        priceText.setText(product.getTotalPriceNOK()+" "+getString(R.string.kr));
        final ProductViewHolder p = new ProductViewHolder();
        p.checkBox = checkBox;
        p.orderDetails = product;
        // A strict greater-than keeps the earlier product on ties: prices 300 then 300 keep the
        // first, and 300 then 250 switch to the second.
        if (cheapestProduct == null || (cheapestProduct.orderDetails.getTotalPrice() > p.orderDetails.getTotalPrice()))
            cheapestProduct = p;
        productView.setTag(p);
        return cheapestProduct;
    }

    /**
     * Row k of n gets top when first of several, the single style when n is 1, bottom when last,
     * and middle otherwise; returns k + 1 for the next row.
     */
    private int setItemBackground(int k, int n, View productView) {
        if (k == 0 && n > 1)
            productView.setBackgroundResource(R.drawable.btn_airfix_white_top);
        else if (k == 0 && n == 1)
            productView.setBackgroundResource(R.drawable.btn_airfix_white);
        else if (k == n - 1)
            productView.setBackgroundResource(R.drawable.btn_airfix_white_bottom);
        else
            productView.setBackgroundResource(R.drawable.btn_airfix_white_middle);
        k++;
        return k;
    }

    /**
     * Behaves like a radio group: all rows are unchecked, then the tapped one is checked and
     * becomes the order used by the next button.
     */
    private void selectProduct(ProductViewHolder p) {
        for (View view: productViews) {
            ((ProductViewHolder)view.getTag()).checkBox.setChecked(false);
        }
        p.checkBox.setChecked(true);
        selectedOrder = p.orderDetails;
        nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, p.orderDetails.getTotalPriceNOK()));
    }

    private void proceedToNextStep() {
        // A total price of zero or less shows a message and does not navigate.
        if (selectedOrder.getTotalPrice() > 0) {
            final Intent intent = new Intent(OrderSelectSimpleTicketProduct.this, getNextActivityClass());
            intent.putExtra("order_details", selectedOrder);
            intent.putExtra("departureDateTime", departureDateTime);
            intent.putExtra("fromStation", fromStation);
            intent.putExtra("toStation", toStation);
            intent.putExtra("timeChanged", timeChanged);
            intent.putExtra("passenger", new Passenger(selectedPassengerCategory, 0));
            intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
            if (analyticsContainer != null)
                intent.putExtra("analyticsContainer", analyticsContainer);
            startActivity(intent);
        } else {
            Toast.makeText(OrderSelectSimpleTicketProduct.this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attached to each row as its tag, so click handlers and selectProduct can reach the row's
     * checkbox and product.
     */
    class ProductViewHolder {
		CheckBox checkBox;
		OrderDetailsDto orderDetails;
	}

	/**
	 * Leaves the selection unchanged when the list is null or no id matches; if several match, the
	 * last wins. It does not refresh the products.
	 */
	protected void selectCategoryById(int categoryId) {
		if (passengerCategoryList != null) {
			for (PassengerCategoryDto passengerCategoryDto: passengerCategoryList) {
				if (passengerCategoryDto.getCategoryId() == categoryId)
					selectedPassengerCategory = passengerCategoryDto;
			}
		}

	}
}
