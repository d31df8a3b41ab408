/*
 * Creates one TicketPageFragment per ticket in the shared list. FragmentPagerAdapter calls getItem
 * only for a position that has no fragment yet. Each page reads its ticket back from its
 * arguments, so the framework can recreate the page.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrodex.nsbmob.app.model.ticket.TicketDto;

import java.util.List;

/**
 * One page per ticket of the pager.
 */
public class TicketPagerAdapter extends FragmentPagerAdapter {

    /**
     * Package-visible so TrafficInfoLoader can read the same list the pages are built from.
     */
    final List<TicketDto> tickets;
    private final String productVersionCode;

    public TicketPagerAdapter(TicketFragmentPagerSupport pager, FragmentManager manager, List<TicketDto> tickets,
            String productVersionCode) {
        super(manager);
        this.tickets = tickets;
        this.productVersionCode = productVersionCode;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putSerializable("ticket", tickets.get(position));
        args.putString("productVersionCode", productVersionCode);
        Fragment page = new TicketPageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so an empty list gives an empty pager.
        return tickets.size();
    }
}
