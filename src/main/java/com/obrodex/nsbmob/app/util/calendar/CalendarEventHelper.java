/*
 * Builds an ACTION_INSERT intent on the calendar's events URI from a ticket map sent by React
 * Native and starts it, so the user confirms the event in the calendar app. The title is a string
 * resource filled with both stations; the location is the departure station.
 */
package com.obrodex.nsbmob.app.util.calendar;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.text.ParseException;

/**
 * Puts a ticket's journey in the user's calendar: the calendar app opens a new event from the
 * ticket's stations and its departure and arrival times (yyyy-MM-dd'T'HH:mm:ss).
 */
public class CalendarEventHelper {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static void addEventToCalendar(Activity activity, ReadableMap ticket) {
        try {
            String from = ticket.getString("stationFrom");
            String to = ticket.getString("stationTo");
            // The times are read in the device's zone and passed as epoch milliseconds, as the
            // calendar extras expect.
            Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, activity.getString(R.string.calendar_event_title, from, to))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, from)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, new NSBDate(ticket.getString("departureTime"), DATE_FORMAT).getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, new NSBDate(ticket.getString("arrivalTime"), DATE_FORMAT).getTime());
            activity.startActivity(intent);
        } catch (ParseException e) {
            // When either time can't be parsed, only a log entry is written and no calendar screen
            // opens.
            Log.e("NSB", "Ticket times not readable, no calendar event", e);
        }
    }
}
