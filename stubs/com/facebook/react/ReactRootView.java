/*
 * Stand-in for React Native's ReactRootView (see ReactApplication): the view a screen's React
 * component would render into. It keeps the component's name and initial properties; with no
 * JavaScript to run it shows nothing of its own.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        reactInstanceManager.createReactContextIfNeeded();
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
