package com.obrodex.nsbmob.app.activities.ticket.ticket;

/**
 * Updates the inspection view's countdown once a second for as long as the ticket is not expired.
 */
class CountdownRunnable implements Runnable {

    private final TicketControlActivity activity;

    CountdownRunnable(TicketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.updateCountdown()) {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
