/*
 * Logs in against a freshly started BackendStub before each test, runs
 * CollectOrdersAndTicketService's onHandleIntent once on the test thread, then inspects
 * TicketDatabase and the backend. Order 5101 must come out available, with its tickets, a binary
 * ticket data request for 51011 and an acknowledgement recorded by the backend. Order 5102 must be
 * stored without tickets.
 */
package com.obrodex.nsbmob.app.service.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.activities.ticket.TicketsTest;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto.TicketDownloadingStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** The order sync stores the logged-in customer's orders and downloads the tickets of the paid ones. */
@RunWith(RobolectricTestRunner.class)
public class CollectOrdersAndTicketServiceTest {

	private BackendStub backend;

	@Before
	public void logIn() throws Exception {
		backend = AppHost.start();
		AppHost.logIn("tog-til-bergen");
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void syncStoresTheOrdersAndThePaidOrdersTickets() {
		Robolectric.buildService(CollectOrdersAndTicketService.class).create().get().onHandleIntent(new Intent());

		TicketDatabase database = TicketDatabase.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(TicketDownloadingStatus.AVAIABLE, database.getOrder(5101).getDownloadingStatus());
		assertTrue(database.hasTickets(5101));
		assertNotNull(database.getBinaryTicketDataRequest(51011));
		// The backend keeps the acknowledgements it received keyed by order id, so TRUE here means
		// order 5101's tickets were acknowledged.
		assertEquals(Boolean.TRUE, backend.ticketAcknowledgements().get(5101L));

		// A cancelled order is kept but its tickets are not downloaded.
		assertEquals(TicketDownloadingStatus.UNAVAIABLE, database.getOrder(5102).getDownloadingStatus());
		assertFalse(database.hasTickets(5102));
	}
}
