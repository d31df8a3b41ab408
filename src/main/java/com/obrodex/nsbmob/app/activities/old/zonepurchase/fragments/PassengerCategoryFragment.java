/*
 * Shows the loaded passenger categories in a spinner and keeps the chosen category as a
 * SelectedPassengers with one passenger of it. Categories and selection can arrive before or after
 * the view exists: each setter stores its value, and showCategories draws only once both the
 * spinner and the categories are there. A choice in the spinner and setSelectedPassengerContainer
 * both end in notifyListener, which reaches the host activity only if it implements
 * PassengerChangeListener.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerCategoryView;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerChangeListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the passenger category of a zone order from the categories the screen loaded; the screen
 * (a PassengerChangeListener) is told of each choice.
 */
public class PassengerCategoryFragment extends Fragment implements PassengerCategoryView {

    private List<PassengerCategoryDto> passengerCategories;
    private SelectedPassengers selectedPassengers;
    private Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zonepurchase_passenger_category, container, false);
        spinner = (Spinner) view.findViewById(R.id.passenger_category_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // The position indexes passengerCategories, the same list the adapter's names were
                // built from in showCategories.
                PassengerCategoryDto category = passengerCategories.get(position);
                // Reselecting the current category, as when showCategories sets the spinner back
                // to it, neither replaces the selection nor notifies again; a new category
                // replaces any earlier selection with a single passenger.
                if (selectedPassengers == null || !category.equals(selectedPassengers.getPassengerCategory())) {
                    selectedPassengers = new SelectedPassengers(category);
                    notifyListener();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showCategories();
        return view;
    }

    public void setPassengerCategories(List<PassengerCategoryDto> passengerCategories) {
        this.passengerCategories = passengerCategories;
        showCategories();
    }

    /** Shows the selection and tells the screen of it. */
    public void setSelectedPassengerContainer(SelectedPassengers selectedPassengers) {
        this.selectedPassengers = selectedPassengers;
        showCategories();
        // Notifies even when the selection given is the one already held.
        notifyListener();
    }

    @Override
    public List<PassengerCategoryDto> getPassengerCategoryList() {
        return passengerCategories;
    }

    @Override
    public SelectedPassengers getSelectedPassengers() {
        return selectedPassengers;
    }

    private void notifyListener() {
        // A detached fragment has no activity, and instanceof on null is false, so nothing is told
        // then.
        if (getActivity() instanceof PassengerChangeListener) {
            ((PassengerChangeListener) getActivity()).onPassengersChanged(this);
        }
    }

    private void showCategories() {
        if (spinner == null || passengerCategories == null) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (PassengerCategoryDto category : passengerCategories) {
            names.add(AppUtils.getLocalizedText(category.getCategoryName()));
        }
        spinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, names));
        // indexOf matches by equals; a selected category that is not among the loaded ones leaves
        // the spinner's position unset here.
        if (selectedPassengers != null && passengerCategories.indexOf(selectedPassengers.getPassengerCategory()) >= 0) {
            spinner.setSelection(passengerCategories.indexOf(selectedPassengers.getPassengerCategory()));
        }
    }
}
