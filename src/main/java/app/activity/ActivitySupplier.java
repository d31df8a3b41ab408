package app.activity;

import android.app.Activity;

/** The activity showing the view now, or null. */
public interface ActivitySupplier {
    Activity get();
}
