/* Stand-in for React Native's Arguments (see com.facebook.react.ReactApplication). */
package com.facebook.react.bridge;

public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
