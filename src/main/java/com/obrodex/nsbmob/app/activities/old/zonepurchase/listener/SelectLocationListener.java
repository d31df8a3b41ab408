package com.obrodex.nsbmob.app.activities.old.zonepurchase.listener;

import android.os.IBinder;

import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;

/**
 * The stop picker screen as its lists see it.
 */
public interface SelectLocationListener {

    void onLocationSelected(ExtendedLocationDto location);

    IBinder getSearchWindowToken();

    /** The store the lists read stops from. */
    LastBoughtOrderStore getSearchAnalytics();

    void setKeyboardShown(boolean shown);
}
