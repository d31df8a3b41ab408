/*
 * Lists departures between two stations in dated sections and pages forward on a bottom swipe.
 * onCreate reads the stations and time from the extras and copies them into requestParams, wires
 * row taps to TripDetails, then starts loadDepartures. loadDepartures fetches the first page,
 * replaces all grouped data, resets the paging count and scrolls to the first departure at or
 * after the requested time. loadMoreDepartures sends the saved pageRef, appends the new options
 * and rebuilds the list at the same scroll position. Swiping is disabled after five pages or once
 * no scroll context comes back. Server errors arrive as progress updates and show a retry/abort
 * dialog or a no-connection dialog.
 */
package com.obrodex.nsbmob.app.activities.old.tripplanner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.tripplanner.TripDetails;
import com.obrodex.nsbmob.app.backend.tripplanner.ServerRequestTask;
import com.obrodex.nsbmob.app.model.adapter.SectionHeader;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.ui.adapter.DepartureListAdapter;
import com.obrodex.nsbmob.app.ui.adapter.GroupedDataContainer;
import com.obrodex.nsbmob.app.ui.adapter.SectionedListAdapter;
import com.obrodex.nsbmob.app.util.ConnectivityUtil;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.swiperefreshlayoutbottom.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the list of departures based on search criteria
 * 
 * Allows loading more departures to the list via the pull-up refresher widget
 */

public class ListOfDepartures extends NsbRootDbActivity {

	protected StationDto fromStation;
	protected StationDto toStation;
	protected NSBDate departureDateTime;
	protected GroupedDataContainer<ItineraryDto> groupedData;
	protected SectionedListAdapter sectionAdapter;
	protected ListView departuresList;
	protected Bundle requestParams; //keeps the search criteria for the departure requests
	
	/**
	 * Scroll-forward context from the latest response, sent back as "PageRef" to fetch the next
	 * page.
	 */
	String pageRef;
	/**
	 * Number of load-more requests since the last full load. The fifth one disables further
	 * paging.
	 */
	int refreshCount;
	
	/**
	 * Kept in a field so onDestroy can dismiss a dialog that is still showing.
	 */
	private ProgressDialog loadingDialog;
	
	protected SwipeRefreshLayoutBottom swipeRefresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tripplanner_departure_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromStation = (StationDto) bundle.getSerializable("fromStation");
			toStation = (StationDto) bundle.getSerializable("toStation");
			departureDateTime = (NSBDate) bundle.getSerializable("departureDateTime");
			
		}
		
		//update action bar title with selected stations
		if ((fromStation != null) && (toStation != null)) {
			setActionBarTitle(fromStation.name+" - "+toStation.name);
		}
		
		requestParams = new Bundle();
		requestParams.putSerializable("fromStation", fromStation);
		requestParams.putSerializable("toStation", toStation);
		requestParams.putSerializable("departureDateTime", departureDateTime);
		
		departuresList = (ListView) findViewById(R.id.tripplanner_departures_list);
		departuresList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions include section header rows, so only items that are itineraries open
				// the details screen.
				Object listItem = sectionAdapter.getItem(position);
				if (listItem instanceof ItineraryDto) {
					final ItineraryDto selectedOption = (ItineraryDto) listItem;
					openTripDetails(selectedOption);
				}

			}
		});
		
		swipeRefresh = (SwipeRefreshLayoutBottom)findViewById(R.id.swipeContainerBottom);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnBottomRefreshListener() {			
			@Override
			public void onRefresh() {
				loadMoreDepartures();
			}
		});
		 
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
        
		// Must run after swipeRefresh is looked up, since loadDepartures reads its refreshing
		// state.
		loadDepartures();
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////
	// Opens Trip Details screen for the chosen Departure
	/////////////////////////////////////////////////////////////////////////////////
	protected void openTripDetails(ItineraryDto selectedOption) {
	
		//open the page with trip details
		Intent myIntent = new Intent(this, TripDetails.class);
		myIntent.putExtra("ItineraryObject", selectedOption);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(myIntent);

	}

	
	/////////////////////////////////////////////////////////////////////////////////
	// Loads departures based on search criteria 
	/////////////////////////////////////////////////////////////////////////////////
	private void loadDepartures() {
		
		// While the swipe indicator is already spinning, no modal dialog is shown and
		// progressDialog stays null.
		final ProgressDialog progressDialog = (!swipeRefresh.isRefreshing())
				? ProgressDialog.show(this, null, getString(R.string.tripplanner_loading_trips))
				: null;
		loadingDialog = progressDialog;
				
		ServerRequestTask departureRequester = new ServerRequestTask(this) {
		
			@Override
			protected void onPostExecute(Object result) {
			
			 	handleResponse((ItineraryResponseDto) result);
			}
			
			@Override
			protected void onProgressUpdate(Object[] values) {
				handleProgress((Bundle[]) values);
			}

			
			/** Receives and processes whole result, either displays data retrieved or
			 if response contains a scrollForwardContext (ie not the complete list)
			 allows further scrolling */
			protected void handleResponse(ItineraryResponseDto response) {

				// If the activity is gone by the time the response arrives, nothing is touched.
				if (isDestroyed()) {
					return;
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					// Dismissing can fail once the window is detached, so any exception is
					// ignored.
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
				swipeRefresh.setRefreshing(false);
				
				// A null response leaves the current list as it is. Errors are reported separately
				// through handleProgress.
				if (response == null) {
					return;
				}
				
				response = normalizeResponse(response);
				
			
				// A full load starts paging over from the first page.
				refreshCount = 0;
				// Paging is offered only when the server returns a context for the next page.
				if (response.getScrollForwardContext() != null) {
					//keep reference for loading further departures
					pageRef = response.getScrollForwardContext();
					swipeRefresh.setEnabled(true);
				}
				else {
					swipeRefresh.setEnabled(false);
				}
				
				// A fresh container discards every page loaded before.
				groupedData = new GroupedDataContainer<ItineraryDto>();
				groupedData.setData(response.getOptions());
				
				LinkedHashMap<String, ArrayList<ItineraryDto>> data = groupedData.getGroupedData();
							
				sectionAdapter = buildSections(data);
				departuresList.setAdapter(sectionAdapter);
				
				//scroll to first 'relevant' departure
				departuresList.setSelectionFromTop(findFirstDepartureIndex(), 0);
			}
			
			// Builds the message as the resource text plus the error code, e.g. "<text> 500". When
			// offline, the no-connection dialog is shown instead. Retry runs a full load, and
			// abort closes the screen.
			protected void handleProgress(Bundle... data) {
			
				if (data[0].getBoolean("hasServerError")) {
					String message = "";
					int errorId;

					
					//TODO can that be factored-out to some utility class or superclass?
					
					if (data[0].containsKey("errorResourceId")) {
						errorId = data[0].getInt("errorResourceId");
						message = getString(errorId) + " ";
					}
					
					if (data[0].containsKey("errorCode")) {
						message = message + data[0].getString("errorCode");
					}

					if (!ConnectivityUtil.isOnline(ListOfDepartures.this)){
						showNoConnectionDialog();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(ListOfDepartures.this);
						builder.setMessage(message);
						builder.setCancelable(true);
						
						builder.setPositiveButton(R.string.error_retry,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
										loadDepartures();
									}
								});
						
						builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();								
							}
						});
						
						
						AlertDialog errorAlert = builder.create();
						errorAlert.show();
					}
				}
			}
		};

		// requestParams carries no PageRef, so this always asks for the first page.
		departureRequester.execute(new Bundle[]{requestParams});
	}
	
	
	// hook for subclasses to adjust the response before it is shown
	protected ItineraryResponseDto normalizeResponse(ItineraryResponseDto response) {
		return response;		
	}

	@Override
	protected void onDestroy() {
	
		// Dismissing here keeps a showing dialog from outliving its activity window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		 super.onDestroy();
	}

	/**
	 * Walks every adapter position, headers included, and returns the first itinerary departing at
	 * or after departureDateTime. Example: for 10:00 and rows [header, 09:40, 10:05], it returns
	 * 2. It returns 0 when no time was given or nothing matches.
	 */
	private int findFirstDepartureIndex() {
	
		int index = 0;
		
		if (departureDateTime != null) {
			for (int i=0;i<departuresList.getAdapter().getCount();i++) {
				Object listItem = departuresList.getAdapter().getItem(i);
				if (listItem instanceof ItineraryDto ) {
					if (((ItineraryDto)listItem).getDepartureTime().compareTo(departureDateTime)>=0) {
						return i;
					}
				}
			}
		}
		return index;
	}
	
	//TODO Refactor and factor out
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tripplanner_deprture, menu);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		switch (item.getItemId()) 
		{
			
			// A manual refresh is a full reload, which resets paging and the loaded pages.
			case R.id.menu_refresh:
				loadDepartures();
				return true;				
		
			 default:
	            return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Adds one section per map entry, following the LinkedHashMap's insertion order.
	 */
	public SectionedListAdapter buildSections(LinkedHashMap<String, ArrayList<ItineraryDto>> data) {
		
		Iterator<Map.Entry<String, ArrayList<ItineraryDto>>> iterator = data.entrySet().iterator();
		
		SectionedListAdapter sectionedAdapter = new SectionedListAdapter(this);
		
		ArrayList<ItineraryDto> departuresList = new ArrayList<ItineraryDto>();
		while (iterator.hasNext()) {		
			
			Map.Entry<String, ArrayList<ItineraryDto>> element = iterator.next();
			List<ItineraryDto> list = element.getValue();
			String section = element.getKey();
			
			sectionedAdapter.addSection(new SectionHeader(section,0), new DepartureListAdapter(this, R.layout.tripplanner_departure_list_element, list));						
		}
				
		return sectionedAdapter;		
	}

	
	private void loadMoreDepartures() {

		// The count rises before the request, so the response to the fifth call disables swiping
		// (refreshCount 5 >= 5).
		refreshCount++;
				
		Bundle searchCriteria = new Bundle();
		searchCriteria.putSerializable("fromStation", fromStation);
		searchCriteria.putSerializable("toStation", toStation);
		searchCriteria.putSerializable("departureDateTime", departureDateTime);
		searchCriteria.putString("PageRef", pageRef);
		
		// Shows the indicator before the request starts, and handleResponse clears it.
		swipeRefresh.setRefreshing(true);
		
		ServerRequestTask departureRequester = new ServerRequestTask(this) {
			
			@Override
			protected void onPostExecute(Object result) {				
				
				 handleResponse((ItineraryResponseDto) result);
			}
			
			@Override
			protected void onProgressUpdate(Object[] values) {
				handleProgress((Bundle[]) values);
			}		
			
			protected void handleResponse(ItineraryResponseDto response) {
				
				swipeRefresh.setRefreshing(false);
				// The limit is checked before the null test, so even a failed fifth page stops
				// paging.
				if (refreshCount >= 5) {
					//stop loading more after 5 pages
					swipeRefresh.setEnabled(false);
				}
				if (response == null) {
					return;
				}
				
				// Advancing pageRef makes the next swipe continue after this page rather than
				// repeat it.
				if (response.getScrollForwardContext() != null) {
					pageRef = response.getScrollForwardContext();
				} else {
					swipeRefresh.setEnabled(false);					
				}
										
				// groupedData is null when the first full load produced no data.
				if (groupedData == null) {
					groupedData = new GroupedDataContainer<ItineraryDto>();
				}
				
				// New options are appended to the existing pages, not swapped in for them.
				groupedData.addData(response.getOptions());
				
				LinkedHashMap<String, ArrayList<ItineraryDto>> data = groupedData.getGroupedData();
				
				sectionAdapter = buildSections(data);
				
				//remember position of current view
				int index = departuresList.getFirstVisiblePosition();
				// The index and pixel offset are read from the old adapter before the swap.
				// Measuring top from the padding lets the same row reappear at the same height.
				View v = departuresList.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - departuresList.getPaddingTop());
				
				//trigger UI refresh by assigning new adapter
				departuresList.setAdapter(sectionAdapter);
				
				//restore position of the list represented by departures list to prev position
				try {
					// Restoring the position can fail, so a failure is only logged and the list
					// stays at its default position.
					departuresList.setSelectionFromTop(index, top);
				} catch (Exception e) {
					Log.e("NSB", e.getMessage());
				}
			}
			
			// Mirrors the first-page error handling, but retry here runs a full loadDepartures,
			// which drops the pages appended so far.
			protected void handleProgress(Bundle... data) {

				if (data[0].getBoolean("hasServerError")) {
					String message = "";
					int errorId;

					if (data[0].containsKey("errorResourceId")) {
						errorId = data[0].getInt("errorResourceId");
						message = getString(errorId) + " ";
					}
					
					if (data[0].containsKey("errorCode")) {
						message = message + data[0].getString("errorCode");
					}

					if (!ConnectivityUtil.isOnline(ListOfDepartures.this)){
						showNoConnectionDialog();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(ListOfDepartures.this);
						builder.setMessage(message);
						builder.setCancelable(true);
						
						builder.setPositiveButton(R.string.error_retry,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
										loadDepartures();
									}
								});
						
						builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();								
							}
						});
						
						
						AlertDialog errorAlert = builder.create();
						errorAlert.show();
					}
				}
			}
		};
		
		
		departureRequester.execute(new Bundle[]{searchCriteria});	
	}

}
