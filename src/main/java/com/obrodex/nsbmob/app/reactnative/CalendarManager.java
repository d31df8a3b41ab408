/*
 * Exposes to React Native JavaScript a module named "CalendarManager". Its addEvent method hands
 * the ticket map received from JavaScript, together with the current activity, to
 * CalendarEventHelper to add a calendar entry.
 */
package com.obrodex.nsbmob.app.reactnative;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.obrodex.nsbmob.app.util.calendar.CalendarEventHelper;

public class CalendarManager extends ReactContextBaseJavaModule {
  public CalendarManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void addEvent(ReadableMap ticket) {
    Log.d("NSB", "Add event with ticket: " + ticket);
    // getCurrentActivity() can be null when no activity is attached, and that value is passed on
    // unchanged.
    CalendarEventHelper.addEventToCalendar(getCurrentActivity(), ticket);
  }

  @Override
  public String getName() {
    return "CalendarManager";
  }
}
