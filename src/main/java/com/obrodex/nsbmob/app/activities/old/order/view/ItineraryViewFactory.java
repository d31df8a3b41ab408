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
     * The route of a zone or period ticket: the area it is valid in (from - to, left out when
     * empty), the stops chosen, and the valid-from text, whose tap goes to the listener.
     */
    public View createRouteView(String from, String to, String fromStop, String toStop, boolean showTime, String validText,
            ViewGroup parent, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_route, parent, false);
        ((TextView) view.findViewById(R.id.route_valid_area)).setText(from.length() == 0 ? "" : from + " - " + to);
        ((TextView) view.findViewById(R.id.route_stops)).setText(fromStop.length() == 0 ? "" : fromStop + " - " + toStop);
        TextView time = (TextView) view.findViewById(R.id.order_confirm_detail_header_time);
        time.setText(validText);
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        time.setOnClickListener(listener);
        return view;
    }

    /**
     * A travel card's stretch from its topology texts: the top line, then the route detail and the
     * supplements where given. The view is not added to the parent.
     */
    public View create(String topOfTopology, String topology, String relevantSupplements, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_route, parent, false);
        StringBuilder text = new StringBuilder(topOfTopology == null ? "" : topOfTopology);
        for (String line : new String[] {topology, relevantSupplements}) {
            if (line != null && line.length() > 0) {
                text.append("\n").append(line);
            }
        }
        ((TextView) view.findViewById(R.id.route_valid_area)).setText(text);
        view.findViewById(R.id.order_confirm_detail_header_time).setVisibility(View.GONE);
        return view;
    }
}
