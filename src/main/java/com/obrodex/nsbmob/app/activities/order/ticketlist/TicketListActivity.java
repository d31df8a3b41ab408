/*
 * Hosts the React Native component named "Tickets" in a root view with gesture handling enabled,
 * and passes ticket and order ids from push-notification extras as its initial props.
 */
package com.obrodex.nsbmob.app.activities.order.ticketlist;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;

public class TicketListActivity extends ReactNativeBaseActivity {


    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(this);
    }

    @Override
    protected String getMainComponentName() {
        return "Tickets";
    }

    @Override
    protected Bundle buildInitialProps() {
        Bundle bundle = new Bundle();
        Bundle data = getIntent().getExtras();
        // The props stay empty unless the launching intent holds a nested bundle under
        // "pushActionIntentExtras". Inside that bundle, a missing ticket_id or order_id becomes an
        // empty string.
        boolean hasPushActionData = data != null && data.containsKey("pushActionIntentExtras");
        if (hasPushActionData) {
            Bundle extras = (Bundle) data.get("pushActionIntentExtras");
            bundle.putString("ticketId", extras.getString("ticket_id", ""));
            bundle.putString("orderId", extras.getString("order_id", ""));
        }
        return bundle;
    }
}
