/*
 * Every touch event calls refreshList, whether down, move or up. Returning true consumes the
 * event, so the view's own touch handling never runs.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the search box opens the station search.
 */
public class SelectDepartureTouchListener implements View.OnTouchListener {

	private final AbstractSelectStation activity;

	public SelectDepartureTouchListener(AbstractSelectStation activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.refreshList();
		return true;
	}
}
