/* Stand-in for React Native's ReactInstanceEventListener (see ReactApplication): told when the React context has been made. */
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {

    void onReactContextInitialized(ReactContext context);
}
