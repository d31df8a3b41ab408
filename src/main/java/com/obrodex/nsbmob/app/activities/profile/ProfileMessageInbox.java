package com.obrodex.nsbmob.app.activities.profile;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.async.profile.MessageFetchTask;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.data.adapters.InboxMessageAdapter;
import com.obrodex.nsbmob.app.model.InboxMessageDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Inbox screen: loads the logged-in user's messages and refreshes the list when an
 * "NSB_MESSAGES_UPDATED" broadcast arrives.
 */
public class ProfileMessageInbox extends AbstractLoggedInActivity {
	
	
	InboxMessageAdapter inboxAdapter;
	private ListView inboxList;
	
	/*
	 * Attribute holding the messages loaded from the server
	 */
	List<InboxMessageDto> messages;
	
	/*
	 * Request parameters for loading the messages
	 */
	Bundle requestParams;
	
	/*
	 * Task for asynchronous loading of messages
	 */
	MessageFetchTask messageLoader = new InboxLoadTask(this, this);
	BroadcastReceiver messagesUpdatedReceiver = new InboxUpdateReceiver(this);
	
	// Sort the loaded messages and show them in the list
	static void displayMessages(ProfileMessageInbox inbox, List list) {
		// The sort uses natural order, so every element must be Comparable. The list is refilled
		// in place because the adapter holds this same list, and notifyDataSetChanged only redraws
		// what it already holds.
		Collections.sort(list);
		inbox.messages.clear();
		inbox.messages.addAll(list);
		inbox.inboxAdapter.notifyDataSetChanged();
	}

    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLoggedIn();
        setContentView(R.layout.profile_message_inbox);       
        
        setActionBarTitle(getString(R.string.profile_main_notifications_of_today));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(6980);
        
        // Created before the loader starts and before the adapter is built, because both work on
        // this one instance.
        messages = new ArrayList<InboxMessageDto>(); // Init members
        
        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0); // Required for retreiving userhash from shared preferences
        String userhash = prefs.getString("userhash", null);
        
        this.requestParams = new Bundle();
        
        // Without a stored userhash nothing is fetched and the list stays empty.
        if(userhash !=null) {
        	this.requestParams.putString("logintoken", userhash); // Add retrieved userhash to request
        	this.messageLoader.execute(requestParams); // Execute message loading RPC
        }
        		
        // Register receiver for messages loaded event
        IntentFilter messageLoadedFilter = new IntentFilter("NSB_MESSAGES_UPDATED");
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(messagesUpdatedReceiver, messageLoadedFilter);
        
        // Instantiate adapter for displaying messages in a list
        this.inboxAdapter = new InboxMessageAdapter(this, messages);
        
        this.inboxList = (ListView) findViewById(R.id.profile_inbox_message_list);
        this.inboxList.setAdapter(inboxAdapter);
        
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Whatever the list holds at this point is saved, including an empty list when nothing was
		// loaded.
		TicketDatabase.getInstance(this).saveMessages(messages);
		unregisterReceiver(messagesUpdatedReceiver);
	}

	@Override
	protected final void onCustomerReady() {
		// Do nothing
	}
}
