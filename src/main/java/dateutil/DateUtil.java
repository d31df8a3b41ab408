package dateutil;

import java.util.Date;

public final class DateUtil {

    private DateUtil() { }

    /** The time the given minutes later (earlier for a negative count). */
    public static Date addMinutes(Date date, int minutes) {
        return new Date(date.getTime() + minutes * 60_000L);
    }
}
