/*
 * React Native module registered as "Logger" that lets JavaScript write messages to the Android
 * debug log under the tag "React Native".
 */
package com.obrodex.nsbmob.app.reactnative;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class Logger extends ReactContextBaseJavaModule {
  public Logger(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void log(String message) {
    Log.d("React Native", message);
  }

  @Override
  public String getName() {
    return "Logger";
  }
}
