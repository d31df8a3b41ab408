/*
 * Opens the device calendar's insert screen for an event and tells the user when that fails.
 * addToCalendar null-checks its arguments, then builds a CalendarIntent through
 * createInsertIntent. That constructor converts the start and end strings to epoch milliseconds by
 * calling toEpochMillis, which reaches the private parseDate. A parse failure and a failure to
 * start the activity both land in one catch block that logs the error and shows a toast, so
 * neither propagates to the caller.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import resources.LinkKeys;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class CalendarHelper {

    /**
     * Single shared instance, which CalendarIntent passes back into toEpochMillis; the private
     * constructor stops any other instance being made.
     */
    @NotNull
    public static final CalendarHelper instance = new CalendarHelper();

    private CalendarHelper () {}

    // Gives CalendarIntent access to the private date parser.
    public static final long toEpochMillis(CalendarHelper instance, String convert) throws Exception {
        return instance.parseDate(convert);
    }

    @NotNull
    private final Intent createInsertIntent(
            @NotNull String title,
            @NotNull String location,
            String startTime,
            String endTime,
            Context context,
            String description
    ) throws Exception {
        return new CalendarIntent(title, location, startTime, endTime, description);
    }

    private final long parseDate(String from) throws Exception {
        // Expects local date-time text with a literal T between date and time and with seconds but
        // no zone. The text is read in the device's default time zone, and a string that does not
        // match makes parse throw ParseException, which addToCalendar catches.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parsedDate = formatter.parse(from);
        if (parsedDate == null) {
            throw new Exception("Could not parse date from string: " + from);
        }
        return parsedDate.getTime();
    }

    public final void addToCalendar(
            Context context,
            @NotNull String title,
            @NotNull String location,
            String startTime,
            String endTime,
            String description
    ) {
        // These checks sit outside the try, so a null argument throws NullPointerException to the
        // caller instead of showing the error toast.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        Intrinsics.checkNotNullParameter(description, "description");
        try {
            Intent intent = this.createInsertIntent(title, location, startTime, endTime, context, description);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("Acme", "Error while adding event to calendar", e);
            Toast toast = Toast.makeText(context, LinkKeys.calendarError, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
