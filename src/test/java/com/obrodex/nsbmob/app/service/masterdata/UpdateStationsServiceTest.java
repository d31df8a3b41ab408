/*
 * Points the app's API URL preference at a local BackendStub and checks that both a masterdata
 * update and a station update are reported as needed. It then runs UpdateStationsService's work
 * once on the test thread and reads the stored stations back from TicketDatabase.
 */
package com.obrodex.nsbmob.app.service.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** A station update downloads the stand-in backend's stations into the local database. */
@RunWith(RobolectricTestRunner.class)
public class UpdateStationsServiceTest {

    @Test
    public void stationUpdateFillsTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendStub stub = BackendStub.start(0);
        try {
            // commit writes synchronously, so the service already sees the stub's base URL when it
            // runs.
            context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                    .putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
            assertTrue(LastBoughtOrderStore.getInstance(context).needsMasterdataUpdate());
            assertTrue(UpdateStationsService.isStationUpdateNeeded());

            Robolectric.buildService(UpdateStationsService.class).create().get().onHandleWork(new Intent());
        } finally {
            stub.stop();
        }
        assertFalse(UpdateStationsService.isStationUpdateNeeded());
        assertEquals("Bergen", TicketDatabase.getInstance(context).getStation(76, 7602351).name);
        assertEquals(7, TicketDatabase.getInstance(context).getStations().size());
    }
}
