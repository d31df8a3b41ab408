package resources;

import com.obrodex.nsbmob.app.R;

/**
 * Resource ids of the calendar helper's texts.
 */
public final class LinkKeys {

    /** Shown when an event can't be added to the calendar. */
    public static final int calendarError = R.string.calendar_error;

    private LinkKeys() { }
}
