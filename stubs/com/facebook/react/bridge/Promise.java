/* Stand-in for React Native's Promise (see com.facebook.react.ReactApplication): how a native method answers JavaScript. */
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);

    void reject(String code, String message, Throwable throwable, WritableMap userInfo);
}
