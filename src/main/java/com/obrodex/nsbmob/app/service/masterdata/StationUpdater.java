package com.obrodex.nsbmob.app.service.masterdata;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.network.BackendRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the stations from the backend into the local database.
 */
public class StationUpdater {

    /** One station of the download, with its coordinates beside it. */
    private static class StationEntry {
        StationDto station;
        double latitude;
        double longitude;
    }

    private final Context context = NSBApplication.getContext();

    /**
     * True while no stations are stored.
     */
    public boolean isStationUpdateNeeded() {
        return TicketDatabase.getInstance(context).needsMasterdataDownload();
    }

    /**
     * Replaces the stored stations with the downloaded ones. A failed download keeps the stored
     * stations.
     */
    public void performUpdate() {
        try {
            BackendRequest req = new BackendRequest("/masterdata/stations", context);
            req.execute(BackendRequest.HttpMethod.GET);
            if (req.getResponseCode() != 200) {
                Log.w("TravelApp", "Station update failed: " + req.getResponseCode());
                return;
            }
            List<StationEntry> entries = new Gson().fromJson(req.getResponseBody(),
                    new TypeToken<List<StationEntry>>() { }.getType());
            List<ExtendedStationDto> stations = new ArrayList<ExtendedStationDto>();
            for (StationEntry entry : entries) {
                stations.add(new ExtendedStationDto(entry.station, entry.latitude, entry.longitude));
            }
            TicketDatabase.getInstance(context).saveStations(stations);
        } catch (Exception e) {
            Log.w("TravelApp", "Station update failed: " + e.getMessage());
        }
    }
}
