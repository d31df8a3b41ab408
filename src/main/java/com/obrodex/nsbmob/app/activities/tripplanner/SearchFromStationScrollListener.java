/*
 * On the station search, hides the keyboard as soon as the user starts dragging the result list,
 * after first moving focus to the header view.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.widget.AbsListView;

/**
 * Scrolling the results moves the focus to the header and hides the keyboard.
 */
public class SearchFromStationScrollListener implements AbsListView.OnScrollListener {

	private final AbstractSearchStationActivity activity;

	public SearchFromStationScrollListener(AbstractSearchStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag counts. A fling or the return to idle leaves the focus and keyboard
		// as they are.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.headerView.requestFocus();
			activity.hideKeyboard();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
