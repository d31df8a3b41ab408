package com.obrodex.nsbmob.app.activities.ticket.ticket;

/**
 * A ticket page that follows the time.
 */
public interface TimeUpdateListener {

    void onTimeUpdate(long time);
}
