/*
 * Insert intent for a new calendar event on the events content URI, pre-filled with title,
 * location, description and times. Start and end are put in twice, once as the raw strings and
 * once as epoch milliseconds from CalendarHelper.toEpochMillis, so an unparsable time makes this
 * constructor throw.
 */
package app.util2;

import android.content.Intent;
import android.provider.CalendarContract;

public final class CalendarIntent extends Intent {

    CalendarIntent(
            String title,
            String location,
            String startTime,
            String endTime,
            String description
    ) throws Exception {
        super("android.intent.action.INSERT");

        setData(CalendarContract.Events.CONTENT_URI);
        addFlags(1073741824);
        addFlags(268435456);
        putExtra("title", title);
        // A null location is sent as an empty string rather than left out.
        putExtra("eventLocation", location == null ? "" : location);

        putExtra("dtstart", startTime);
        putExtra("dtend", endTime);

        putExtra("beginTime", CalendarHelper.toEpochMillis(CalendarHelper.instance, startTime));
        putExtra("endTime", CalendarHelper.toEpochMillis(CalendarHelper.instance, endTime));

        putExtra("eventTimezone", "Europe/Oslo");

        putExtra("allDay", 0);

        putExtra("description", description);

        putExtra("hasAlarm", 0);

        putExtra("availability", 1);
    }
}
