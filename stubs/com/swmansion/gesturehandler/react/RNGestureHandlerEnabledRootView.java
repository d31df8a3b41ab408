/*
 * Stand-in for react-native-gesture-handler's root view, which no registry serves: a React root
 * view (see com.facebook.react.ReactApplication); with no JavaScript, there are no gestures to route.
 */
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
