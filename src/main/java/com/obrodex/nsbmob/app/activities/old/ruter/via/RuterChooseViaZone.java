/*
 * Base activity that lists the via alternatives from a ViaAlternativesResponse passed in the
 * launching intent and hands the tapped one to a subclass. onCreate reads all extras, sets the
 * question as the title, then builds one inflated row per alternative. Each row's select container
 * carries its alternative as a view tag, so one kind of listener reads it back and calls
 * onViaSelected. Subclasses decide the price text of each row through getPriceText and what a
 * selection does.
 */
package com.obrodex.nsbmob.app.activities.old.ruter.via;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativesResponse;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

public abstract class RuterChooseViaZone extends NsbRootActivity {

    /**
     * Required: onCreate reads its question text and alternatives without a null check, so a
     * launch without the "viaStop" extra fails.
     */
    protected ViaAlternativesResponse viaResponse;
    protected ExtendedLocationDto fromStop;
    protected ExtendedLocationDto toStop;

    protected boolean timeChanged;
    protected NSBDate departureDateTime;
    protected SelectedPassengers selectedPassengers;
    protected AnalyticsContainer analyticsContainer;

    private LinearLayout viaContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruter_tripplanner_choose_via_trip);

        final Intent intent = getIntent();
        viaResponse = (ViaAlternativesResponse) intent.getSerializableExtra("viaStop");
        fromStop = (ExtendedLocationDto) intent.getSerializableExtra("fromStation");
        toStop = (ExtendedLocationDto) intent.getSerializableExtra("toStation");
        departureDateTime = (NSBDate) intent.getSerializableExtra("departureDateTime");
        // Defaults to false when the caller sends no "timeChanged" extra.
        timeChanged = intent.getBooleanExtra("timeChanged", false);
        selectedPassengers = (SelectedPassengers) intent.getSerializableExtra("selectedPassengers");
        analyticsContainer = (AnalyticsContainer) intent.getSerializableExtra("analyticsContainer");

        viaContainer = (LinearLayout) findViewById(R.id.viaContainer);
        ((TextView) findViewById(R.id.title)).setText(viaResponse.getQuestionText());

        populateViaList();
    }

    private void populateViaList() {
        // Clears earlier rows so a repeated call does not list alternatives twice.
        viaContainer.removeAllViews();
        final LayoutInflater inflater = getLayoutInflater();
        for (final ViaAlternativeDto via : viaResponse.getViaAlternatives()) {
            // The container is passed as parent so the row gets its layout params, but
            // attachToRoot is false; the row is added explicitly further down.
            final View viaView = inflater.inflate(R.layout.ruter_tripplanner_choose_via_trip_element, viaContainer,
                    false);

            final View view = viaView.findViewById(R.id.select_container);
            // The tag lets the listener recover the alternative from the clicked view itself.
            view.setTag(via);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view1) {
                    final ViaAlternativeDto via1 = (ViaAlternativeDto) view1.getTag();
                    onViaSelected(via1);
                }
            });

            final TextView name = (TextView) viaView.findViewById(R.id.name);
            name.setText(via.getText());

            final TextView zone = (TextView) viaView.findViewById(R.id.zone);
            // Example: a via zone named "2V" shows as the ruter_zone string, a space, then "2V".
            zone.setText(getString(R.string.ruter_zone) + " " + via.getViaZone().getName());

            viaContainer.addView(viaView);

            final TextView price = (TextView) viaView.findViewById(R.id.price);
            final String priceText = getPriceText(via);
            // INVISIBLE rather than GONE keeps the price's space in the layout, so rows with and
            // without a price line up.
            if (priceText == null) {
                price.setVisibility(View.INVISIBLE);
            } else {
                // Example: a price text of "45" is shown as "45,-".
                price.setText(priceText + ",-");
                price.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Return null to hide the price on that row; otherwise the text is shown with ",-" appended.
     */
    protected abstract String getPriceText(ViaAlternativeDto via);

    /**
     * Called from the row's click listener with the alternative tagged on that row.
     */
    protected abstract void onViaSelected(ViaAlternativeDto via);
}
