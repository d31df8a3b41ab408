/*
 * Builds one pager page from the "ticket" argument: the route, plus a validity line that switches
 * from valid to expired once the given time passes the ticket's end. The pager pushes time and
 * traffic info into its pages through the two interfaces. Traffic info is kept only for train
 * journeys that match one of the ticket's legs by departure station and departure time. The
 * realtime summaries of those journeys are joined line by line.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInfoForTrainJourneyDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * A ticket's page: its journey, its validity and the traffic info of its train journeys.
 */
public class TicketPageFragment extends Fragment implements TimeUpdateListener, TrafficInfoDisplay {

    /**
     * Both fields are set in onCreateView. The view stays null before that, and the callbacks
     * below check it, so calls that arrive early do nothing.
     */
    private TicketDto ticket;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ticket = (TicketDto) getArguments().getSerializable("ticket");
        view = inflater.inflate(R.layout.ticket_page, container, false);
        ((TextView) view.findViewById(R.id.ticket_page_journey)).setText(ticket.getStationFrom() + " - " + ticket.getStationTo());
        // Fills the validity line at once instead of waiting for the first pushed time.
        onTimeUpdate(System.currentTimeMillis());
        return view;
    }

    @Override
    public void onTimeUpdate(long time) {
        // Example: with validTo at 12:00, a time of 12:00:01 shows the expired text, while exactly
        // 12:00 still shows the valid text, because the test is strictly greater.
        if (view != null) {
            ((TextView) view.findViewById(R.id.ticket_page_validity)).setText(getString(
                    time > ticket.getValidTo().getTimeInMillis() ? R.string.ticket_page_expired : R.string.ticket_page_valid_to,
                    ticket.getValidTo().getGermanDateFormatedString()));
        }
    }

    @Override
    public void showTrafficInfo(String serviceNumber, TrafficInformationResponseDto trafficInfo) {
        // A ticket without legs on a vehicle has no journeys to match, so it shows no traffic
        // info.
        if (view == null || ticket.getLegsOnVehicle() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (TrafficInfoForTrainJourneyDto journey : trafficInfo.getTrafficInfoForTrainJourneys()) {
            // A journey counts as the ticket's when any leg matches. The |= keeps true once it is
            // set, so later legs cannot undo a match.
            boolean ours = false;
            for (com.obrodex.nsbmob.app.model.ticket.LegOnVehicleDto leg : ticket.getLegsOnVehicle()) {
                ours |= leg.getTrainJourneyDto() != null && journey.getTrainJourney() != null
                        && leg.getTrainJourneyDto().getDepartureStation().isSameStation(journey.getTrainJourney().getDepartureStation())
                        && leg.getTrainJourneyDto().getDepartureTime().equals(journey.getTrainJourney().getDepartureTime());
            }
            if (ours && journey.getTrafficInformation() != null && journey.getTrafficInformation().getRealtimeSummary() != null) {
                for (LocaleText summary : journey.getTrafficInformation().getRealtimeSummary()) {
                    // A newline is written only between entries, so summaries "A" and "B" become
                    // "A\nB" with no leading break.
                    text.append(text.length() > 0 ? "\n" : "").append(summary.getText());
                }
            }
        }
        // When nothing matched, the field keeps its earlier text rather than being cleared.
        if (text.length() > 0) {
            ((TextView) view.findViewById(R.id.ticket_page_traffic_info)).setText(text);
        }
    }
}
