/*
 * Abstract product-selection screen for a trip between two stops; subclasses load products in
 * refreshProducts and name the next screen in getNextActivityClass. onCreate reads the trip from
 * intent extras, sets up the station graphic and buttons, then calls loadPassengerCategories. That
 * method either fetches categories asynchronously through PassengerCategoryLoader or goes straight
 * to refreshProducts(false). populateProducts builds one checkbox row per product, and
 * selectedDetails holds the chosen product whose price the next button shows. onClick passes the
 * selection and trip data on, and a passenger-change result clears the selection and forces a
 * server reload.
 */
package com.obrodex.nsbmob.app.activities.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.stationDot.GraficalStationLineView;
import com.obrodex.nsbmob.app.widget.stationDot.anchor.StationAnchor;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderSelectSimpleTicketProduct extends NsbRootActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	public Button nextButton;
	public LinearLayout productList;
	/**
	 * Row views in the order populateProducts added them; each view's tag is its ProductRowHolder,
	 * which selectProduct relies on.
	 */
	protected List<View> productViews;
	private AnalyticsContainer analyticsContainer;
	/**
	 * Chosen product; null until populateProducts checks the first row, and reset to null when the
	 * passenger changes.
	 */
	protected OrderDetailsDto selectedDetails;
	/**
	 * Null until read from extras or loaded; loadPassengerCategories treats null and empty alike
	 * and fetches from the server.
	 */
	protected List<PassengerCategoryDto> passengerCategories;
	public TextView selectedPassengerCategoryText;
	public AlertDialog dialog;
	protected PublicTransportStopDto fromStation;
	protected PublicTransportStopDto toStation;
	protected NSBDate departureDateTime;
	public PassengerCategoryDto passengerCategory;
	private ViaAlternativeDto viaStop;
	protected boolean timeChanged;
	private GraficalStationLineView stationGraphic;
	
    // Checks only the given product row and shows its price on the next button.
    static void selectProduct(OrderSelectSimpleTicketProduct product, ProductRowHolder row) {
        // Reads each view's tag as a ProductRowHolder, so productViews must already be filled by
        // populateProducts.
        for (View view : product.productViews) {
            ((ProductRowHolder) view.getTag()).checkBox.setChecked(false);
        }
        row.checkBox.setChecked(true);
        product.selectedDetails = row.orderDetails;
        product.nextButton.setText(product.getString(R.string.order_single_ticket_select_product_next_sum_lable,
                row.orderDetails.getTotalPriceNOK()));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.order_select_product_period_ticket);

       passengerCategories = null;
       
       Bundle extras = getIntent().getExtras();
       // The trip fields are used right after this block, so callers must supply fromStation,
       // toStation and departureDateTime; the other extras are optional.
       if (extras != null) {
          fromStation = (PublicTransportStopDto)extras.getSerializable("fromStation");
          toStation = (PublicTransportStopDto)extras.getSerializable("toStation");
          departureDateTime = (NSBDate)extras.getSerializable("departureDateTime");
          timeChanged = extras.getBoolean("timeChanged");
          if (extras.containsKey("passenger_categories")) {
              // Raw cast: the extra is expected to hold an ArrayList of PassengerCategoryDto.
              passengerCategories = (ArrayList)extras.getSerializable("passenger_categories");
          }
          if (extras.containsKey("passenger_category")) {
              passengerCategory = (PassengerCategoryDto)extras.getSerializable("passenger_category");
          }
          if (extras.containsKey("analyticsContainer")) {
        	  analyticsContainer = (AnalyticsContainer)extras.getSerializable("analyticsContainer");
          }
          if (extras.containsKey("viaStop")) {
        	  viaStop = (ViaAlternativeDto)extras.getSerializable("viaStop");
          }
       }
       
       setScreenTitle(fromStation.getName() + " - " + toStation.getName());
       ((TextView)findViewById(R.id.dateText)).setText(departureDateTime.get_ddMMMyyyy_HHMM_FormatedDate());
       View firstStationGraphic = findViewById(R.id.from_station_graphic);
       View secondStationGraphic = findViewById(R.id.to_station_graphic);
       stationGraphic = (GraficalStationLineView)findViewById(R.id.stationlist_overlay);
       // Each layout pass of the station list calls onGlobalLayout, which rebuilds the line drawn
       // between the two station anchors.
       findViewById(R.id.stationlist).getViewTreeObserver().addOnGlobalLayoutListener(this);
       
       stationGraphic.addAnchor(new StationAnchor(firstStationGraphic, secondStationGraphic, getResources().getColor(R.color.background_gray_dark)));

       ((TextView)findViewById(R.id.from_station_text)).setText(fromStation.getName());
       ((TextView)findViewById(R.id.to_station_text)).setText(toStation.getName());
       nextButton = ((Button)findViewById(R.id.btn_next));
       // Shows a zero sum until populateProducts selects a product.
       nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, "0"));
       nextButton.setOnClickListener(this);
       selectedPassengerCategoryText = ((TextView)findViewById(R.id.selected_passenger_category));
       
       productList = ((LinearLayout)findViewById(R.id.productList));
       View btn = findViewById(R.id.btn_change_discount_type);
       btn.setOnClickListener(new DiscountTypeClickListener(this));

       // Runs last so productList and nextButton, which populateProducts fills, are already looked
       // up before any products arrive.
       loadPassengerCategories();
    }
    
    protected abstract void refreshProducts(boolean forceLoadFromServer);
    
    @Override
    protected void onStart() {
       super.onStart();
       
       // Default screen name, replaced by the one in analyticsContainer when the caller passed
       // one; &cd sets the screen name sent with the app view hit.
       String screenName = "velg_produkt";
       if (analyticsContainer != null) {
    	   screenName = analyticsContainer.getScreenName();
       }
       
       Tracker t = com.google.analytics.tracking.android.EasyTracker.getInstance(this);
       if (t != null) {
    	   t.set("&cd", screenName);
    	   t.send(MapBuilder.createAppView().build());
       }

    }
    
    @Override
    public void onClick(View view) {
       if (view.getId() == R.id.btn_next) {
    	   // Only a product with a positive total price moves on; a zero price shows a toast and
    	   // keeps the user on this screen.
    	   if (selectedDetails.getTotalPrice() > 0) {
    	       Intent intent = new Intent(this, getNextActivityClass());
    	       intent.putExtra("order_details", selectedDetails);
    	       intent.putExtra("departureDateTime", departureDateTime);
    	       intent.putExtra("fromStation", fromStation);
    	       intent.putExtra("toStation", toStation);
    	       intent.putExtra("timeChanged", timeChanged);
    	       intent.putExtra("passenger", new Passenger(passengerCategory, 0));
    	       // The category list is wrapped in PassengerCategoryListWrapper rather than put
    	       // directly, and analyticsContainer is forwarded only when present.
    	       intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategories));
    	       
    	       if (analyticsContainer != null) {
    	    	   intent.putExtra("analyticsContainer", analyticsContainer);
    	       }
    	           
    	           startActivity(intent);
    	   } else {
    		   Toast.makeText(this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
    	   }
       }
    }

    protected abstract Class<?> getNextActivityClass();
    
    public final void populateProducts(List<OrderDetailsDto> orderDetails) {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	
    	// Rebuilt on every call, so it lists only the rows from this call.
    	productViews = new ArrayList<View>();
    	
    	int i = 0;
    	int numberOfProducts = orderDetails.size();
    	ProductRowHolder cheapestProduct = null;
    	
    	for (OrderDetailsDto orderDetail : orderDetails) {
    		View view = inflater.inflate(R.layout.order_select_product_element, productList, false);
    		// Background follows position so the rows read as one block: with 3 products, i=0 gets
    		// top, i=1 middle and i=2 bottom; a single product gets the plain background.
    		if (i == 0 && numberOfProducts > 1) {
    			view.setBackgroundResource(R.drawable.btn_airfix_white_top);
    		} else if (i == 0 && numberOfProducts == 1) {
    			view.setBackgroundResource(R.drawable.btn_airfix_white);
    		} else if (i == (numberOfProducts - 1)) {
    			view.setBackgroundResource(R.drawable.btn_airfix_white_bottom);
    		} else {
    			view.setBackgroundResource(R.drawable.btn_airfix_white_middle);
    		}
    		i++;
    		TextView priceText = (TextView)view.findViewById(R.id.price);
    		CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox);
    		TextView miniPriceInfo = (TextView)view.findViewById(R.id.miniprisInfo);
    		
    		String name = JourneyFormatter.formatJourney(orderDetail.getShoppingCartJourney());
    		miniPriceInfo.setVisibility(View.GONE);
    		
    		checkBox.setText(name);
    		
    		// Below API 17, 10dp of extra left padding is added, converted to pixels with
    		// rounding: at density 2.0, 10*2.0+0.5 = 20.5 truncates to 20 px on top of the
    		// existing padding.
    		if (Build.VERSION.SDK_INT < 17) {
    			checkBox.setPadding((int) (10 * getResources().getDisplayMetrics().density + 0.5f) + checkBox.getPaddingLeft(), checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
    		}
    		
    		priceText.setText(orderDetail.getTotalPriceNOK() + " " + getString(R.string.kr));
    		
    		ProductRowHolder productRowHolder = new ProductRowHolder(this);
    		productRowHolder.checkBox = checkBox;
    		productRowHolder.orderDetails = orderDetail;
    		
    		if (cheapestProduct == null || cheapestProduct.orderDetails.getTotalPrice() > productRowHolder.orderDetails.getTotalPrice()) {
    			cheapestProduct = productRowHolder;
    		}
    		
    		view.setTag(productRowHolder);
    		view.setOnClickListener(new ProductRowClickListener(this));
    		productList.addView(view);
    		productViews.add(view);
    		
    		// Only the first row is auto-checked, and only when nothing is selected yet; an
    		// existing selection is kept, which is why onActivityResult clears it before
    		// reloading.
    		if (selectedDetails == null) {
    			ProductRowHolder holder = (ProductRowHolder)view.getTag();
    			holder.checkBox.setChecked(true);
    			selectedDetails = holder.orderDetails;
    		}
    	}
    	// Falls back to 0 when the list was empty and nothing was selected.
    	nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, selectedDetails != null ? String.valueOf(selectedDetails.getTotalPriceNOK()) : "0"));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0xFFFFFFFF is -1, the value of Activity.RESULT_OK; only then is the changed passenger
        // read from data and its category used to reload products from the server.
        if (resultCode == 0xFFFFFFFF) {
        	selectedDetails = null;
        	Passenger changedPassenger = (Passenger)data.getSerializableExtra("passenger");
        	passengerCategory = changedPassenger.getPassengerCategory();
        	refreshProducts(true);
        }
    }
    
    final void loadPassengerCategories() {
        // Null and empty lists both trigger the fetch, with the progress dialog and the two stops'
        // trainStationDto values handed to the loader; otherwise products are refreshed without
        // forcing the server.
        if (passengerCategories == null || passengerCategories.size() == 0) {
    	   ProgressDialog pd = ProgressDialog.show(OrderSelectSimpleTicketProduct.this, null, getString(R.string.order_single_ticket_updating_ticket_categories));
           Bundle bundle = new Bundle();
           bundle.putSerializable("fromStation", fromStation.trainStationDto);
           bundle.putSerializable("toStation", toStation.trainStationDto);
           new PassengerCategoryLoader(this, this, pd).execute(bundle);
        } else {
        	refreshProducts(false);
        }
     }
    
    @Override
    protected void onStop() {
       super.onStop();
       // Dismissing here keeps an open dialog from outliving the stopped activity's window;
       // nulling the field prevents a second dismiss.
       if (dialog != null) {
           dialog.dismiss();
           dialog = null;
       }
    }
    
    public final void selectPassengerCategoryById(int categoryId) {
        if (passengerCategories != null) {
        	// Linear scan: with duplicate ids the last match wins, and no match or a null list
        	// leaves passengerCategory unchanged.
        	for (PassengerCategoryDto dto : passengerCategories) {
        		if (dto.getCategoryId() == categoryId) {
        			passengerCategory = dto;
        		}
        	}
        }
    }
    
    @Override
    public void onGlobalLayout() {
    	Log.d("TicketApp", "onGlobalLayout is called");
    	// Anchor positions are known only after layout, so the connections are rebuilt and the
    	// view redrawn on every layout pass.
    	if (stationGraphic != null) {
    		stationGraphic.buildConnections();
    		stationGraphic.invalidate();
    	}
   }
}
