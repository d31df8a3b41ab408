/*
 * Fills a list with the stops of the operator's last bought orders and, on a tap, hands the chosen
 * stop back to the hosting screen. onActivityCreated gathers the stops, show keeps them in stops
 * and puts their names in the adapter, and a click reads stops at the tapped position, so stops
 * and the adapter must be filled together. The host must implement SelectLocationListener, and the
 * arguments must hold the operator's enum name.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.listener.SelectLocationListener;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops to pick from before anything is typed: those of the operator's last bought orders,
 * each once. Extended by the search list, which shows the stops found instead.
 */
public class PreselectStopFragment extends ListFragment {

    /**
     * Kept in the same order as the adapter's names, so a list position indexes straight into it.
     */
    protected final List<ExtendedLocationDto> stops = new ArrayList<ExtendedLocationDto>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ExtendedLocationDto> found = new ArrayList<ExtendedLocationDto>();
        // From and to stops are added in order: orders A to B, then B to C, give A, B, C.
        for (LastBoughtOrder order : getStore().getSearchAnalytics().getLastBoughtOrders(getOperator())) {
            addOnce(found, order.getFromStop());
            addOnce(found, order.getToStop());
        }
        show(found);
    }

    protected SelectLocationListener getStore() {
        return (SelectLocationListener) getActivity();
    }

    protected OperatorEnum getOperator() {
        // The argument must be a constant name of OperatorEnum; valueOf throws on any other name
        // or on null.
        return OperatorEnum.valueOf(getArguments().getString("operator"));
    }

    protected void show(List<ExtendedLocationDto> found) {
        stops.clear();
        stops.addAll(found);
        List<String> names = new ArrayList<String>();
        for (ExtendedLocationDto stop : stops) {
            names.add(stop.getName());
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_drowdown, names));
    }

    private static void addOnce(List<ExtendedLocationDto> found, ExtendedLocationDto stop) {
        for (ExtendedLocationDto known : found) {
            // Null stops and stops whose id is already in the list are left out; ids are compared
            // with equals.
            if (stop == null || known.getId().equals(stop.getId())) {
                return;
            }
        }
        if (stop != null) {
            found.add(stop);
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        getStore().setKeyboardShown(false);
        getStore().onLocationSelected(stops.get(position));
    }
}
