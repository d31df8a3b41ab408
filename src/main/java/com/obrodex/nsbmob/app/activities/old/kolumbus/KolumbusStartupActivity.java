/*
 * Shows the KOLUMBUS start page: two buttons for buying a period or a single ticket, and a list of
 * the operator's last bought orders read from the local database. onCreate loads the orders, drops
 * additional-ticket orders that have no zone list, and flattens the rest into ListItem rows behind
 * one header row. OrderListAdapter renders those rows and caches their views in a ViewHolder
 * stored as each view's tag. Tapping the confirm button of a period-ticket row starts an order
 * search prefilled from that order, while the top buttons open the zone trip planner or the
 * booking screen.
 */
package com.obrodex.nsbmob.app.activities.old.kolumbus;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer.AnalyticsOperator;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer.AnalyticsTicketType;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterSelectOrdersFromList;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.ZoneTripplanner;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.list.ListItemKind;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.nsb.app.view.LocalOperatorActivity;
import no.nsb.app.view.navigation.ActivityRouter;

public class KolumbusStartupActivity extends LocalOperatorActivity implements OnClickListener {
	
	/**
	 * Filled in onCreate and never null afterwards, because a failed load is replaced by an empty
	 * list there; loadListItems iterates it, so it must be set first.
	 */
	private List<LastBoughtOrder> lastBoughtOrders;
	private ListView lastOrderList;
	/**
	 * Rows backing the adapter: index 0 is always the header, followed by one content row per
	 * entry of lastBoughtOrders, in the same order. The adapter stores this list instance itself,
	 * so it shares the activity's rows.
	 */
	private ArrayList<ListItem> listItems;
	protected ArrayList<PassengerCategoryDto> passengerCategories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kolumbus_startpage);
		setTitle(OperatorEnum.KOLUMBUS.getDisplayName());
		disableHomeUpButton();
		
		// load last bought orders for this operator from local db
		lastBoughtOrders = loadLastOrders();
		// loadLastOrders returns null when the database query throws SQLException, so an empty
		// list takes its place and the page shows only the header row.
		if (lastBoughtOrders == null)
			lastBoughtOrders = new ArrayList<LastBoughtOrder>();
		
		// Must run after lastBoughtOrders is assigned, since it builds the rows from that list.
		loadListItems();
		lastOrderList = (ListView)findViewById(R.id.last_order_list);
		// Header and order rows are inflated from the same row layout, and getView toggles which
		// part of it is visible.
		lastOrderList.setAdapter(new OrderListAdapter(this, R.layout.ruter_startpage_element, listItems));
		// Rows keep no selection state; an order is acted on only through the confirm button
		// inside its row.
		lastOrderList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		
		// Both buttons share onClick, which tells them apart by view id.
		findViewById(R.id.ruter_main_buy_period_ticket).setOnClickListener(this);
		findViewById(R.id.ruter_main_buy_single_ticket).setOnClickListener(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	/**
	 * Loads the list items into {@link #listItems}.
	 */
	private void loadListItems() {
		// The list is created on the first call and cleared on later calls so rows are not
		// duplicated; the header is added even with no orders, so two stored orders give three
		// rows and none gives one.
		if (listItems == null)
			listItems = new ArrayList<ListItem>();
		
		listItems.clear();
		listItems.add(new ListItem(getString(R.string.kolumbus_startup_last_orders_header)));
		
		for (LastBoughtOrder order : lastBoughtOrders) {
			listItems.add(new ListItem(order));
		}
	}
	
	
	/**
	 * Loads last bought orders for {@link OperatorEnum#KOLUMBUS} from local db.
	 * 
	 */
	private List<LastBoughtOrder> loadLastOrders() {
		List<LastBoughtOrder> lastOrders = null;
		
		try {
			// If this throws SQLException, lastOrders stays null and the filtering below is
			// skipped.
			lastOrders = this.getLocalDb().getLastBoughtOrders(OperatorEnum.KOLUMBUS);
			
			// Remove additional tickets without a zone list from last orders
			Iterator<LastBoughtOrder> iterator = lastOrders.iterator();
			while (iterator.hasNext()) {
				LastBoughtOrder order = iterator.next();
				if ((order.getType() == OrderType.AdditionalTicket || order.getType() == OrderType.AdditionalTicketWithTopology ||
						order.getType() == OrderType.AdditionalTicketWithZones) && order.getZoneList() == null) {
					iterator.remove();
				}
			}
		}
		catch (SQLException ex) {
		}
		
		return lastOrders;
	}
	
	
	/**
	 * Starts a period ticket search
	 */
	private void startPeriodTicketSearch(LocationDto from, LocationDto to, SelectedPassengers passengerDescription, ViaAlternativeDto viaAlternative) {
		// The search reuses the stored order's stops, via alternative and passenger selection. The
		// departure is whatever NSBDate.getInstance returns at the moment of the tap, and
		// isPeriodTicket is true.
		Intent intent = new Intent(this, RuterSelectOrdersFromList.class);
		
		intent.putExtra("fromStation", from);
		intent.putExtra("toStation", to);
		intent.putExtra("viaStop", viaAlternative);
		intent.putExtra("departureDateTime", NSBDate.getInstance());
		intent.putExtra("timeChanged", false);
		intent.putExtra("passenger_categories", this.passengerCategories);
		intent.putExtra("selectedPassengers", passengerDescription);
		intent.putExtra("isPeriodTicket", true);
		intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsOperator.RUTER, AnalyticsTicketType.PERIOD_TICKET));
		
		startActivity(intent);
	}
	
	
	/******* Navigation **********************************************************************************/
	
	@Override
	public void onClick(View v) {
		
		// Stays null in the single-ticket case, which starts its own activity through
		// startActivityWithActiveNavigationItem, so only the period-ticket case reaches the
		// startActivity at the end. Clicks from any other view id do nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ruter_main_buy_period_ticket:
			intent = new Intent(this, ZoneTripplanner.class);
			// The trip planner receives a new session typed as a period ticket for KOLUMBUS.
			intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.KOLUMBUS));
			break;
			
		case R.id.ruter_main_buy_single_ticket:
			final Intent bookingIntent = new Intent(this, BookingActivity.class);
			// Opens the booking screen with JOURNEY marked as the active navigation item.
			startActivityWithActiveNavigationItem(bookingIntent, ActivityRouter.JOURNEY);
			break;
		}

		if (intent != null)
			startActivity(intent);
	}
	
	
	/*********** Inner classes *****************************************************************************************/
	
	class OrderListAdapter extends BaseAdapter {
		
		/**
		 * The context is used to inflate rows from resource, and list is the same instance as the
		 * activity's listItems.
		 */
		private final Context context;
		private final int resource;
		private final List<ListItem> list;

		public OrderListAdapter(Context context, int resource, List<ListItem> list) {
			
			this.context = context;
			this.resource = resource;
			this.list = list;
		}
		
		
		@Override
		public int getCount() {
			return this.list.size();
		}

	
		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

	
		@Override
		public long getItemId(int position) {
			return 0;
		}

	
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			// A new view is inflated only when no recycled one is supplied; passing parent with
			// attach set to false gives the row its layout parameters without adding it to the
			// list.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(resource, parent, false);
			}
			
			// use view holder pattern
			ViewHolder holder = (ViewHolder)view.getTag();
			// A freshly inflated view has no tag, so the holder is built once per view and reused
			// when the view is recycled. The lookups expect all five ids to be present in the row
			// layout.
			if (holder == null) {
				holder = new ViewHolder();
				
				holder.headerText = (TextView)view.findViewById(R.id.headerRow);
				holder.orderRow = view.findViewById(R.id.orderRow);
				holder.ticketInfo = (TextView)view.findViewById(R.id.ruter_ticket_info);
				holder.zoneInfo = (TextView)view.findViewById(R.id.ruter_zone_info);
				holder.confirmButton = (Button)view.findViewById(R.id.confirmButton);
	
				view.setTag(holder);
			}
			
			// get current row from list
			ListItem listItem = this.list.get(position);
			final LastBoughtOrder lastOrder;

			// Both branches set both visibilities, because a recycled view may last have shown the
			// other kind of row.
			if (listItem != null) {
				if (listItem.getKind() == ListItemKind.header) {	// display header
					holder.orderRow.setVisibility(View.GONE);
					holder.headerText.setVisibility(View.VISIBLE);
					holder.headerText.setText(listItem.getHeaderText());
				}
				else {
					// get order data
					holder.orderRow.setVisibility(View.VISIBLE);
					holder.headerText.setVisibility(View.GONE);
					lastOrder = listItem.getOrder();
					
					holder.ticketInfo.setText(typeDescription(lastOrder));
					holder.zoneInfo.setText(zoneDescription(lastOrder));
					
		    		// create a button click listener
		    		OnClickListener orderButtonListener = new OnClickListener() {
						@Override
						public void onClick(View view) {
							onOrderSelected(lastOrder);
						}
						
					};
					
					holder.confirmButton.setOnClickListener(orderButtonListener);
				}
			}
			
			return view;
		}
		
		
		/**
		 * Handles clicks on the order button of a list row.
		 * Period tickets start a new period ticket search.
		 */
		protected void onOrderSelected(LastBoughtOrder order) {
			
			// Taps on an order of any other type are ignored.
			if (order.getType() == OrderType.PeriodTicket) {
				startPeriodTicketSearch(order.getFromStop(), order.getToStop(), order.getSelectedPassengerContainer(), order.getViaAlternativeDto());
			}
		}
		
		private CharSequence zoneDescription(LastBoughtOrder order) {
			
			StringBuilder builder = new StringBuilder();
			
			// Both stops and their zones must be non-null. With a via alternative whose prefix is
			// "over", via is "X" and via zone is "3", the result is the filled resource text
			// followed by ",over X(" plus the zone label, " 3" and ")", with no space before the
			// parenthesis.
			builder.append(getString(R.string.ruter_last_bought_order_zone,
					order.getFromStop().getZone().getName(), 
					order.getToStop().getZone().getName()));
			
			ViaAlternativeDto viaAlternativeDto = order.getViaAlternativeDto();
			if(viaAlternativeDto != null)
			{
				builder.append(","+viaAlternativeDto.getPrefix() + " "+viaAlternativeDto.getVia());
				builder.append("(");
				builder.append(getString(R.string.ruter_zone) + " " + viaAlternativeDto.getViaZone().getName());								
				builder.append(")");
				
			}
			// The builder itself is returned, since setText takes any CharSequence.
			return builder;
		}


		/**
		 * Chooses one label: the period label, the additional label for any of the three
		 * additional-ticket types, or the single label for every other type. If a passenger
		 * container is stored, ", " and its description are appended.
		 */
		private String typeDescription(LastBoughtOrder order) {
			
			StringBuffer buffer = new StringBuffer();
			
			if (order.getType() == OrderType.PeriodTicket)	 {
				buffer.append(getString(R.string.ruter_last_bought_order_period_type));
			}
			else if (order.getType() == OrderType.AdditionalTicket || order.getType() == OrderType.AdditionalTicketWithZones || order.getType() == OrderType.AdditionalTicketWithTopology) {
				buffer.append(getString(R.string.ruter_last_bought_order_additional_type));
			}
			else {
				buffer.append(getString(R.string.ruter_last_bought_order_single_type));
			}
			
			if (order.getSelectedPassengerContainer() != null) {
				buffer.append(", ");
				buffer.append(order.getSelectedPassengerContainer().getDescription());
			}
			
			return buffer.toString();
		}
	}
	
	
	/**
	 * One list row, either a header that holds only text or a content row that holds only an
	 * order, depending on which constructor is used. kind tells the adapter which field to read,
	 * and the other field is null.
	 */
	class ListItem {
		
		private final ListItemKind kind;
		private final LastBoughtOrder order;
		private final String headerText;
		
		public ListItem(LastBoughtOrder lastOrder) {
			this.kind = ListItemKind.content;
			this.order = lastOrder;
			this.headerText = null;
		}
		
		
		public ListItem(String headerText) {
			this.kind = ListItemKind.header;
			this.headerText = headerText;
			this.order = null;
		}

		
		public ListItemKind getKind() {
			return kind;
		}
		
		
		public String getHeaderText() {
			return headerText;
		}
		
		
		public LastBoughtOrder getOrder() {
			return order;
		}
	}
	
	
	/**
	 * Container class to hold the controls for a list row for better performance.
	 */
	class ViewHolder {
		/**
		 * The views are looked up once per inflated row in getView, and the holder is kept as that
		 * row's tag.
		 */
		TextView headerText;
		View orderRow;
		TextView ticketInfo;
		TextView zoneInfo;
		Button confirmButton;
	}
}
