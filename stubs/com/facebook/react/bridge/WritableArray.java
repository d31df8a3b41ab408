/* Stand-in for React Native's WritableArray (see com.facebook.react.ReactApplication). */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushString(String value);
}
