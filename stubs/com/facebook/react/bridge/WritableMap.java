/* Stand-in for React Native's WritableMap (see com.facebook.react.ReactApplication). */
package com.facebook.react.bridge;

/**
 * putNull is declared only on WritableNativeMap here, unlike React Native's interface.
 */
public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);
}
