/*
 * Hosts the React Native component named "Profile" in a root view that enables the gesture handler
 * for its touch handling.
 */
package com.obrodex.nsbmob.app.activities.profile;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;

public class ProfileActivity extends ReactNativeBaseActivity {
    
    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(this);
    }

    @Override
    protected String getMainComponentName() {
        return "Profile";
    }

}
