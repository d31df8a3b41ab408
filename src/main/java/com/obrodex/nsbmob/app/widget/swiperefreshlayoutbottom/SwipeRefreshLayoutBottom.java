/*
 * Watches every touch passing through without consuming it: it stores the Y of each press and, on
 * release, looks for an upward drag of more than a quarter of its height. When the first child
 * cannot scroll further down, it sets refreshing and calls the listener once, so
 * setRefreshing(false) is needed before the next refresh.
 */
package com.obrodex.nsbmob.app.widget.swiperefreshlayoutbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a scrolling view; pulling up past its end, while enabled and not refreshing already, starts
 * a refresh and tells the listener.
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

	public interface OnBottomRefreshListener {
		void onRefresh();
	}

	private OnBottomRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnBottomRefreshListener listener) {
		this.listener = listener;
	}

	public void setColorSchemeResources(int... colorResIds) {
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !refreshing && listener != null
				&& downY - event.getY() > getHeight() / 4f) {
			// Reached after a drag above height/4: in an 800 px layout, moving from y 700 to y 450
			// is 250, which is over 200.
			View child = getChildAt(0);
			// canScrollVertically(1) is false at the bottom end, and a missing child also lets the
			// refresh start.
			if (child == null || !child.canScrollVertically(1)) {
				refreshing = true;
				listener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
