/*
 * Exercises the ticket database with three stations saved through saveStations. One test runs a
 * name search that leaves one station out. The other stores a favourite trip, finds it by content,
 * lists it, reads its selected stations, deletes it and checks that it is gone. Each test starts
 * from savedStations, which takes the database instance for the application and writes the three
 * stations.
 */
package com.obrodex.nsbmob.app.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketDatabaseTest {

	/**
	 * The first argument is the id that queryStops can be told to leave out: passing 2 below drops
	 * Lillestrøm.
	 */
	private final ExtendedStationDto oslo = new ExtendedStationDto(1, 76, 100, "Oslo S", 59.91, 10.75);
	private final ExtendedStationDto lillestrom = new ExtendedStationDto(2, 76, 200, "Lillestrøm", 59.95, 11.05);
	private final ExtendedStationDto bergen = new ExtendedStationDto(3, 76, 300, "Bergen", 60.39, 5.33);

	private TicketDatabase savedStations() {
		TicketDatabase db = TicketDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.saveStations(Arrays.asList(oslo, lillestrom, bergen));
		return db;
	}

	@Test
	public void stationsAreSearchedByNameLeavingOutTheFromStation() {
		// With "l", Oslo S and Lillestrøm match and Bergen does not. Leaving out id 2 removes
		// Lillestrøm, so one row remains.
		Cursor cursor = savedStations().queryStops("l", 2, PublicTransportStopType.NSB_STATION);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Oslo S", cursor.getString(cursor.getColumnIndex("name")));
		cursor.close();
	}

	@Test
	public void favouriteTripIsStoredListedAndItsStationsSelected() {
		TicketDatabase db = savedStations();
		NsbTripDto trip = new NsbTripDto(oslo, bergen, AbstractTripDto.TripType.FavortieTrip);
		long id = db.insertTrip(trip);

		// A fresh trip with the same stations and type finds the same id, so the lookup goes by
		// content, not by object.
		assertEquals(id, db.findTripId(new NsbTripDto(oslo, bergen, AbstractTripDto.TripType.FavortieTrip)));
		List<AbstractTripDto> favourites = db.getTrips(AbstractTripDto.getType(AbstractTripDto.TripType.FavortieTrip));
		assertEquals("Oslo S - Bergen", favourites.get(0).getTripLabel());
		// The selected stations come back as the trip's from station and to station, in that
		// order.
		assertEquals(Arrays.asList("Oslo S", "Bergen"), Arrays.asList(
				db.getSelectedStations().get(0).name, db.getSelectedStations().get(1).name));
		// deleteTrip returns the number of rows removed, and findTrip then gives -1.
		assertEquals(1, db.deleteTrip(id));
		assertEquals(-1, db.findTrip(trip));
	}
}
