/*
 * React Native module that lets JavaScript add a calendar event. The call passes all five strings
 * unchanged to CalendarHelper, together with the application context.
 */
package com.vy.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.vy.MainApplication

import app.util2.CalendarHelper

class CalendarManager(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun addCalendarEvent(title: String, location: String, startTime: String, endTime: String, description: String) {
        val context = MainApplication.getAppContext()
        CalendarHelper.addToCalendar(context, title, location, startTime, endTime, description)
    }

    override fun getName(): String {
        // JavaScript finds the module under this name.
        return "CalendarManager"
    }
}
