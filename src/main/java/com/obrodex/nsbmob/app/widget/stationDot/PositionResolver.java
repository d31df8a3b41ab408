package com.obrodex.nsbmob.app.widget.stationDot;

import android.view.View;

import com.obrodex.nsbmob.app.widget.stationDot.model.StationPoint;

/**
 * Finds a view's position relative to an ancestor; null when the view is not below it.
 */
public class PositionResolver {

	public StationPoint resolve(View view, View ancestor) {
		int x = 0;
		int y = 0;
		while (view != null && view != ancestor) {
			x += view.getLeft();
			y += view.getTop();
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view == null ? null : new StationPoint(x, y);
	}
}
