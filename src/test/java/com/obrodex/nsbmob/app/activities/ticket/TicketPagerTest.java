/*
 * Checks that TicketFragmentPagerSupport gives each ticket in the TicketListDto it receives a page
 * of its own. It also checks that the shown page has the ticket's journey and, once BackendStub
 * answers, the traffic info for the ticket's train. The package-visible ticket helper builds each
 * TicketDto from JSON with Gson and then sets its validity and a single train leg with setters.
 */
package com.obrodex.nsbmob.app.activities.ticket;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketFragmentPagerSupport;
import com.obrodex.nsbmob.app.model.ticket.LegOnVehicleDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import backendstub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class TicketPagerTest {

    /**
     * Started before each test and stopped after it, so the pager's traffic-info request has
     * something to answer it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Gson fills in the id, order 5001, the ACTIVE status and the station names, all taken from
     * the given stations. The setters then add the end of validity and one leg from the first
     * station to the second, and the traffic info is looked up for that leg.
     */
    static TicketDto ticket(long id, StationDto from, StationDto to) {
        TicketDto ticket = new Gson().fromJson("{\"ticketId\":" + id + ",\"orderId\":5001,\"status\":\"ACTIVE\",\"stationFrom\":\""
                + from.name + "\",\"stationTo\":\"" + to.name + "\"}", TicketDto.class);
        ticket.setValidTo(new NSBDate(2030, 6, 1, 23, 59));
        LegOnVehicleDto leg = new LegOnVehicleDto();
        leg.setTrainJourneyDto(new TrainJourneyDto(from, to, new NSBDate(2030, 6, 1, 7, 2), new NSBDate(2030, 6, 1, 8, 14), 301));
        ticket.setLegsOnVehicle(Collections.singletonList(leg));
        return ticket;
    }

    @Test
    public void eachTicketHasAPageWithTheTrafficInfoOfItsLine() throws Exception {
        StationDto oslo = new StationDto(1, 76, 7600100, "Oslo S");
        TicketDto hamar = ticket(7001, oslo, new StationDto(4, 76, 7600350, "Hamar"));
        TicketDto drammen = ticket(7002, oslo, new StationDto(5, 76, 7600120, "Drammen"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketFragmentPagerSupport.class)
                .putExtra("ticketList", new TicketListDto(Arrays.asList(hamar, drammen)));
        TicketFragmentPagerSupport screen = Robolectric.buildActivity(TicketFragmentPagerSupport.class, intent).setup().get();

        // Two tickets in the list give two pages.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        TextView journey = screen.findViewById(R.id.ticket_page_journey);
        // The first ticket's page is the one showing after setup, so its journey is Oslo S -
        // Hamar.
        assertEquals("Oslo S - Hamar", journey.getText().toString());
        // The F6 between Oslo S and Hamar has the data set's deviation.
        TextView traffic = screen.findViewById(R.id.ticket_page_traffic_info);
        // The traffic info is fetched in the background, so the test waits for the text before
        // comparing it.
        AppHost.await(() -> traffic.length() > 0);
        assertEquals("Signalfeil ved Lillestrøm: F6 er opptil 15 minutter forsinket.", traffic.getText().toString());
    }
}
