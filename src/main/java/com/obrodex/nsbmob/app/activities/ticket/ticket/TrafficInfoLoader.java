/*
 * Reads the pager adapter's tickets and, back on the main thread, asks the requester for traffic
 * info once per ticket. No request forces a reload.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.Context;
import android.os.AsyncTask;

import com.obrodex.nsbmob.app.model.ticket.TicketDto;

import java.util.List;

/**
 * Asks the requester for the traffic info of each ticket of the pager, keyed by the ticket's id.
 */
public class TrafficInfoLoader extends AsyncTask<Void, Void, List<TicketDto>> {

    private final TicketFragmentPagerSupport pager;
    private final TrafficInfoRequester requester;

    public TrafficInfoLoader(TicketFragmentPagerSupport pager, TrafficInfoRequester requester) {
        this.pager = pager;
        this.requester = requester;
    }

    @Override
    protected List<TicketDto> doInBackground(Void... params) {
        // With no adapter yet there are no tickets, and onPostExecute then requests nothing.
        return pager.pagerAdapter == null ? null : pager.pagerAdapter.tickets;
    }

    @Override
    protected void onPostExecute(List<TicketDto> tickets) {
        if (tickets != null) {
            for (TicketDto ticket : tickets) {
                // The ticket id, as text, is passed as the service number. Passing false asks for
                // no reload.
                requester.requestTrafficInfo(String.valueOf(ticket.getTicketId()), false, ticket);
            }
        }
    }
}
