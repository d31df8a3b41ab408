/*
 * Handles any broadcast it receives by enqueuing a masterdata download marked with the isScheduler
 * extra, so that download skips the usual staleness checks and runs whenever the network is
 * available.
 */
package com.obrodex.nsbmob.app.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;

public class UpdateMasterdataScheduler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent msgIntent = new Intent(context, DownloadMasterdataService.class);
        msgIntent.putExtra("isScheduler", true);
        DownloadMasterdataService.startDownload(context, msgIntent);
    }
}
