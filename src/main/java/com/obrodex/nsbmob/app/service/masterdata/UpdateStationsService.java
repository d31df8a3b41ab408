/*
 * Runs the station update in a JobIntentService and offers a static check for whether an update is
 * needed. isStationUpdateNeeded returns false while this service or the masterdata download
 * service is running, so no update is reported as needed while either one is under way; otherwise
 * it asks StationUpdater.
 */
package com.obrodex.nsbmob.app.service.masterdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.obrodex.nsbmob.app.util.ServiceUtils;

public class UpdateStationsService extends JobIntentService {

    public static void startUpdate(Context context, Intent workIntent) {
        // This class has its own fixed job id, 4563, and must use it on every enqueue.
        enqueueWork(context, UpdateStationsService.class, 4563, workIntent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("UpdateStationsService", "Executing work: " + intent);

        StationUpdater updater = new StationUpdater();
        // The update runs without any need check here; isStationUpdateNeeded is the separate check
        // for that.
        updater.performUpdate();

        Log.i("UpdateStationsService", "Completed service @ " + SystemClock.elapsedRealtime());
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("UpdateStationsService", "All work complete");
    }

    public static boolean isStationUpdateNeeded() {
        if (isUpdateServiceRunning()) {
            // A station update is already in progress.
            return false;
        }

        if (isMasterdataServiceRunning()) {
            // Masterdata download is in progress.
            return false;
        }

        StationUpdater updater = new StationUpdater();
        // Both running checks passed, so the answer comes from the StationUpdater comparison
        // alone.
        return updater.isStationUpdateNeeded();
    }

    private static boolean isUpdateServiceRunning() {
        if (ServiceUtils.isServiceRunning(UpdateStationsService.class)) {
            return true;
        }
        return false;
    }

    private static boolean isMasterdataServiceRunning() {
        if (ServiceUtils.isServiceRunning(DownloadMasterdataService.class)) {
            return true;
        }
        return false;
    }
}
