package com.obrodex.nsbmob.app.activities.old.zonepurchase.category;

import android.support.v4.app.Fragment;

/**
 * The screen that holds the passenger and trip fragments: told when one of them changes, and asked
 * to (re)load the passenger categories. A screen overrides one of the two change calls.
 */
public interface PassengerChangeListener {

    default void onPassengersChanged(Fragment fragment) {
        onFragmentChanged(fragment);
    }

    default void onFragmentChanged(Fragment fragment) {
        onPassengersChanged(fragment);
    }

    void loadPassengerCategories(boolean forceUpdate);
}
