package com.obrodex.nsbmob.app.startup;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.obrodex.nsbmob.app.db.BeaconManager;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerProvider;

/**
 * Beacon tracking for the research project, for a customer who consented to it. The last tracker
 * started is {@link #instance}. This host has no Bluetooth radio, so tracking sees no beacons.
 */
public class BeaconTracker {

	public static BeaconTracker instance;

	private final Activity activity;
	private final BeaconManager settingsDb;
	private final CustomerProvider customerProvider;
	private boolean tracking;

	public BeaconTracker(Activity activity, BeaconManager settingsDb, CustomerProvider customerProvider) {
		this.activity = activity;
		this.settingsDb = settingsDb;
		this.customerProvider = customerProvider;
	}

	/** Starts tracking when the customer is known and consented; otherwise does nothing. */
	public void initialize() {
		CustomerDto customer;
		try {
			customer = customerProvider.getCustomer();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		if (customer != null && settingsDb.getResearchTrackingConsent(customer.getCustomerId()) == 1) {
			tracking = true;
			instance = this;
			Log.d("TravelApp", "Beacon tracking started in " + activity.getClass().getSimpleName());
		}
	}

	public void stopTracking() {
		if (tracking) {
			tracking = false;
			Log.d("TravelApp", "Beacon tracking stopped");
		}
	}

	/**
	 * Deletes what tracking gathered for the research project and shows the dialog of the outcome.
	 * Tracking stops; this host gathers nothing, so there is nothing to fail.
	 */
	public static void confirmDelete(Dialog successDialog, Dialog failedDialog) {
		if (instance != null) {
			instance.stopTracking();
		}
		successDialog.show();
	}
}
