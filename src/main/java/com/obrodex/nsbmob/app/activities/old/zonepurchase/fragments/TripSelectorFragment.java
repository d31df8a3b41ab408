/*
 * Shows a Ruter trip picker in a fragment and routes stop picking through the fragment, so picked
 * stops come back to it. A tap in the TripPlannerView starts the picker from this fragment,
 * onActivityResult passes the stop into the view, and the view's setter calls onTripChanged, which
 * forwards to the host's onFragmentChanged.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.TripChangeListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.category.PassengerChangeListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.views.TripPlannerView;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

/**
 * A Ruter trip under the title given as the argument "titleResourceParamters"; the screen (a
 * PassengerChangeListener) is told of each change of the trip.
 */
public class TripSelectorFragment extends Fragment implements ZoneSelectionFragment, TripChangeListener {

    private TripPlannerView tripPlannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zonepurchase_trip_selector, container, false);
        ((TextView) view.findViewById(R.id.tripplanner_title)).setText(getArguments().getInt("titleResourceParamters"));
        // No stops or via are set at the start; pickStop is overridden so the result goes to this
        // fragment's onActivityResult instead of the activity's.
        tripPlannerView = new TripPlannerView(getActivity(), null, null, view, null, this, OperatorEnum.RUTER) {
            @Override
            protected void pickStop(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        };
        tripPlannerView.initViews();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the departure request and 111 the arrival one, as TripPlannerView sends them;
        // cancelled results and other codes are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 111 || requestCode == 112)) {
            ExtendedLocationDto stop = (ExtendedLocationDto) data.getSerializableExtra("ruterStop");
            if (requestCode == 112) {
                tripPlannerView.setFromStop(stop);
            } else {
                tripPlannerView.setToStop(stop);
            }
        }
    }

    @Override
    public void onTripChanged() {
        // Tells the host through onFragmentChanged, not onPassengersChanged; hosts that are not
        // PassengerChangeListeners are not told.
        if (getActivity() instanceof PassengerChangeListener) {
            ((PassengerChangeListener) getActivity()).onFragmentChanged(this);
        }
    }

    @Override
    public void setNearestStop(ExtendedLocationDto stop) {
        tripPlannerView.setNearestStop(stop);
    }

    @Override
    public void setViaStop(ViaAlternativeDto viaStop) {
        // A via stop is shown but, unlike the from and to stops, not reported to the host.
        tripPlannerView.setViaAlternative(viaStop);
    }

    @Override
    public ExtendedLocationDto getFromStop() {
        return tripPlannerView.getFromStop();
    }

    @Override
    public ExtendedLocationDto getToStop() {
        return tripPlannerView.getToStop();
    }

    @Override
    public ViaAlternativeDto getViaStop() {
        return tripPlannerView.getViaAlternative();
    }
}
