/* Stand-in for React Native's SimpleViewManager (see com.facebook.react.ReactApplication): a view manager whose views need no layout of their own. */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
