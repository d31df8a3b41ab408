/*
 * Syncs orders and tickets from the backend into the local TicketDatabase, one work intent at a
 * time on the IntentService thread. An intent carrying "order_details" or a positive "order_id"
 * downloads tickets for that one order. Otherwise a full pass fetches the order history, stores
 * the server time and its drift in preferences, inserts new orders and updates known ones, fetches
 * replaceable tickets when a new period-ticket order appears, refetches orders that have no
 * tickets and downloads tickets for pending orders. Ticket downloads go through
 * collectOrderTickets, which fetches, stores and acknowledges tickets and then checks
 * additional-ticket eligibility. Each intent ends with a local broadcast, even when credentials or
 * network are missing.
 */
package com.obrodex.nsbmob.app.service.ticket;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.BackendResponse;
import com.obrodex.nsbmob.app.backend.ConnectionException;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.exceptions.ticket.TicketSaveException;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.ticket.LegOnVehicleDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto.TicketDownloadingStatus;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryResponseDto;
import com.obrodex.nsbmob.app.model.ticket.OrderStatusDto;
import com.obrodex.nsbmob.app.model.ticket.ProductTypeDto;
import com.obrodex.nsbmob.app.model.ticket.ReplacementTicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketResponseDto;
import com.obrodex.nsbmob.app.model.ticket.TimeVerificationDto;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.ClientIdProvider;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.util.NetworkUtil;
import com.obrodex.nsbmob.app.util.json.DiscountIntentSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class CollectOrdersAndTicketService extends IntentService {
	private SharedPreferences preferences;
	private String userHash;		
	private String deviceKey;
	private String deviceResource;
	
	private TicketDatabase ticketDatabase;
	
	/**
	 * Holds the service itself; it is used for preferences, strings and backend requests, all of
	 * which run after onCreate.
	 */
	private final Context context;

	public CollectOrdersAndTicketService() {
		super("CollectOrdersAndTicketService");
		this.context = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The database needs the service's base context, which is attached after construction.
		this.ticketDatabase = TicketDatabase.getInstance(this);
		this.preferences = this.getSharedPreferences("NSB_Preferences",
				Context.MODE_PRIVATE);
		this.deviceKey = preferences.getString("nsb_device_key", null);
		this.deviceResource = preferences.getString("deviceResource", null);
		this.userHash = preferences.getString("userhash", null);
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		// Default action for the full pass and for skipped work; both single-order paths switch it
		// to getTicket.
		String action = "com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTickets";
        long orderNumber = workIntent.getLongExtra("order_id", -1);
        OrderHistoryDto order = (OrderHistoryDto)workIntent.getSerializableExtra("order_details");
        // Without credentials or network nothing is fetched, but the getTickets broadcast below is
        // still sent.
        if (userHash != null && deviceKey != null && deviceResource != null) {
        	if(NetworkUtil.isNetworkAvailable(this)){
        		if (order != null) {
        			// Inserting an unknown order first makes sure it exists locally before its
        			// tickets are collected.
        			if (!ticketDatabase.orderExists(order.getOrderId())){
        				ticketDatabase.insertOrder(order);
        			}
        			this.collectOrderTickets(order.getOrderId(), userHash);
        			action = "com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTicket";
        		}else if (orderNumber > 0) {
        			// Tickets already marked AVAIABLE are not downloaded again; any other status
        			// starts a fresh download.
        			TicketDownloadingStatus status = ticketDatabase.getOrder(orderNumber).getDownloadingStatus();
        			if(status != TicketDownloadingStatus.AVAIABLE){
            			this.collectOrderTickets(orderNumber, userHash);
        			}
        			action = "com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService.getTicket";
                } else {
                	String userHash = this.userHash;
                	
                	OrderHistoryResponseDto orderHistory = fetchOrderHistory(userHash);
                	
                	if (orderHistory != null && orderHistory.getTimeVerificationDto() != null) {
                		TimeVerificationDto timeverDto = orderHistory.getTimeVerificationDto();
                		
                		//save server time and its difference to the app time
                		Editor edit = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit();                		
                		// The server time is stored as a backend-formatted string and parsed back
                		// further down with the pattern yyyyMMdd'T'HHmm.
                		edit.putString("LastUpdateTime", timeverDto.getServerTime().getBackendFormatedDateTime());
                		
                		// A valid check clears the invalid flag and stores the server-minus-app
                		// difference; an invalid one sets the flag to false and leaves the last
                		// stored difference unchanged.
                		if (timeverDto.isValid()){
                			edit.remove("LastUpdateTimeValid");
                			edit.putLong("LastUpdateTimeDiff", NSBDate.calculateDifference(timeverDto.getServerTime(), timeverDto.getAppTime()));

                			long diff = NSBDate.calculateDifference(timeverDto.getServerTime(), timeverDto.getAppTime());
                		}else{
                			edit.putBoolean("LastUpdateTimeValid", false);
                		}
                		edit.commit();
                	}
                	
                	if (orderHistory != null && orderHistory.getOrderHistoryList() != null && orderHistory.getOrderHistoryList().size() > 0) {
    					// insert new orders into database, update existing ones
    					int count = 0;
    					for(OrderHistoryDto orderItem : orderHistory.getOrderHistoryList()){
    						// storeOrder returns true only for newly inserted PERIOD_TICKET
    						// orders, so count counts just those.
    						if (this.storeOrder(orderItem)){
    							count++;
    						}
    					}
    					
    					// Replaceable tickets are only requested when at least one new
    					// period-ticket order was stored in this pass.
    					if (count > 0) {
    						// fetch replaceable tickets and insert them into database
    						final List<ReplacementTicketDto> replaceableTickets = this.fetchReplaceableTickets(userHash);
    						if (replaceableTickets != null && replaceableTickets.size() > 0) {
    							for(final ReplacementTicketDto ticket : replaceableTickets) {
    								ticketDatabase.insertReplacementTicket(ticket);
    							}
    						}
    					}
    				}
					
					
					// Orders without tickets are gathered first, and the cursor is closed before
					// any network call is made for them.
					List<OrderHistoryDto> missingTickets = new ArrayList<OrderHistoryDto>();
    				Cursor missingOrderCursor = this.ticketDatabase.getOrderCursor();
	    			while(missingOrderCursor.moveToNext()){
	    				OrderHistoryDto missingTicketOrder = TicketDatabase.orderFromCursor(missingOrderCursor);
	    				if (this.ticketDatabase.hasTickets(missingTicketOrder.getOrderId()) == false) {
	    					missingTickets.add(missingTicketOrder);
	    				}
	    			}
	    			missingOrderCursor.close();
	    			
	    			for(OrderHistoryDto missingTicketOrder : missingTickets){
	    				// fetchOrderDetails returns null on any failure, and those orders are
	    				// skipped until a later pass.
	    				missingTicketOrder = this.fetchOrderDetails(missingTicketOrder);
	    				if (missingTicketOrder != null) {
	    					this.storeOrder(missingTicketOrder);
	    				}
	    			}
	    			
					// download tickets of pending orders
					List<OrderHistoryDto> pendingOrders = ticketDatabase.getPendingOrders();
	    			// Each pending order goes through collectOrderTickets, which resets its stored
	    			// ticket data before requesting it again.
	    			for(OrderHistoryDto pendingOrder : pendingOrders){
	    				this.collectOrderTickets(pendingOrder.getOrderId(), userHash);
	    			}
	    			
	    			// The value may come from an earlier run when this history had no time
	    			// verification or could not be fetched.
	    			String date = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString("LastUpdateTime", null);
	    			if (date != null) {
	    				try {
							// A value that does not match the pattern only logs the
							// ParseException, and the stored last update time stays as it was.
							NSBDate nsbDate = new NSBDate(date, "yyyyMMdd'T'HHmm");
							ticketDatabase.storeLastUpdateTime(nsbDate);
							
						} catch (ParseException e) {
							Log.e("NSB", e.getMessage());
						}
	    			}
	    			
	    			// Load timestamps are saved only when the history request produced a parsed
	    			// result; OrderHistoryLoadingDate sets the start of the next history window.
	    			if(orderHistory != null){
	    				// remember when order history was last collected
	    				final Editor edit = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit();
	    				edit.putLong("collected_orderhistory_time", Calendar.getInstance().getTimeInMillis());
	    				edit.putLong("OrderHistoryLoadingDate", NSBDate.getDateInstance().getTimeInMillis());
	    				edit.commit();
	    			}	    			
                }                
        	}
        }
        
        // The broadcast is local to the app through LocalBroadcastManager.
        Intent broadcastIntent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
	}
	
	/**
	 * GETs /sales/history/orders/{orderId} with the login token. It returns null when the request
	 * can't be built, when execute throws or when the status isn't 200; otherwise it returns what
	 * CustomerJsonParser.parseOrder makes of the body.
	 */
	private OrderHistoryDto fetchOrderDetails(final OrderHistoryDto order) {
		BackendRequest request = null;

		OrderHistoryDto result = null;
		
		try {
			request = new BackendRequest("/sales/history/orders/" + order.getOrderId(), this.context);
		} catch (final ConnectionException ex) {
			ex.printStackTrace();
			return result;
		}
		request.setParameterHeader("logintoken", this.userHash);

		try {
			request.execute(RequestType.HTTP_GET);
		} catch (Exception e) {
			Log.e("NSB", CollectOrdersAndTicketService.class.getSimpleName() + " - " + e.getMessage());
			return result;
		}

		final String body = request.getBody();
		if (request.getStatusCode() == 200){
			result = CustomerJsonParser.parseOrder(body);	
		}
		
		return result;
	}
	
	/**
	 * GETs the order history with the SINGLE_AND_PERIOD_ALL filter, the current app time and a
	 * start date. Like the other fetch methods, it returns null on construction failure, execution
	 * error or a non-200 status.
	 */
	private OrderHistoryResponseDto fetchOrderHistory(String usedUserHash) {
		BackendRequest request = null;

		OrderHistoryResponseDto result = null;

		try {
			request = new BackendRequest("/sales/history/orders", this.context);
		} catch (final ConnectionException ex) {
			ex.printStackTrace();
			return result;
		}
		
		//three days before last loaded date (default: one year ago)
		Calendar loadedDate = Calendar.getInstance();
		// The fallback is one year back when no load date is stored. Three days are then taken
		// off, so a load ten days ago gives a window starting thirteen days back, and no stored
		// date gives one year and three days back.
		loadedDate.add(Calendar.YEAR, -1);
		long yearBeforeNow = loadedDate.getTimeInMillis();
		loadedDate.setTimeInMillis(preferences.getLong("OrderHistoryLoadingDate",yearBeforeNow));
		loadedDate.add(Calendar.DAY_OF_YEAR, -3);
		
		NSBDate fromDate = new NSBDate(loadedDate.getTime());
		fromDate.setTime(0, 0);		
		
		request.setParameterHeader("logintoken", usedUserHash);
		request.setParameterVariable("filter", "SINGLE_AND_PERIOD_ALL");
		request.setParameterVariable("appTime", NSBDate.getInstance().getBackendFormatedDateTime());
		request.setParameterVariable("fromdate", fromDate.getBackendFormatedDateTime());

		try {
			request.execute(RequestType.HTTP_GET);
		} catch (Exception e) {
			Log.e("NSB", CollectOrdersAndTicketService.class.getSimpleName() + " - " + e.getMessage());
			return result;
		}
		
		final String body = request.getBody();
		if (request.getStatusCode() == 200){
			result = CustomerJsonParser.parseOrderHistoryResponse(body);	
		}

		return result;
	}
	
	/**
	 * Inserts an order that isn't stored yet, or updates the status of a known one. It returns
	 * true only for a new PERIOD_TICKET order.
	 */
	private boolean storeOrder(OrderHistoryDto order) {
		boolean result = false;
		if (!ticketDatabase.hasOrder(order.getOrderId())) {
			// add order if it does not exist yet
			ticketDatabase.insertOrder(order);
			
			if (order.getProductType() == ProductTypeDto.PERIOD_TICKET) {
				result = true;
			}
			// A new ISSUED or CANCELED order is marked UNAVAIABLE and gets the
			// not-allowed-to-download text, so no ticket download is expected for it.
			if (order.getStatus() == OrderStatusDto.ISSUED || order.getStatus() == OrderStatusDto.CANCELED) {
				// not allowed to download
				ticketDatabase.updateDownloadingStatus(order.getOrderId(), TicketDownloadingStatus.UNAVAIABLE);
				// Passing null makes storeErrorText fall back to the resource string.
				this.storeErrorText(order.getOrderId(), null, R.string.error_ticket_not_allowed_to_download);
			}
		} else {
			// update order
			ticketDatabase.updateOrderStatus(order.getOrderId(), order.getStatus());
			// A known order that is now PAID has its downloading status reset to UNKOWN.
			if(order.getStatus() == OrderStatusDto.PAID){
				ticketDatabase.updateDownloadingStatus(order.getOrderId(), TicketDownloadingStatus.UNKOWN);
			}
		}
		return result;
	}
	
	/**
	 * GETs /ticket/replaceable with the login token and returns the parsed list, or null on any
	 * failure or non-200 status.
	 */
	private List<ReplacementTicketDto> fetchReplaceableTickets(String userHash) {
		BackendRequest request = null;

		List<ReplacementTicketDto> result = null;

		try {
			request = new BackendRequest("/ticket/replaceable", this.context);
		} catch (final ConnectionException ex) {
			ex.printStackTrace();
			return result;
		}
		request.setParameterHeader("logintoken", userHash);

		try {
			request.execute(RequestType.HTTP_GET);
		} catch (Exception e) {
			Log.e("NSB", CollectOrdersAndTicketService.class.getSimpleName() + " - " + e.getMessage());
			return result;
		}
		
		final String body = request.getBody();
		if (request.getStatusCode() == 200){
			result = CustomerJsonParser.parseReplaceableTickets(body);	
		}
		
		return result;
	}
	
	/**
	 * Fetches an order's tickets from the v2 endpoint, stores them, acknowledges success or
	 * failure to the backend and then checks additional-ticket eligibility. Failures are recorded
	 * as a downloading status and an error text on the order instead of being thrown.
	 */
	@SuppressWarnings("unchecked")
	private void collectOrderTickets(long orderNumber, String userHash) {
		BackendRequest request = null;
		
		// The reset comes before any network call, so it happens even when the request below
		// cannot be built.
		ticketDatabase.resetTicketData(orderNumber);

		// collect new tickets
		try {
			String path = "/ticket/v2/" + String.valueOf(orderNumber);
			request = new BackendRequest(path, this.context);
		} catch (ConnectionException e) {
			// A connection failure here returns with no acknowledgement and no error text.
			return;
		}
		request.setParameterHeader("logintoken", userHash);
		request.setParameterHeader("pinning", "true");
		request.setParameterHeader("clientid", ClientIdProvider.getClientId(this));

		try {
			request.execute(RequestType.HTTP_GET);

			//check if status 200
			if (request.getStatusCode() == 200){
				// Date and NSBDate both go through DateTypeAdapter, and DiscountIntent uses its
				// own serializer.
				GsonBuilder gsonBuilder = new GsonBuilder();
	    		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
	    		gsonBuilder.registerTypeAdapter(NSBDate.class, new DateTypeAdapter());
	    		gsonBuilder.registerTypeAdapter(DiscountIntent.class, new DiscountIntentSerializer());
	    		Gson gson = gsonBuilder.create();
	    		
				Type ticketsType = new TicketResponseType(this).getType();		 
				
				try {				
					TicketResponseDto responseJson = gson.fromJson(request.getBody(), ticketsType);
					// A body that parses to null gives a null ticket list; storeTickets then sets
					// the cannot-save text and UNKOWN without throwing, and a negative
					// acknowledgement is sent.
					final List<TicketDto> tickets = responseJson != null ? responseJson.getTicketList() : null;
					// A TicketSaveException from here is rethrown below and ends in the outer
					// catch, which sends a negative acknowledgement and replaces the cannot-save
					// text with the generic error text.
					this.storeTickets(orderNumber, tickets);
					if (tickets == null) {
						sendAcknowledgement(orderNumber, false, userHash);
						return;
					}
					sendAcknowledgement(orderNumber, true, userHash);
					
					// check additional ticket eligibility of the downloaded tickets
					this.checkAdditionalTicketEligibility(tickets);
				} catch (JsonSyntaxException e) {
					Log.e("NSB", " JsonMapperUtil - Could not parse TicketDto", e);
					
					if (ticketDatabase != null) {
						ticketDatabase.setErrorText(orderNumber, context.getString(R.string.error_ticket_cannot_save));
					}
					
					sendAcknowledgement(orderNumber, false, userHash);
					return;
				} catch (Exception e) {
					// Rethrowing hands non-JSON failures to the outer catch, which handles them in
					// one place.
					throw e;
				}
				
			} else {
				// 410 and 403 mark the order UNAVAIABLE and send no acknowledgement;
				// server-supplied error texts are preferred over the resource string.
				if(request.getStatusCode() == 410 || request.getStatusCode() == 403){
					this.ticketDatabase.updateDownloadingStatus(orderNumber, TicketDownloadingStatus.UNAVAIABLE);
					storeErrorText(orderNumber, extractErrorText(request), R.string.error_ticket_not_allowed_to_download);
				}else{
					// Any other status leaves the order UNKOWN and sends a negative
					// acknowledgement.
					Log.d("NSB", "Client response code " + request.getStatusCode() + " for orderNumber "+ orderNumber);
					this.ticketDatabase.updateDownloadingStatus(orderNumber, TicketDownloadingStatus.UNKOWN);
					sendAcknowledgement(orderNumber, false, userHash);
					storeErrorText(orderNumber, extractErrorText(request), R.string.error_ticket_generic);
				}
			}
		} catch (Exception e) {
			// The request is non-null here because a failed construction already returned, so its
			// headers can be searched for a server message.
			sendAcknowledgement(orderNumber, false, userHash);
			storeErrorText(orderNumber, extractErrorText(request), R.string.error_ticket_generic);
		}
	}
	
	/**
	 * Joins the server's error texts when there are any; otherwise stores the given string
	 * resource as the order's error text.
	 */
	private void storeErrorText(long orderId, ErrorTextDto errorText, int errorMessageId){
		if (ticketDatabase != null && errorText != null && errorText.getErrorTexts() != null
				&& !errorText.getErrorTexts().isEmpty()) {
			final String result = AppUtils.joinErrorTexts(errorText.getErrorTexts());
			ticketDatabase.setErrorText(orderId, result);
		} else {
			ticketDatabase.setErrorText(orderId, context.getString(errorMessageId));
		}
	}
	
	/**
	 * Stores each ticket, fills in missing validity dates and stations, then stores the list for
	 * the order and marks it AVAIABLE. A storage failure sets UNKOWN and an error text and throws
	 * TicketSaveException; a null or empty list only sets UNKOWN and the error text.
	 */
	private void storeTickets(final long orderNumber, final List<TicketDto> tickets) throws TicketSaveException {
		ticketDatabase.orderExists(orderNumber);
		
		if (tickets != null && tickets.size() > 0) {
			boolean successful = false;
			try {
				for(TicketDto ticket : tickets){
					List<LegOnVehicleDto> legsOnVehicle = ticket.getLegsOnVehicle();
					
					// The fallback validity window runs from the earliest departure to the latest
					// arrival over all legs. With legs from 08:00 to 09:30 and from 10:00 to
					// 11:15, it is 08:00 to 11:15; with no legs both stay null.
					NSBDate outerMinDate = null, outerMaxDate = null;
					if (legsOnVehicle != null) { 
						for(LegOnVehicleDto legOnVehicle : legsOnVehicle){
							NSBDate itemMinDate = legOnVehicle.getTrainJourneyDto().getDepartureTime();
							NSBDate itemMaxDate = legOnVehicle.getTrainJourneyDto().getArrivalTime();
							
							if (outerMinDate == null || outerMinDate.compareTo(itemMinDate) > 0) {
								outerMinDate = itemMinDate;
							}
							
							if (outerMaxDate == null || outerMaxDate.compareTo(itemMaxDate) < 0) {
								outerMaxDate = itemMaxDate;
							}
						}
					}
					if (ticket.getValidFrom() == null) {
						ticket.setValidFrom(outerMinDate);
					}
					if (ticket.getValidTo() == null) {
						ticket.setValidTo(outerMaxDate);
					}
	
					// Deleting by ticket id before inserting keeps a downloaded ticket from being
					// stored twice under the same id.
					ticketDatabase.deleteTicket(ticket.getTicketId());
					
					// Missing stations are replaced by a placeholder with -1 ids and the
					// no_station text before the ticket is inserted.
					if(ticket.getArrivalStation() == null) {
						ticket.setArrivalStation(new StationDto(-1, -1, -1, context.getString(R.string.no_station)));
					}
					if(ticket.getDepartureStation() == null) {
						ticket.setDepartureStation(new StationDto(-1, -1, -1, context.getString(R.string.no_station)));
					}
					
					ticketDatabase.insertTicket(ticket, this.deviceKey, this.deviceResource);
				}
				
				ticketDatabase.insertTickets(orderNumber, tickets);
				// AVAIABLE is set only after every ticket and the list were stored, so a failure
				// part way through never marks the order available.
				ticketDatabase.updateDownloadingStatus(orderNumber, TicketDownloadingStatus.AVAIABLE);
				successful = true;
				
			}catch (Exception ex) {
				// Any storage error ends here; successful stays false, and the TicketSaveException
				// below follows.
				ticketDatabase.updateDownloadingStatus(orderNumber, TicketDownloadingStatus.UNKOWN);
				Log.e("NSB", "Error storing ticket to database for orderNumber "+orderNumber, ex);
				
				if (ticketDatabase != null) {
					ticketDatabase.setErrorText(orderNumber, context.getString(R.string.error_ticket_cannot_save));
				}
			}
			
			if (!successful){
				throw new TicketSaveException("Unable to save ticket");
			}
		}else {
			// An empty or null list is not an exception, so the caller goes on to its own null
			// check or to a positive acknowledgement for an empty list.
			Log.v("NSB", "No tickets found for orderNumber "+orderNumber);
			if (ticketDatabase != null) {
				ticketDatabase.setErrorText(orderNumber, context.getString(R.string.error_ticket_cannot_save));
				ticketDatabase.updateDownloadingStatus(orderNumber, TicketDownloadingStatus.UNKOWN);
			}
		}
	}
	
	/**
	 * Sends a PUT to /ticket/acknowledge/{ackValue}/{orderNumber}; a negative acknowledgement for
	 * order 12345 uses /ticket/acknowledge/false/12345. The response status is not checked.
	 */
	private void sendAcknowledgement(long orderNumber, boolean ackValue, String userHash) {
		BackendRequest request = null;

		try {
			String path = "/ticket/acknowledge/" + String.valueOf(ackValue) + "/" + String.valueOf(orderNumber);
			request = new BackendRequest(path, this.context);
		} catch (final ConnectionException ex) {
			Log.e("NSB","error connecting to backend");
			return;
		}
		request.setParameterHeader("logintoken", userHash);

		try {
			request.execute(RequestType.HTTP_PUT);
			
		} catch (Exception e) {
			// failed acknowledgements are ignored
		}
	}
	
	/**
	 * The body is parsed as an error only when a header named exactly X-Has-User-Message is
	 * present; otherwise the result is null and callers use their resource string. Callers pass a
	 * BackendRequest, which can therefore be used as a BackendResponse.
	 */
	private static ErrorTextDto extractErrorText(final BackendResponse response) {
		ErrorTextDto result = null;
		
		final Header[] headers = response.getHeaders();
		if (headers != null) {
			for(int i=0; i<headers.length; i++){
				if (headers[i].getName().equals("X-Has-User-Message")) {
					result = CustomerJsonParser.parseErrorDto(response.getBody());
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Checks for each ticket with a topology reference code whether an additional ticket
	 * may be bought; on HTTP status 204 the ticket is marked as eligible in the database.
	 * 
	 * @param tickets tickets to be checked
	 */
	private void checkAdditionalTicketEligibility(final List<TicketDto> tickets) {
		for (TicketDto ticket : tickets) {
			final TopologyDto topology = ticket.getTopologyDto();
			
			// Tickets without a topology or reference code are skipped without a request.
			if (topology == null || topology.getTopologyReferenceCode() == null) continue;
			
			BackendRequest request = null;			
			
			try {
				String path = "/sales/zones/purchase/eligibleforadditionalticket/"
						+ topology.getTopologyReferenceCode();
				request = new BackendRequest(path, this.context);
			} catch (final ConnectionException ex) {
				Log.e("NSB","error connecting to backend");
				// A connection failure stops the checks for all remaining tickets, not just this
				// one.
				return;
			}
			
			// Execution errors are ignored, so the status code alone decides below.
			try {
				request.execute(RequestType.HTTP_GET);
			} catch (Exception ex) {
				//nothing 
			}
			
			// Only 204 means eligible; any other status leaves the ticket unmarked.
			if (request.getStatusCode() == 204) {
				// eligible, mark in database
				ticketDatabase.setAdditionalTicketEligible(ticket.getTicketId());
			}			
		}
	}
}
