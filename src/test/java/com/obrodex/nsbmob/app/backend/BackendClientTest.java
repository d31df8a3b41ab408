/*
 * Runs two backend tasks against a local stub server: an itinerary search and a login. Before each
 * test the stub is started and its base URL is written to the preference that ApiUrlProvider
 * reads. After each test the stub is stopped. Each test starts its task with execute and then
 * blocks on get for the result.
 */
package com.obrodex.nsbmob.app.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.tasks.LoginTask;
import com.obrodex.nsbmob.app.backend.tripplanner.ServerRequestTask;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** The app's backend client against the backend stand-in, pointed at it by the base URL setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {

    private BackendStub stub;
    private Context context;

    @Before
    public void startStandIn() throws Exception {
        stub = BackendStub.start(0);
        context = RuntimeEnvironment.getApplication();
        // commit is synchronous, so the URL is stored before a task asks for it.
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    @Test
    public void findsDeparturesBetweenTwoStationsAfterTheAskedTime() throws Exception {
        NSBDate asked = new NSBDate(2026, 3, 2, 14, 40);
        // The search criteria travel in a Bundle under the keys fromStation, toStation and
        // departureDateTime.
        Bundle criteria = new Bundle();
        criteria.putSerializable("fromStation", new StationDto(1, 76, 7600100, "Oslo S"));
        criteria.putSerializable("toStation", new StationDto(4, 76, 7600350, "Hamar"));
        criteria.putSerializable("departureDateTime", asked);

        // get() blocks this thread until the task's background work finishes, then returns its
        // result, cast here to the itinerary response.
        ItineraryResponseDto response = (ItineraryResponseDto) new ServerRequestTask(context).execute(criteria).get();

        // Five options come back, alongside a non-null scroll-forward context.
        assertEquals(5, response.getOptions().size());
        assertNotNull(response.getScrollForwardContext());
        // Every option must end at Hamar and leave at or after the asked time. before() is strict,
        // so an option leaving exactly at 14:40 passes.
        for (ItineraryDto option : response.getOptions()) {
            assertEquals("Hamar", option.getArrivalStationName());
            assertFalse(option.getDepartureTime().before(asked));
        }
    }

    @Test
    public void refusesALoginWithAWrongPassword() throws Exception {
        Bundle credentials = new Bundle();
        credentials.putString("email", "kari@example.no");
        credentials.putString("password", "wrong");

        // The login result is a Bundle. On refusal it carries the server error flag and the HTTP
        // status, 401 here.
        Bundle result = (Bundle) new LoginTask(context).execute(credentials).get();

        assertTrue(result.getBoolean("hasServerError"));
        assertEquals(401, result.getInt("serverErrorCode"));
    }
}
