/* Stand-in for React Native's ReactApplicationContext (see com.facebook.react.ReactApplication). */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context);
    }
}
