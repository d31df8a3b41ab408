/*
 * Hosts the React Native component registered as "LocalOperators", supplying a
 * gesture-handler-enabled root view so the component's touch gestures are handled natively.
 */
package com.obrodex.nsbmob.app.activities.localoperators;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;

public class LocalOperatorsActivity extends ReactNativeBaseActivity {

    @Override
    protected String getMainComponentName() {
        return "LocalOperators";
    }

    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(this);
    }
}
