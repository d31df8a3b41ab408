/*
 * Static helper that reads the screen density, the dp-to-pixel factor.
 */
package com.obrodex.nsbmob.app.widget.drumpicker.lib;

import android.content.Context;

/**
 * Screen measures for the drums.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
