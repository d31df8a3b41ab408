/*
 * Hosts the React Native "Favorites" component in an activity whose root view is gesture-handler
 * enabled.
 */
package com.obrodex.nsbmob.app.activities.favorites;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;

public class FavoritesActivity extends ReactNativeBaseActivity {

	/**
	 * The gesture handler library needs this root view type for its handlers to receive touch
	 * events.
	 */
	@Override
	protected ReactRootView createRootView() {
		return new RNGestureHandlerEnabledRootView(this);
	}

	@Override
	protected String getMainComponentName() {
		return "Favorites";
	}
}
