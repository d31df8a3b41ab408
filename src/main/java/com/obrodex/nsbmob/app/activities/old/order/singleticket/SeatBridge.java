/*
 * Exposes the seat selector activity to JavaScript in the seat map page. The getters pass through
 * the activity's passenger count, specification and train journey for the page to draw from.
 * reserveSeats parses the page's pick into numbers and hands them back to the activity.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * The seat map page's way into the seat selector ("Android" in the page): what to show, and the
 * seats picked, as comma-separated seat numbers in one carriage.
 */
public class SeatBridge {

    private final SeatSelectorActivity activity;

    public SeatBridge(SeatSelectorActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public int getNumberOfPassengers() {
        return activity.getNumberOfPassengers();
    }

    @JavascriptInterface
    public String getSpecificationType() {
        return activity.getSpecificationType().name();
    }

    @JavascriptInterface
    public int getSpecificationValue() {
        return activity.getSpecificationValue();
    }

    @JavascriptInterface
    public String getTrainJourney() {
        // NSBDate values are written through DateTypeAdapter; a new Gson is built on each call.
        Gson gson = new GsonBuilder().registerTypeAdapter(NSBDate.class, new DateTypeAdapter()).create();
        return gson.toJson(activity.getTrainJourney());
    }

    @JavascriptInterface
    public void reserveSeats(final String seatNumbers, final int carriageNumber) {
        // A blank string gives no seats instead of a failed parse of an empty part. For example, "
        // 12, 14" gives [12, 14]. A part that is not a number throws NumberFormatException before
        // the activity is called.
        String[] parts = seatNumbers.trim().isEmpty() ? new String[0] : seatNumbers.split(",");
        final int[] seats = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            seats[i] = Integer.parseInt(parts[i].trim());
        }
        // JavaScript interface calls arrive on a WebView background thread, so the activity is
        // called on the UI thread.
        activity.runOnUiThread(() -> activity.reserveSeats(seats, carriageNumber));
    }
}
