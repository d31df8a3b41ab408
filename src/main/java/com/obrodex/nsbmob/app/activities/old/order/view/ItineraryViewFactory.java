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

    /**
     * A period ticket's stretch: the ticket's end points (from, to) when given, the stops chosen
     * (fromStation, toStation) when given, and the valid-from line; with editableTime the valid-from
     * line is handed the click listener. The view is not added to the parent.
     */
    public View createRouteView(String from, String to, String fromStation, String toStation, boolean editableTime,
                                String validWindow, ViewGroup parent, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_route, parent, false);
        StringBuilder route = new StringBuilder();
        if (from.length() > 0 || to.length() > 0) {
            route.append(from).append(" - ").append(to);
        }
        if (fromStation.length() > 0 || toStation.length() > 0) {
            route.append(route.length() > 0 ? "\n" : "").append(fromStation).append(" - ").append(toStation);
        }
        ((TextView) view.findViewById(R.id.order_confirm_route_text)).setText(route);
        TextView time = (TextView) view.findViewById(R.id.order_confirm_detail_header_time);
        time.setText(validWindow);
        if (editableTime) {
            time.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * A travel card's stretch from its topology texts: the top line, then the route detail and the
     * supplements where given. The view is not added to the parent.
     */
    public View create(String topOfTopology, String topology, String relevantSupplements, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_route, parent, false);
        StringBuilder text = new StringBuilder(topOfTopology == null ? "" : topOfTopology);
        for (String line : new String[] {topology, relevantSupplements}) {
            if (line != null && line.length() > 0) {
                text.append("\n").append(line);
            }
        }
        ((TextView) view.findViewById(R.id.order_confirm_route_text)).setText(text);
        view.findViewById(R.id.order_confirm_detail_header_time).setVisibility(View.GONE);
        return view;
    }
}
