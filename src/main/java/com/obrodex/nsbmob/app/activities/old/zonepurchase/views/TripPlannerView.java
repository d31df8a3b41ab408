package com.obrodex.nsbmob.app.activities.old.zonepurchase.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.ruter.stop.SelectArrivalStop;
import com.obrodex.nsbmob.app.activities.old.ruter.stop.SelectDepartueStop;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.TripChangeListener;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

/**
 * The from, to and via lines of a zone trip inside a container view. A tap on a stop opens the
 * stop picker (request 112 for the departure, 111 for the arrival); its answer comes back through
 * setFromStop / setToStop, and each change of a stop is told to the listener.
 */
public class TripPlannerView implements View.OnClickListener {

    private final Activity activity;
    private final View containerView;
    private final TripChangeListener listener;
    private final OperatorEnum operator;
    private ExtendedLocationDto fromStop;
    private ExtendedLocationDto toStop;
    private ViaAlternativeDto viaAlternative;

    public TripPlannerView(Activity activity, ExtendedLocationDto fromStop, ExtendedLocationDto toStop, View containerView,
            ViaAlternativeDto viaAlternative, TripChangeListener listener, OperatorEnum operator) {
        this.activity = activity;
        this.fromStop = fromStop;
        this.toStop = toStop;
        this.containerView = containerView;
        this.viaAlternative = viaAlternative;
        this.listener = listener;
        this.operator = operator;
    }

    public void initViews() {
        containerView.findViewById(R.id.zone_from_stop).setOnClickListener(this);
        containerView.findViewById(R.id.zone_to_stop).setOnClickListener(this);
        showTrip();
    }

    @Override
    public void onClick(View view) {
        boolean departure = view.getId() == R.id.zone_from_stop;
        Intent intent = new Intent(activity, departure ? SelectDepartueStop.class : SelectArrivalStop.class);
        intent.putExtra("operator", operator.name());
        pickStop(intent, departure ? 112 : 111);
    }

    /** Opens the stop picker; a fragment that holds this view overrides it to get the answer itself. */
    protected void pickStop(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The nearest stop becomes the departure while none is chosen. */
    public void setNearestStop(ExtendedLocationDto stop) {
        if (fromStop == null) {
            setFromStop(stop);
        }
    }

    public void setFromStop(ExtendedLocationDto stop) {
        fromStop = stop;
        viaAlternative = null;
        showTrip();
        listener.onTripChanged();
    }

    public void setToStop(ExtendedLocationDto stop) {
        toStop = stop;
        viaAlternative = null;
        showTrip();
        listener.onTripChanged();
    }

    public void setViaAlternative(ViaAlternativeDto viaAlternative) {
        this.viaAlternative = viaAlternative;
        showTrip();
    }

    public ExtendedLocationDto getFromStop() {
        return fromStop;
    }

    public ExtendedLocationDto getToStop() {
        return toStop;
    }

    public ViaAlternativeDto getViaAlternative() {
        return viaAlternative;
    }

    private void showTrip() {
        ((TextView) containerView.findViewById(R.id.zone_from_stop)).setText(fromStop == null ? "" : fromStop.getName());
        ((TextView) containerView.findViewById(R.id.zone_to_stop)).setText(toStop == null ? "" : toStop.getName());
        TextView via = (TextView) containerView.findViewById(R.id.zone_via);
        via.setText(viaAlternative == null ? "" : viaAlternative.getText());
        via.setVisibility(viaAlternative == null ? View.GONE : View.VISIBLE);
    }
}
