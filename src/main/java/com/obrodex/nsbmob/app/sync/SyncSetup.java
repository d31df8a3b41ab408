package com.obrodex.nsbmob.app.sync;

import android.content.Context;

/**
 * The first start-up task of the splash screen. The app keeps no sync account: its data is brought
 * in by the masterdata download and the scheduled jobs, so there is nothing to set up here.
 */
public class SyncSetup {

	private final Context context;

	public SyncSetup(Context context) {
		this.context = context;
	}

	public void start() {
	}
}
