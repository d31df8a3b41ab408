package com.obrodex.nsbmob.app.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.tasks.LoginTask;
import com.obrodex.nsbmob.app.network.BackendRequest;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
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
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    @Test
    public void downloadsTheStationsWithTheirCoordinates() throws Exception {
        BackendRequest request = new BackendRequest("/masterdata/stations", context);
        request.execute(BackendRequest.HttpMethod.GET);

        assertEquals(200, request.getResponseCode());
        JsonArray stations = JsonParser.parseString(request.getResponseBody()).getAsJsonArray();
        assertEquals("Oslo S", stations.get(0).getAsJsonObject().getAsJsonObject("station").get("name").getAsString());
        assertEquals(59.911, stations.get(0).getAsJsonObject().get("latitude").getAsDouble(), 0.001);
    }

    @Test
    public void findsDeparturesBetweenTwoStationsAfterTheAskedTime() throws Exception {
        NSBDate asked = new NSBDate(2026, 3, 2, 14, 40);
        BackendRequest request = new BackendRequest("/tripplanner/itineraries", context);
        request.setParameterVariable("fromStation", "7600100");
        request.setParameterVariable("toStation", "7600350");
        request.setParameterVariable("departureTime", asked.getBackendFormatedDateTime());
        request.execute(BackendRequest.HttpMethod.GET);

        JsonArray options = JsonParser.parseString(request.getResponseBody()).getAsJsonObject().getAsJsonArray("options");
        assertEquals(5, options.size());
        for (JsonElement option : options) {
            JsonObject origin = option.getAsJsonObject().getAsJsonArray("legs").get(0).getAsJsonObject().getAsJsonObject("origin");
            assertEquals("Oslo S", origin.getAsJsonObject("location").get("name").getAsString());
            assertFalse(new DateTypeAdapter().deserialize(origin.get("datetime"), NSBDate.class, null).before(asked));
        }
    }

    @Test
    public void refusesALoginWithAWrongPassword() throws Exception {
        Bundle credentials = new Bundle();
        credentials.putString("email", "kari@example.no");
        credentials.putString("password", "wrong");

        Bundle result = (Bundle) new LoginTask(context).execute(credentials).get();

        assertTrue(result.getBoolean("hasServerError"));
        assertEquals(401, result.getInt("serverErrorCode"));
    }
}
