/*
 * Stand-in for React Native's ReactActivityDelegate (see ReactApplication), with the obfuscated
 * member names the app overrides and calls: it starts the activity's component in a root view with
 * the launch options of e(), and passes the activity's lifecycle to the React instance.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /** The component's launch options (initial properties); none by default. */
    protected Bundle e() {
        return null;
    }

    /** The context the delegate works in: its activity. */
    protected Context d() {
        return activity;
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    void onCreate() {
        ReactRootView rootView = new ReactRootView(activity);
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, e());
        activity.setContentView(rootView);
    }

    void onResume() {
        getReactInstanceManager().onHostResume(activity);
    }

    void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    void onDestroy() {
        getReactInstanceManager().onHostDestroy();
    }
}
