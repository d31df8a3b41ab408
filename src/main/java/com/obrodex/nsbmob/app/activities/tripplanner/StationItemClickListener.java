package com.obrodex.nsbmob.app.activities.tripplanner;

import android.content.Context;

/**
 * The click on a station search result; it opens the next step as a list row does.
 */
public class StationItemClickListener extends StationItemContextClickListener {

	public StationItemClickListener(Context context, Class<?> nextActivity, String key) {
		super(context, nextActivity, key);
	}
}
