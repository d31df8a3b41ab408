package com.obrodex.nsbmob.app.activities.old.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;

/**
 * Makes the views that describe an order's route on the confirmation screen.
 */
public class ItineraryViewFactory {

    private final Context context;

    public ItineraryViewFactory(Context context) {
        this.context = context;
    }

    /** One row per leg: "HH:MM From - HH:MM To". The view is not added to the parent. */
    public View createLegView(LegDto leg, ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.order_itinerary_leg, parent, false);
        TrainJourneyDto journey = leg.getTrainJourney();
        view.setText(leg.getOrigin().getDatetime().getPrettyTime() + " " + journey.getDepartureStation().name + " - "
                + leg.getDestination().getDatetime().getPrettyTime() + " " + journey.getArrivalStation().name);
        return view;
    }
}
