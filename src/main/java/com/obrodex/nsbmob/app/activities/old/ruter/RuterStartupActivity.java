/*
 * Shows the Ruter start page: five buttons that open ticket planners, and a list of a quick-choice
 * order and earlier bought orders that can be bought again with one tap. On each start, passenger
 * categories are fetched through a RoboSpice manager with a one-week cache. The callback picks the
 * first category and rebuilds the list, so the list stays empty until that fetch succeeds. Header
 * rows and order rows live in one ListItem list that OrderListAdapter shares by reference. Tapping
 * a row's button sends period tickets to a new search and every other type through
 * repurchaseOrder. That method fetches matching zone orders and opens the confirm screen for one
 * result or the order list for several.
 */
package com.obrodex.nsbmob.app.activities.old.ruter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer.AnalyticsOperator;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer.AnalyticsTicketType;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.ZoneTripplanner;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.list.ListItemKind;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.tasks.order.zone.FetchZoneOrderTask;
import com.obrodex.nsbmob.app.spice.requests.PassengerCategoryRequest;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import no.nsb.app.view.LocalOperatorActivity;

/**
 * Implements OnClickListener itself, so the five buy buttons wired in onCreate share one switch in
 * onClick.
 */
public class RuterStartupActivity extends LocalOperatorActivity implements OnClickListener {

	/**
	 * Filtered once in onCreate by loadLastOrders and non-null afterwards; its entries are
	 * appended after the last-orders header each time the list is rebuilt.
	 */
	private List<LastBoughtOrder> lastBoughtOrders;

	/**
	 * Started in onStart and asked to stop in onStop, so the category request runs each time the
	 * activity becomes visible.
	 */
	private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);
	
	/**
	 * The same list instance is handed to OrderListAdapter, so buildListItems clears and refills
	 * it in place; assigning a new list here would leave the adapter showing the old rows.
	 */
	private ArrayList<ListItem> listItems; //liste med min data til adapter
	private ListView orderListView;
	/**
	 * Shown in onStart while categories load; dismissed by the callback in both outcomes or in
	 * onStop.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Set together with selectedPassengerCategory, and order rows appear only once that is set, so
	 * this list is filled by the time a row's button can be pressed.
	 */
	protected List<PassengerCategoryDto> passengerCategoryList;     //Liste med passasjerkategorier
	/**
	 * First entry of the fetched list; while it is null, buildListItems adds no rows at all.
	 */
	protected PassengerCategoryDto selectedPassengerCategory;   	//Valgt passasjer kategori

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruter_startpage);
		setTitle(OperatorEnum.RUTER.getDisplayName());
		disableHomeUpButton();
		// loadLastOrders starts from a new list and returns it, so the null check below is only a
		// guard.
		lastBoughtOrders = loadLastOrders();
		//Hvis listen er null, lage en ny
		if (lastBoughtOrders == null){
			lastBoughtOrders = new ArrayList<LastBoughtOrder>();
		}

		// selectedPassengerCategory is still null here, so this leaves listItems empty; rows
		// appear once the category callback calls refreshOrderList.
		buildListItems();

		orderListView = (ListView)findViewById(R.id.last_order_list);
		orderListView.setAdapter(new OrderListAdapter(this, R.layout.ruter_startpage_element, listItems));
		orderListView.setChoiceMode(ListView.CHOICE_MODE_NONE);


        // Each button routes to onClick, which tells them apart by view id.
        findViewById(R.id.ruter_main_buy_ticket).setOnClickListener(this);
        findViewById(R.id.ruter_main_buy_period_ticket_24h).setOnClickListener(this);
        findViewById(R.id.ruter_main_buy_period_ticket_7d).setOnClickListener(this);
        findViewById(R.id.ruter_main_buy_period_ticket_30d).setOnClickListener(this);
        findViewById(R.id.ruter_main_buy_addtional_ticket).setOnClickListener(this);
		
	}

	@Override
	public void onStart(){
		super.onStart();
		spiceManager.start(this);
		progressDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_categories));
		PassengerCategoryRequest request = new PassengerCategoryRequest(OperatorEnum.RUTER, OrderType.SingleTicket, this);
		// A cached result younger than one week under the request's cache key is reused;
		// PassengerCategoryCallback handles both success and failure.
		spiceManager.execute(request, request.getCacheKey(), DurationInMillis.ONE_WEEK, new PassengerCategoryCallback());
	}
	
	@Override
	public void onStop(){
		// Null before the first onStart; dismissing it here keeps the dialog from staying attached
		// to a stopped activity.
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		spiceManager.shouldStop();
		super.onStop();
	}
	
	/**
	 * Rebuilds listItems in place, in two steps. When a category is known, it adds an optional
	 * quick-choice header and a single-ticket order whose from and to are the same location read
	 * from the local database. It then adds a last-orders header and one row per stored order. For
	 * example, with that location found and two stored orders, the list holds five items: header,
	 * quick order, header, order, order.
	 */
	private void buildListItems(){
		if (listItems == null){
			listItems = new ArrayList<ListItem>();
		}
		listItems.clear();
		if (selectedPassengerCategory != null){
			//Hent OSLO fra DB
			ExtendedLocationDto oslo = getLocalDb().getExtendedLocation("3010010");
			//Lag order
			if (oslo != null){
				listItems.add(new ListItem(getString(R.string.ruter_startup_quick_choise_header)));
				// The display name is overwritten on the loaded object before it serves as both
				// ends of the order.
				oslo.setName("OSLO");
				// Built fresh on each rebuild from the current category; since from and to are the
				// same object, buildZoneText takes its same-zone branch for this row.
				LastBoughtOrder lbo = new LastBoughtOrder(OrderType.SingleTicket, oslo, oslo, new SelectedPassengers(selectedPassengerCategory), null, OperatorEnum.RUTER);
				ListItem item = new ListItem(lbo);
				listItems.add(item);
			}

			//Add lastBoughtOrders
			listItems.add(new ListItem(getString(R.string.ruter_startup_last_orders_header)));
			for (LastBoughtOrder order : lastBoughtOrders){
				listItems.add(new ListItem(order));
			}
		}
	}
	
	/**
	 * Reads the stored Ruter orders and drops any of the three additional-ticket types whose zone
	 * list is null; every other type passes. A failure while reading returns what was kept up to
	 * that point, so the result is never null.
	 */
	private List<LastBoughtOrder> loadLastOrders() {
		List<LastBoughtOrder> result = new ArrayList<LastBoughtOrder>();
		try {
			List<LastBoughtOrder> unfilteredList = getLocalDb().getLastBoughtOrders(OperatorEnum.RUTER);
			//Filter list
			for (LastBoughtOrder lbo : unfilteredList){
				boolean accept = true;
				if (lbo.getType() == OrderType.AdditionalTicket || lbo.getType() == OrderType.AdditionalTicketWithTopology || lbo.getType() == OrderType.AdditionalTicketWithZones){
					boolean missingEssistialStuff = false;
					if (lbo.getZoneList() == null){
						missingEssistialStuff = true;
					}
					if (missingEssistialStuff){
						accept = false;
					}
				}
				if (accept){
					result.add(lbo);
				}
			}
		}
		catch (Exception e){
			// keep the orders collected so far
		}
		return result;
	}
	
	/**
	 * Opens the order list screen as a period-ticket search starting now, rather than buying
	 * again, so the user can choose among alternatives. It sends the same extra keys that
	 * repurchaseOrder sends to that screen for several results.
	 */
	private void startPeriodTicketSearch(LocationDto fromStation, LocationDto toStation, SelectedPassengers selectedPassengers, ViaAlternativeDto viaStop){
		Intent intent = new Intent(this,RuterSelectOrdersFromList.class);
		intent.putExtra("fromStation", fromStation);
		intent.putExtra("toStation", toStation);
		intent.putExtra("viaStop", viaStop);
		intent.putExtra("departureDateTime", NSBDate.getInstance());
		intent.putExtra("timeChanged", false);
		intent.putExtra("selectedPassengers",selectedPassengers);
		intent.putExtra("isPeriodTicket", true);
		intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.RUTER, AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));
		startActivity(intent);		
	}
	
	/**
	 * Called after categories arrive; the adapter holds the same listItems list, so notifying it
	 * is enough to redraw.
	 */
	protected void refreshOrderList(){
		buildListItems();
		// The cast holds because onCreate set an OrderListAdapter on this view.
		BaseAdapter adapter = (BaseAdapter)orderListView.getAdapter();
		adapter.notifyDataSetChanged();
	}


    /******************************* Listeners for "Startside" *******************************************/
    @Override
    public void onClick(View v) {

        // Stays null for an id not in the switch, in which case nothing is started.
        Intent intent = null;
        switch (v.getId()){
            case R.id.ruter_main_buy_ticket:{
                intent = new Intent(this, ZoneTripplanner.class);
                intent.putExtra("order_session", new ZoneOrderSession(OrderType.SingleTicket, OperatorEnum.RUTER));
            }break;
            case R.id.ruter_main_buy_period_ticket_24h:{
                intent = new Intent(this, ZoneTripplanner.class);
                intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
                // Periods are passed in hours, matching each button's period: 24 for one day, 168
                // = 7 × 24, 720 = 30 × 24.
                intent.putExtra("preferedPeriode", 24);
            }break;
            case R.id.ruter_main_buy_period_ticket_7d:{
                intent = new Intent(this, ZoneTripplanner.class);
                intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
                intent.putExtra("preferedPeriode", 168);
            }break;
            case R.id.ruter_main_buy_period_ticket_30d:{
                intent = new Intent(this, ZoneTripplanner.class);
                intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
                intent.putExtra("preferedPeriode", 720);
            }break;
            case R.id.ruter_main_buy_addtional_ticket:{
                // Unlike the other buttons, no order session or period is passed here.
                intent = new Intent(this, RuterTripPlannerForAdditionalTicket.class);
            }break;
        }

        if (intent != null){
            startActivity(intent);
        }
    }


	
	/**
	 * Caches a row's subviews in the view tag, so recycled rows skip the findViewById lookups.
	 */
	class ItemViewHolder{
		TextView headerView;
		View orderRowView;
		TextView ticketInfoView;
		TextView zoneInfoView;
		Button confirmButton;
	}
	
	/**
	 * A row is either a header (text only, order null) or content (order only, header null); its
	 * kind decides which half of the row layout getView shows.
	 */
	class ListItem{
		private final ListItemKind type;
		private final LastBoughtOrder order;
		private final String header;
		public ListItem(LastBoughtOrder _order){
			type = ListItemKind.content;
			order = _order;
			header = null;
		}
		public ListItem(String _header){
			type = ListItemKind.header;
			header = _header;
			order = null;
		}
		public ListItemKind getType() {
			return type;
		}
		public String getHeader() {
			return header;
		}
		public LastBoughtOrder getOrder(){
			return order;
		}
	}
	
	/**
	 * Adapts listItems for the ListView; one layout holds both a header row and an order row, and
	 * getView switches their visibility.
	 */
	class OrderListAdapter extends BaseAdapter {
		private final Context context;
		private final int resource;
		private final List<ListItem> list;
		
		public OrderListAdapter(Context _context, int _resource, List<ListItem> _list){
			context = _context;
			resource = _resource;
			list = _list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled view when one is given; its tag then already holds a holder.
			if (convertView == null){
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(resource, parent, false);
			}
			ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
			if (holder == null){
				holder = new ItemViewHolder();
				holder.headerView = (TextView)convertView.findViewById(R.id.headerRow);
				holder.orderRowView = convertView.findViewById(R.id.orderRow);
				holder.ticketInfoView = (TextView)convertView.findViewById(R.id.ruter_ticket_info);
				holder.zoneInfoView = (TextView)convertView.findViewById(R.id.ruter_zone_info);
				holder.confirmButton = (Button)convertView.findViewById(R.id.confirmButton);
				convertView.setTag(holder);
			}
			ListItem item = list.get(position);
			
			//Trenger kun å oppdatere
			if (item != null){

				// Both branches set visibility explicitly because a recycled view may last have
				// shown the other kind.
				if (item.getType() == ListItemKind.header){
					//Status header
					holder.orderRowView.setVisibility(View.GONE);
					holder.headerView.setVisibility(View.VISIBLE);
					holder.headerView.setText(item.getHeader());
				}
				else{
					holder.orderRowView.setVisibility(View.VISIBLE);
					holder.headerView.setVisibility(View.GONE);
					final LastBoughtOrder order = item.getOrder();
					holder.ticketInfoView.setText(buildTicketTypeText(order));
					holder.zoneInfoView.setText(buildZoneText(order));
					
					//Handle button press
					holder.confirmButton.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							handleOrderClick(order);
						}
					});
				}
			}
			
			return convertView;
		}

		/**
		 * Period tickets go to a new search; any other type, additional tickets included, is
		 * bought again directly.
		 */
		protected void handleOrderClick(LastBoughtOrder order) {
			if (order.getType() == OrderType.PeriodTicket){
				//perform a normal search to see alternatives
				startPeriodTicketSearch(order.getFromStop(), order.getToStop(), order.getSelectedPassengerContainer(), order.getViaAlternativeDto());
			}
			else {
				//Repurchase the order
				repurchaseOrder(order);
			}
		}

		/**
		 * When from and to share a zone id, the text is the ruter_zone string, a space and that
		 * zone's name; otherwise both zone names fill the ruter_last_bought_order_zone format. A
		 * via alternative then appends a comma, its prefix and via text, and its zone in
		 * parentheses.
		 */
		private CharSequence buildZoneText(LastBoughtOrder lastOrder) {
			StringBuilder builder = new StringBuilder();
			if (lastOrder.getFromStop().getZone().getId() == lastOrder.getToStop().getZone().getId()){
				//samme sone
				builder.append(getString(R.string.ruter_zone)+" "+lastOrder.getFromStop().getZone().getName());
			}
			else{
				//forskjellige soner
				builder.append(getString(R.string.ruter_last_bought_order_zone,
						                    lastOrder.getFromStop().getZone().getName(), 
						                    lastOrder.getToStop().getZone().getName()));
			}
			ViaAlternativeDto alt = lastOrder.getViaAlternativeDto();
			if (alt != null){
				builder.append(","+alt.getPrefix()+" "+alt.getVia());
				builder.append("(");
				builder.append(getString(R.string.ruter_zone)+" "+alt.getViaZone().getName());
				builder.append(")");
			}
			return builder;
		}

		/**
		 * Chooses the type label by order type: the three additional types share one label and all
		 * other non-period types get the single-ticket label. It then appends ", " and the
		 * passenger description when a container exists.
		 */
		private String buildTicketTypeText(LastBoughtOrder order) {
			StringBuffer buffer = new StringBuffer();
			if (order.getType() == OrderType.PeriodTicket){
				buffer.append(getString(R.string.ruter_last_bought_order_period_type));
			}
			else if (order.getType() == OrderType.AdditionalTicket || order.getType() == OrderType.AdditionalTicketWithZones || order.getType() == OrderType.AdditionalTicketWithTopology){
				buffer.append(getString(R.string.ruter_last_bought_order_additional_type));
			}
			else{
				buffer.append(getString(R.string.ruter_last_bought_order_single_type));
			}
			
			if (order.getSelectedPassengerContainer() != null){
				buffer.append(", ");
				buffer.append(order.getSelectedPassengerContainer().getDescription());
			}
			return buffer.toString();
		}
		
		
	}

	/**
	 * Both outcomes dismiss the dialog shown in onStart; only a non-empty list changes state.
	 */
	private class PassengerCategoryCallback implements RequestListener<PassengerCategoryListWrapper>{
        @Override
        public void onRequestSuccess(PassengerCategoryListWrapper categoryList) {
            handlePassengerCategories(categoryList);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            progressDialog.dismiss();
            Toast.makeText(RuterStartupActivity.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }

        public void handlePassengerCategories(PassengerCategoryListWrapper categoryList) {
            progressDialog.dismiss();
            // A null or empty list is treated like a failure, leaving the selection and the list
            // unchanged.
            if (categoryList != null && categoryList.getPassengerCategoryList() != null && categoryList.getPassengerCategoryList().size() > 0){
                passengerCategoryList = categoryList.getPassengerCategoryList();
                // The first category returned becomes the default for the quick-choice order.
                selectedPassengerCategory = passengerCategoryList.get(0);
                refreshOrderList();
            }
            else{
                Toast.makeText(RuterStartupActivity.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * Builds a ZoneOrderRequest from the stored order, valid from now, and runs
	 * FetchZoneOrderTask. The number of orders returned picks the next screen: one opens
	 * ConfirmRuterTicketPurchase, several open RuterSelectOrdersFromList, and none or null shows
	 * an error toast.
	 */
	private void repurchaseOrder(final LastBoughtOrder order){
		// A local dialog, separate from the field, so onStop does not dismiss it; only
		// onPostExecute does.
		final ProgressDialog progressDialog = ProgressDialog.show(this,  null, getString(R.string.progress_loading));

		Bundle info = new Bundle();
		final ZoneOrderRequest request = new ZoneOrderRequest();
		request.setFromZone(order.getFromStop().getZone());
		request.setToZone(order.getToStop().getZone());
		List<Integer> passengerCategories;
		// Without a stored passenger container, the request uses a one-element list holding
		// category id 1.
		if (order.getSelectedPassengerContainer() != null){
			passengerCategories = order.getSelectedPassengerContainer().getPassengerCategoryIds();
		}
		else{
			passengerCategories = new ArrayList<Integer>();
			passengerCategories.add(1);
		}
		request.setPassengerCategories(passengerCategories);
		// Kept final so the same instant is passed on as departureDateTime to the confirm screen.
		final NSBDate validFrom = NSBDate.getDateInstance();
		request.setValidFrom(validFrom);
		if (order.getViaAlternativeDto() != null){
			request.setViaZone(order.getViaAlternativeDto().getViaZone());
		}
		request.setValidZones(order.getZoneList());
		info.putSerializable("request", request);
		// Period orders filter for period tickets; every other type, additional ones included,
		// asks for single journey tickets.
		if (order.getType() == OrderType.PeriodTicket){
			info.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
		}
		else {
			info.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
		}
		new FetchZoneOrderTask(this){
			
			@Override
			protected void onPostExecute(List<OrderDetailsDto> result){
				progressDialog.dismiss();
				// Any of the three additional types counts; this flag picks the analytics ticket
				// type and, for a single result, marks the order details.
				boolean isAdditional = order.getType() == OrderType.AdditionalTicket || order.getType() == OrderType.AdditionalTicketWithTopology || order.getType() == OrderType.AdditionalTicketWithZones;
				if (result != null && result.size() == 1){
					// Carry on to ticket purchase
					Intent intent = new Intent(RuterStartupActivity.this, ConfirmRuterTicketPurchase.class);

					OrderDetailsDto orderDetails = result.get(0);
					intent.putExtra("order_details", orderDetails);
					// Stops are wrapped as PublicTransportStopDto for the confirm screen, while
					// the list screen below gets them as stored.
					intent.putExtra("fromStation", new PublicTransportStopDto(order.getFromStop()));
					intent.putExtra("toStation", new PublicTransportStopDto(order.getToStop()));
					intent.putExtra("departureDateTime", validFrom);
					intent.putExtra("timeChanged", false);
					intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategoryList));
					intent.putExtra("selectedPassengers", order.getSelectedPassengerContainer());
					intent.putExtra("tripRequest", order);
					//AdditionalTicket
					if (isAdditional){
						orderDetails.setAdditionalTicket(true);
						intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsOperator.RUTER,	AnalyticsTicketType.ADDITIONAL_TICKET));
					}
					else{
						intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsOperator.RUTER, AnalyticsTicketType.SINGLE_TICKET));
					}
					startActivity(intent);
				}
				else if (result != null && result.size() > 1){
					// Go to orderList
					Intent intent = new Intent(RuterStartupActivity.this, RuterSelectOrdersFromList.class);
					intent.putExtra("fromStation", order.getFromStop());
					intent.putExtra("toStation", order.getToStop());
					intent.putExtra("viaStop", order.getViaAlternativeDto());
					intent.putExtra("departureDateTime", NSBDate.getInstance());
					intent.putExtra("timeChanged", false);
					intent.putExtra("isPeriodTicket", order.getType() == OrderType.PeriodTicket?true:false);
					if (order.getSelectedPassengerContainer() != null){
						intent.putExtra("passenger_category", order.getSelectedPassengerContainer().getPassengerCategory());
					}
					// Wraps all fetched orders for the list screen.
					intent.putExtra("orderList",new OrderListWrapper(result));
					intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsOperator.RUTER, isAdditional ? AnalyticsTicketType.ADDITIONAL_TICKET : AnalyticsTicketType.SINGLE_TICKET));
					intent.putExtra("tripRequest", order);
					startActivity(intent);
				}
				else{
					// Also reached for an empty result, not only for null.
					Toast toast = Toast.makeText(RuterStartupActivity.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}.execute(info);
		
	}
}
