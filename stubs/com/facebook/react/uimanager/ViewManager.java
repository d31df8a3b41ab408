/* Stand-in for React Native's ViewManager (see com.facebook.react.ReactApplication). */
package com.facebook.react.uimanager;

public abstract class ViewManager {

    public abstract String getName();
}
