/*
 * Hosts the React Native "Booking" component and passes it initial props. The props come from
 * stored preferences and, when the activity is launched from a push action, from the ticket and
 * order ids.
 */
package com.obrodex.nsbmob.app.activities.itinerary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;

public class BookingActivity extends ReactNativeBaseActivity {

	@Override
	protected ReactRootView createRootView() {
		return new RNGestureHandlerEnabledRootView(this);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	protected Bundle buildInitialProps() {
		Bundle initialProps = new Bundle();
		Bundle intentExtras = getIntent().getExtras();
		SharedPreferences prefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);

		// A push launch is recognised only by the presence of this extra; with no extras at all,
		// the ids are left out of the props.
		final boolean fromPush = intentExtras != null && intentExtras.containsKey("pushActionIntentExtras");

		String phoneQname = prefs.getString("iuhwwyt87t4f94298u9842fuh4uh2", "");
		// firstName is always present and is empty when the preference is unset.
		initialProps.putString("firstName", phoneQname);

		if (fromPush) {
			Bundle pushBundle = (Bundle)intentExtras.get("pushActionIntentExtras");
			// A missing id becomes an empty string rather than null.
			initialProps.putString("ticketId", pushBundle.getString("ticket_id",""));
			initialProps.putString("orderId", pushBundle.getString("order_id",""));
		}

		return initialProps;
	}

	@Override
	protected String getMainComponentName() {
		return "Booking";
	}
}
