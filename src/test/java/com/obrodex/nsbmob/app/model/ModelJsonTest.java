/*
 * Reads and writes the app's model classes with a Gson set up like the services' one, with a
 * DateTypeAdapter for both Date and NSBDate. Trip stops and tickets are parsed from fixed JSON,
 * checked field by field, then written back and read again to confirm the dates survive. A date in
 * another format must throw, and the NSBDate setters must roll out-of-range fields over into the
 * next larger unit.
 */
package com.obrodex.nsbmob.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.obrodex.nsbmob.app.model.ticket.TicketCancelDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundRequestDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.JourneyDetailDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.StopDto;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Model JSON as the app's services read it: Date and NSBDate both through DateTypeAdapter. */
public class ModelJsonTest {

	/**
	 * Each date type gets its own registration, since registerTypeAdapter binds an adapter to that
	 * exact type.
	 */
	private final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Date.class, new DateTypeAdapter())
			.registerTypeAdapter(NSBDate.class, new DateTypeAdapter())
			.create();

	@Test
	public void tripAnswerKeepsItsTimesThroughARoundTrip() {
		String json = "{\"stops\":[{\"name\":\"Oslo S\",\"departureTime\":\"2024-03-05T08:15:00\","
				+ "\"rtDepartureTime\":\"2024-03-05T08:19:00\"},"
				+ "{\"name\":\"Lillestrom\",\"arrivalTime\":\"2024-03-05T08:27:00\"}]}";
		JourneyDetailDto read = gson.fromJson(json, JourneyDetailDto.class);
		StopDto first = read.getStops().get(0);
		// getMonth is 1-based: March reads as 3.
		assertEquals(3, first.getDepartureTime().getMonth());
		assertEquals(5, first.getDepartureTime().getDay());
		assertEquals(8, first.getDepartureTime().getHour());
		// The real-time departure 08:19 is four minutes after the planned 08:15, giving 4 × 60 ×
		// 1000 = 240000 ms, with the later time passed as the first argument.
		assertEquals(4 * 60 * 1000L, NSBDate.calculateDifference(first.getRtDepartureTime(), first.getDepartureTime()));

		// Writing and reading again must give an equal date, so the adapter's output is something
		// it can parse back.
		JourneyDetailDto again = gson.fromJson(gson.toJson(read), JourneyDetailDto.class);
		assertEquals(first.getDepartureTime(), again.getStops().get(0).getDepartureTime());
		// Lillestrom has only an arrival time, 08:27, which is shown as hours and minutes.
		assertEquals("08:27", again.getStops().get(1).getArrivalTime().getPrettyTime());
	}

	@Test
	public void ticketReadsIdsStatusAndValidityForRefundAndCancel() {
		String json = "{\"ticketId\":42,\"orderId\":7,\"status\":\"CANCELED\","
				+ "\"validFrom\":\"2024-03-05T00:00:00\",\"validTo\":\"2024-04-04T23:59:00\"}";
		TicketDto ticket = gson.fromJson(json, TicketDto.class);
		assertTrue(ticket.isCanceled());
		assertEquals(4, ticket.getValidTo().getMonth());
		// validTo 2024-04-04 is printed day first with dots: 04.04.2024.
		assertEquals("04.04.2024", ticket.getValidTo().getGermanDateFormatedString());
		// The check matches an exact substring, so orderId, locale and ticketIds must be written
		// adjacent and in this order.
		assertTrue(gson.toJson(new RefundRequestDto(ticket, LocaleText.LocaleEnum.NO)).contains("\"orderId\":7,\"locale\":\"NO\",\"ticketIds\":[42]"));

		TicketDto valid = gson.fromJson(json.replace("CANCELED", "ACTIVE"), TicketDto.class);
		// With one canceled ticket and one active ticket, not all tickets are canceled.
		assertFalse(new TicketCancelDto(Arrays.asList(ticket, valid)).isAllTicketCanceled());
		assertEquals(ticket.getValidTo(), gson.fromJson(gson.toJson(ticket), TicketDto.class).getValidTo());
	}

	@Test(expected = JsonParseException.class)
	public void dateInAnotherFormatIsRefused() {
		// Dashes, colons and seconds are missing from this value, and the adapter must refuse it
		// with the expected exception.
		gson.fromJson("{\"validTo\":\"20240404T2359\"}", TicketDto.class);
	}

	@Test
	public void settersRollOverLikeTheCallersExpect() {
		NSBDate date = new NSBDate(2024, 3, 1, 0, 2);
		// RetrieveMessagesService moves 00:02 five minutes back this way.
		date.setDate(date.getYear(), date.getMonth(), date.getDay() - 1);
		// Starting from 2024-03-01 00:02, day 0 rolls back to 29 February, since 2024 is a leap
		// year. Hour 0 + 23 and minute 2 + 55 give 23:57, five minutes before the start.
		date.setTime(date.getHour() + 23, date.getMinute() + 55);
		assertEquals(new NSBDate(2024, 2, 29, 23, 57), date);
	}
}
