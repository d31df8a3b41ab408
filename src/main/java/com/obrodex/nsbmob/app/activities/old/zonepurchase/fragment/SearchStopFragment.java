/*
 * Shows the stops found for the typed text in place of the preselected ones.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.fragment;

import android.os.Bundle;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.listener.StopSearchable;

/**
 * The operator's stops whose name starts with the text typed.
 */
public class SearchStopFragment extends PreselectStopFragment implements StopSearchable {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The parent first fills in the last bought stops, and the search below then replaces
        // them; no text searches with "%", for all stops.
        super.onActivityCreated(savedInstanceState);
        String text = getArguments().getString("searchText");
        search(text == null || text.length() == 0 ? "%" : text);
    }

    @Override
    public void search(String text) {
        show(getStore().getSearchAnalytics().searchLocations(text, getOperator()));
    }
}
