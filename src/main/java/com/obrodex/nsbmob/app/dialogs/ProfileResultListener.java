package com.obrodex.nsbmob.app.dialogs;

import android.os.Bundle;

/**
 * Told when a profile action started from a screen has ended.
 */
public interface ProfileResultListener {

    void onResultReceived(String returnCode, Bundle extras);
}
