/*
 * Serves as the start page for one operator's tickets, with buttons for a single ticket, period
 * tickets and an additional ticket, plus a list of quick-choice and earlier orders. onCreate loads
 * stored orders from the database, filters them and builds the list items. onStart shows a loading
 * dialog and asks the SpiceManager for ticket categories. The list has items only once
 * passengerCategory is set, and refresh rebuilds it and tells the adapter. Tapping an earlier
 * order leads to reorder, which queries current orders through a ReorderTask;
 * openPeriodTicketOrders sends a trip to the order list screen with no preloaded orders.
 */
package com.obrodex.nsbmob.app.activities.ruter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsCategory;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.analytics.AnalyticsOperator;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.zonepurchase.ZoneTripplanner;
import com.obrodex.nsbmob.app.activities.zonepurchase.passengers.SelectedPassengerContainer;
import com.obrodex.nsbmob.app.network.requests.TicketCategoriesRequest;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.LocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.model.zonepurchase.ZoneOrderSession;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

public class RuterStartupActivity extends NsbRootDbActivity implements View.OnClickListener
{
	private ListView lastOrderList;
	private List<LastBoughtOrder> lastOrders;
	protected List<PassengerCategoryDto> passengerCategories;
	protected PassengerCategoryDto passengerCategory;
	private ArrayList<StartupItem> startupItems;
	ProgressDialog loadingDialog;
	/**
	 * Started in onStart and stopped in onStop, so requests go through it only while the activity
	 * is started.
	 */
	private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);
	
	// Fetches the current orders matching a previously bought order
	private void reorder(LastBoughtOrder order)
	{
		// Builds a fresh request from the stored order instead of reusing the old one, so zones,
		// via zone and passengers come from the order while the start time is the current time.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		Bundle bundle = new Bundle();
		ZoneOrderRequest request = new ZoneOrderRequest();
		request.setFromZone(order.getFromStop().getZone());
		request.setToZone(order.getToStop().getZone());
		List<Integer> categories;
		if(order.getSelectedPassengerContainer()!=null)
		{
			categories = order.getSelectedPassengerContainer().getPassengerCategoryIds();
		}
		else
		{
			// Without a stored passenger selection, the request carries a single passenger
			// category with id 1.
			categories = new ArrayList<Integer>();
			categories.add(Integer.valueOf(1));
		}
		request.setPassengerCategories(categories);
		// The same validFrom instance goes into the request and to the ReorderTask.
		NSBDate validFrom = NSBDate.getDateInstance();
		request.setValidFrom(validFrom);
		if(order.getViaAlternativeDto()!=null)
		{
			request.setViaZone(order.getViaAlternativeDto().getViaZone());
		}
		request.setValidZones(order.getZoneList());
		bundle.putSerializable("request", request);
		// Only PeriodTicket orders use the period filter; every other type asks for single journey
		// tickets.
		if(order.getType()==OrderType.PeriodTicket)
			bundle.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
		else
			bundle.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
		new ReorderTask(this, this, dialog, order, validFrom).execute(bundle);
	}
	
	// Lets the user choose among the period tickets for the given trip
	private void openPeriodTicketOrders(LocationDto from, LocationDto to, SelectedPassengerContainer passengers, ViaAlternativeDto via)
	{
		// No order list is attached, so the list screen fetches orders itself, and isPeriodTicket
		// makes it use the period ticket filter.
		Intent intent = new Intent(this, RuterSelectOrdersFromList.class);
		intent.putExtra("fromStation", from);
		intent.putExtra("toStation", to);
		intent.putExtra("viaStop", via);
		intent.putExtra("departureDateTime", NSBDate.getInstance());
		intent.putExtra("timeChanged", false);
		intent.putExtra("selectedPassengers", passengers);
		intent.putExtra("isPeriodTicket", true);
		intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsOperator.RUTER, AnalyticsCategory.PERIOD_TICKET));
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.ruter_startpage);
		setTitle(OperatorEnum.RUTER.getDisplayName());
		
		lastOrders = loadLastOrders();
		// loadLastOrders always returns a list, even after an exception.
		if(lastOrders==null)
		{
			lastOrders = new ArrayList<LastBoughtOrder>();
		}
		
		buildItems();
		
		lastOrderList = (ListView) findViewById(R.id.last_order_list);
		lastOrderList.setAdapter(new LastOrdersAdapter(this, this, startupItems));
		lastOrderList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		
		findViewById(R.id.ruter_main_buy_ticket).setOnClickListener(this);
		findViewById(R.id.ruter_main_buy_period_ticket_24h).setOnClickListener(this);
		findViewById(R.id.ruter_main_buy_period_ticket_7d).setOnClickListener(this);
		findViewById(R.id.ruter_main_buy_period_ticket_30d).setOnClickListener(this);
		findViewById(R.id.ruter_main_buy_addtional_ticket).setOnClickListener(this);

	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		spiceManager.start(this);

		EasyTracker.getInstance(this).activityStart(this);
		
		// A loading dialog is shown on every start, and onStop dismisses the latest one.
		loadingDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_categories));
		final TicketCategoriesRequest request = new TicketCategoriesRequest(OperatorEnum.RUTER, OrderType.SingleTicket, this);
		// cached for one week
    	spiceManager.execute(request, request.getCacheKey(), 604800000L, new CategoriesListener(this));
	}
	
	@Override
	public void onStop()
	{
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Paired with spiceManager.start in onStart.
		spiceManager.shouldStop();
		super.onStop();

		EasyTracker.getInstance(this).activityStop();
	}
	
	/**
	 * Clears and refills the same list instance that onCreate handed to the adapter. While
	 * passengerCategory is null, the list ends up empty. Otherwise it contains a header, a
	 * quick-choice order, a second header and then each earlier order in stored order.
	 */
	private void buildItems()
	{
		if(startupItems==null)
		{
			startupItems = new ArrayList<StartupItem>();
		}
		
		startupItems.clear();
		if(passengerCategory!=null)
		{
			startupItems.add(new StartupItem(this, getString(R.string.ruter_startup_quick_choise_header)));
			
			// The location found under this fixed id is shown as "OSLO" and used as both start and
			// end of the quick-choice order.
			ExtendedLocationDto oslo = getDatabaseHelper().getLocation("3010010");
			oslo.setName("OSLO");
			startupItems.add(new StartupItem(this, new LastBoughtOrder(OrderType.SingleTicket, oslo, oslo ,new SelectedPassengerContainer(passengerCategory), null, OperatorEnum.RUTER)));
			
			startupItems.add(new StartupItem(this, getString(R.string.ruter_startup_last_orders_header)));
			
			for(LastBoughtOrder order : lastOrders)
			{
				startupItems.add(new StartupItem(this, order));
			}
		}
	}

	private List<LastBoughtOrder> loadLastOrders()
	{
		List<LastBoughtOrder> lastOrders = new ArrayList<LastBoughtOrder>();
		
		try
		{
			// Additional-ticket types are kept only if they have a zone list, which reorder copies
			// into the request; all other types are kept as they are.
			for(LastBoughtOrder order : getDatabaseHelper().getLastBoughtOrders(OperatorEnum.RUTER))
			{
				if(order.getType()==OrderType.AdditionalTicket ||
					order.getType()==OrderType.AdditionalTicketWithTopology ||
					order.getType()==OrderType.AdditionalTicketWithZones)
				{
					if(order.getZoneList()!=null)
					{
						lastOrders.add(order);
					}
				}
				else
				{
					lastOrders.add(order);
				}
			}
		}
		catch(Exception e)
		{
			// Ignore
		}
		return lastOrders;
	}
	
	/**
	 * Must run after passengerCategory changes for the quick choices and earlier orders to appear.
	 */
	protected final void refresh()
	{
		buildItems();
		((BaseAdapter)lastOrderList.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = null;

		switch (v.getId())
		{
		case R.id.ruter_main_buy_ticket:
			intent = new Intent(this, ZoneTripplanner.class);
			intent.putExtra("order_session", new ZoneOrderSession(OrderType.SingleTicket, OperatorEnum.RUTER));
			break;
		case R.id.ruter_main_buy_period_ticket_24h:
			intent = new Intent(this, ZoneTripplanner.class);
			intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
			// The period is given in hours: 24 for one day, 168 = 7 × 24 for seven days, 720 = 30
			// × 24 for thirty days.
			intent.putExtra("preferedPeriode", 24);
			break;
		case R.id.ruter_main_buy_period_ticket_7d:
			intent = new Intent(this, ZoneTripplanner.class);
			intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
			intent.putExtra("preferedPeriode", 168);
			break;
		case R.id.ruter_main_buy_period_ticket_30d:
			intent = new Intent(this, ZoneTripplanner.class);
			intent.putExtra("order_session", new ZoneOrderSession(OrderType.PeriodTicket, OperatorEnum.RUTER));
			intent.putExtra("preferedPeriode", 720);
			break;
		case R.id.ruter_main_buy_addtional_ticket:
			// The additional ticket flow opens a different planner and passes no order session.
			intent = new Intent(this, RuterTripPlannerForAdditionalTicket.class);
			break;
		}

		// Clicks on any other view leave intent null, and nothing is started.
		if (intent != null)
			startActivity(intent);
	}
}
