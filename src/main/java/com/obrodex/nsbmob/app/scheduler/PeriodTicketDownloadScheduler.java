/*
 * Reacts to any broadcast by starting CollectBinaryTicketDataService with notifyUser set to true.
 */
package com.obrodex.nsbmob.app.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.service.ticket.CollectBinaryTicketDataService;

public class PeriodTicketDownloadScheduler extends BroadcastReceiver {

	/**
	 * Holds the context of the latest broadcast; each call sets it before use.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// starts the ticket download and lets the service notify the user
		this.context = context;
		Intent service = new Intent(this.context, CollectBinaryTicketDataService.class);
		service.putExtra("notifyUser", true);
		this.context.startService(service);
	}
}
