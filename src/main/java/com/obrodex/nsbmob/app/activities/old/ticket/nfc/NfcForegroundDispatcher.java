package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * While the reader screen is in front, sends every tag found to that screen (onNewIntent) rather
 * than to other apps. Does nothing on a device without NFC.
 */
class NfcForegroundDispatcher {

    private final Activity activity;

    NfcForegroundDispatcher(Activity activity) {
        this.activity = activity;
    }

    void enableForegroundDispatch() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    void disableForegroundDispatch() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }
}
