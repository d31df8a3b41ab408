/*
 * Downloads binary ticket data for tickets in the local ticket database and stores the responses
 * there, handling each intent on the IntentService worker thread. onCreate loads the database and
 * reads the device key, device resource and user hash from shared preferences. onHandleIntent
 * needs all three, then handles one ticket given by the "ticket_id" extra, or every request the
 * database returns when that extra is absent. downloadTicketData posts each request and reports a
 * 403 to the caller as ForbiddenException, which can lead to a user notification. Once the
 * credential check passes, the intent ends with a "Done" broadcast carrying the ticket id, or -1
 * for a batch.
 */
package com.obrodex.nsbmob.app.service.ticket;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.main.Dashboard;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto.TicketDownloadingStatus;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataRequest;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataRequestContainer;
import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataResponse;
import com.obrodex.nsbmob.app.util.ClientIdProvider;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.util.NSBDateSerializer;
import com.obrodex.nsbmob.app.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.Vector;

public class CollectBinaryTicketDataService extends IntentService{

	private TicketDatabase ticketDatabase;
	
	/**
	 * Read once in onCreate; each is null when its preference is missing, which makes
	 * onHandleIntent skip all work.
	 */
	private String deviceKey;
	private String deviceResource;
	private String userHash;
	
    public CollectBinaryTicketDataService() {
        super("CollectBinaryTicketDataService");
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	ticketDatabase = TicketDatabase.getInstance(this);
    	
    	final SharedPreferences pref = this.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        this.deviceKey = pref.getString("nsb_device_key", null);
        this.deviceResource = pref.getString("deviceResource", null);
        this.userHash = pref.getString("userhash", null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	// With any preference missing the intent is dropped, and no Done broadcast is sent either.
    	if (deviceKey == null || deviceResource == null || userHash == null) return;
    	
        long ticketId = intent.getLongExtra("ticket_id", -1);
        boolean notifyUser = intent.getBooleanExtra("notifyUser", false);
        
        boolean forbidden = false;
        
    	// -1 is the default for a missing extra and selects the batch path over all stored
    	// requests.
    	if (ticketId == -1) {
	    	try {
		    	if (NetworkUtil.isNetworkAvailable(this)) {
			    	//extract from db
			    	Vector<BinaryTicketDataRequestContainer> ticketDataRequests = ticketDatabase.getBinaryTicketDataRequests();
			    	for (BinaryTicketDataRequestContainer request : ticketDataRequests) {
			    		// Only ForbiddenException escapes downloadTicketData, so a 403 on one
			    		// ticket just sets the flag and the loop goes on with the next request.
			    		try{
			    			downloadTicketData(request);
			    		}catch(ForbiddenException e){
			    			forbidden = true;
			    		}
			    	}
		    	}
	    	} catch (Exception e) {
	    		Log.e("NSB", "could not collect binary data  " + e.getMessage());
	    	}
	    	
	    	// The notification needs both the caller's notifyUser extra and at least one forbidden
	    	// download.
	    	if (notifyUser && forbidden){
	    		showNotification(getString(R.string.ticket_update_period_animation_failed));
	    	}
	    	// -1 tells receivers that the batch pass has finished, whether or not anything was
	    	// downloaded.
	    	broadcastTicketDone(-1);
    	}else{
    		BinaryTicketDataRequestContainer request;
    		try {
    			request = ticketDatabase.getBinaryTicketDataRequest(ticketId);
    			
    			// With no stored request for this ticket or no network, the download is skipped
    			// but the Done broadcast below is still sent.
    			if (request != null && NetworkUtil.isNetworkAvailable(this)) {
	    			try{
	    				downloadTicketData(request);
	    			}catch(ForbiddenException e){
	    				forbidden = true;
	    			}
    			}
	    	} catch (Exception e) {
	    		Log.e("NSB", "could not collect binary data  " + e.getMessage());
	    	}
	    	
	    	if (notifyUser && forbidden){
	    		showNotification(getString(R.string.ticket_update_period_animation_failed));
	    	}
	    	broadcastTicketDone(ticketId);
    	}
    	
    }
    
    /**
     * Serializes the request with Gson, using NSBDateSerializer for NSBDate fields, POSTs it to
     * /ticket/binarydata with login token, pinning and client id headers, and stores the parsed
     * response under the container's ticket id. Only ForbiddenException leaves this method; a
     * ServerException for other non-200 statuses and any parse or storage error are logged and
     * swallowed.
     */
    @SuppressWarnings("unchecked")
	private void downloadTicketData(BinaryTicketDataRequestContainer requestContainer) throws ForbiddenException
	 {
		 try {				
				BinaryTicketDataRequest request = requestContainer.getRequest();
				
				Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new NSBDateSerializer()).create();
				String jsonRequest = gson.toJson(request); 
				
				BackendRequest bRequest = new BackendRequest("/ticket/binarydata", this);
				bRequest.setParameterHeader("logintoken", userHash);
				bRequest.setParameterHeader("pinning", "true");
				bRequest.setParameterHeader("clientid", ClientIdProvider.getClientId(this));
				// Containers whose ticket version is 1 get the extra oldticket header.
				if(requestContainer.getTicketVersion() == 1){
					bRequest.setParameterHeader("oldticket", "true");
				}
				bRequest.setBody(jsonRequest);
				
				bRequest.execute(RequestType.HTTP_POST);
				
				//check if status 200, else throw exception
				if (bRequest.getStatusCode() != 200){
					if(bRequest.getStatusCode() == 403){
						throw new ForbiddenException();
					}
					throw new ServerException();
				}else{
					Type ticketResponseDataListType = new BinaryTicketResponseType(this).getType();
					
					BinaryTicketDataResponse ticketResponse = gson.fromJson(bRequest.getBody(), ticketResponseDataListType);
					
					ticketDatabase.storeBinaryTicketData(ticketResponse, deviceKey, deviceResource, requestContainer.getTicketId());
				}
			}catch(ForbiddenException e){
				// On 403 the ticket's stored data is removed and its order set to VOID before
				// rethrowing, so the database is updated before the caller counts the ticket as
				// forbidden.
				ticketDatabase.removeTicketData(requestContainer.getTicketId());
				ticketDatabase.updateDownloadingStatus(requestContainer.getOrderId(), TicketDownloadingStatus.VOID);
				throw e;
			} catch (Exception e) {
				Log.e("NSB", "could not collect binary data  " + e.getMessage());
			}
		 }
    
    private void broadcastTicketDone(long ticketId){
        Intent intent = new Intent("com.obrodex.nsbmob.app.service.CollectBinaryTicketDataService.Done");
        intent.putExtra("ticket_id", ticketId);
        sendBroadcast(intent);
	}    
    private void showNotification(String message){
		
		NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		String title = getString(R.string.app_name);
		
		Intent mNeedTicketIntent = new Intent(this, Dashboard.class);
		mNeedTicketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tapping the notification opens Dashboard; CLEAR_TOP with SINGLE_TOP reuses an existing
		// Dashboard instead of stacking a new one.
		PendingIntent mPendingNeedTicketIntent = PendingIntent.getActivity(this, 0, mNeedTicketIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
		.setAutoCancel(true)
		.setSmallIcon(R.drawable.ic_stat_notify_train)
		.setContentTitle(title)
		.setContentText(message)
		.setContentIntent(mPendingNeedTicketIntent)
		.setWhen(System.currentTimeMillis());

		Notification notification = notificationBuilder.getNotification();

		// A fixed id makes a later notification replace the earlier one rather than add another.
		int NOTIFICATION_ID = 6980;				
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
}
