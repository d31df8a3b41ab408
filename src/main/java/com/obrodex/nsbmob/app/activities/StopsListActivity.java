/*
 * Shows the React Native component StopsList and hands it the itinerary from the starting Intent
 * as a JSON string prop named itinerary.
 */
package com.obrodex.nsbmob.app.activities;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Date;

import no.nsb.app.view.ReactNativeBaseActivity;

public class StopsListActivity extends ReactNativeBaseActivity {

    @Override
    protected String getMainComponentName() { return "StopsList"; }

    @Override
    protected Bundle buildInitialProps() {

        Bundle initialProps = new Bundle();

        // get data from bundle
        Bundle bundle = getIntent().getExtras();

        // if we have a bundle
        String itineraryString = null;
        // Without extras, the itinerary prop is stored as a null string.
        if (bundle != null) {

            // read itinerary
            ItineraryDto itinerary = (ItineraryDto) bundle.getSerializable("ItineraryObject");

            // make string from itinerary (json)
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
                    .create();
            // Both Date and NSBDate fields are serialized through DateTypeAdapter. If the
            // ItineraryObject extra is missing, Gson turns the null into the text null rather than
            // leaving the prop null.
            itineraryString = gson.toJson(itinerary);

        }

        // add to props
        initialProps.putString("itinerary", itineraryString);

        return initialProps;
    }

    @Override
    protected ReactRootView createRootView() {
        // Uses the gesture-handler root view so that react-native-gesture-handler can receive
        // touch events for this screen.
        return new RNGestureHandlerEnabledRootView(this);
    }

}
