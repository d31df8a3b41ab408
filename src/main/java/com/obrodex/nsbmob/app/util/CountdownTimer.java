package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts down a number of minutes once started, telling its listener the seconds left each second
 * and when the time is up. The end time is kept in the app's preferences under the key given, so a
 * countdown started earlier goes on when a new timer with that key is made.
 */
public class CountdownTimer {

    public interface Listener {
        void onTick(int remaining);

        void onFinished();
    }

    private final Listener listener;
    private final SharedPreferences preferences;
    private final String key;
    private final int minutes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int remaining = remainingSeconds();
            if (remaining > 0) {
                listener.onTick(remaining);
                handler.postDelayed(this, 1000);
            } else {
                preferences.edit().remove(key).apply();
                listener.onFinished();
            }
        }
    };

    public CountdownTimer(Context context, Listener listener, String key, int minutes) {
        this.listener = listener;
        this.preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        this.key = key;
        this.minutes = minutes;
        if (preferences.contains(key)) {
            tick.run();
        }
    }

    public void startCountdown() {
        preferences.edit().putLong(key, System.currentTimeMillis() + minutes * 60000L).apply();
        handler.removeCallbacks(tick);
        tick.run();
    }

    private int remainingSeconds() {
        long left = preferences.getLong(key, 0) - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /** Stops telling the listener; a countdown under way goes on for the next timer with the key. */
    public void onDestroyView() {
        handler.removeCallbacks(tick);
    }

    /** The prefix and the seconds given as minutes and seconds: 300 gives "5:00". */
    public static String formatRemaining(Context context, String prefix, int seconds) {
        return prefix + String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
