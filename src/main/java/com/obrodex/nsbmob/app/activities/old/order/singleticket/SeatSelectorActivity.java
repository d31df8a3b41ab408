/*
 * Lets the user choose seats in a web page and turns that choice into a seat reservation. onCreate
 * reads the passenger count, an identifier, the accommodation's specification type and value, and
 * the journey from the intent, then shows a loading dialog. It warns when the train passes through
 * Kristiansand between its end stops, and loads the seat page in a WebView with JavaScript on and
 * a SeatBridge exposed under the name "Android". reserveSeats sends the chosen seats to
 * ReserveSeatTask and, on a response, returns the reservation with RESULT_OK. Leaving by back or
 * home is logged as a cancelled reservation.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.tasks.order.seat.ReserveSeatTask;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.SpecificationTypeEnum;
import com.obrodex.nsbmob.app.model.seatselector.ReserveSeatRequest;
import com.obrodex.nsbmob.app.model.seatselector.ReservedSeatResponse;
import com.obrodex.nsbmob.app.model.seatselector.SeatSpecificationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.JourneyDetailDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.StopDto;
import com.obrodex.nsbmob.app.util.Analytics2;

import java.util.ArrayList;
import java.util.List;

import no.nsb.app.text.TextMatcher;

public class SeatSelectorActivity extends NsbRootActivity {
    private int numberOfPassengers;
    private SpecificationTypeEnum specificationType;
    private int specificationValue;
    private TrainJourneyDto trainJourney;
    private JourneyDetailDto journeyDetail;

    private ProgressDialog progressDialog;

    /**
     * Read from the intent and put back unchanged into the reservation result, so the caller gets
     * back the value it passed in.
     */
    private String identifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_web_view);
        setTitle(R.string.seat_selector_title);

        Bundle extras = getIntent().getExtras();
        // extras is used without a null check, so this screen needs intent extras, including the
        // "accomondation" entry that both specification fields are read from.
        numberOfPassengers = extras.getInt("passenger");
        identifier = extras.getString("identifier");
        specificationType = ((AvailableAccommodationDto) extras.getSerializable("accomondation")).getSpecificationType();
        specificationValue = ((AvailableAccommodationDto) extras.getSerializable("accomondation")).getSpecificationValue();
        trainJourney = (TrainJourneyDto) extras.getSerializable("trainJourney");
        journeyDetail = (JourneyDetailDto) extras.getSerializable("journeyDetail");

        // Shown before the page loads; onPageFinished dismisses it, and cancelling it closes the
        // screen.
        showProgressDialog();

        // The warning cannot be cancelled and offers only OK; show() does not wait, so the page
        // keeps loading behind it.
        if (journeyDetail != null && hasKristiansandStop(journeyDetail)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.seat_selector_train_direction_change_kristiansand)
                    .setNeutralButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();
        }

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for sub-resources are ignored; only a failed main page shows the error
                // toast and closes the screen.
                if (!request.isForMainFrame()) return;
                Toast.makeText(SeatSelectorActivity.this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
                finish();
            }
        });
        webView.loadUrl("https://seat.cloud.example");
        webView.getSettings().setJavaScriptEnabled(true);
        // The loaded page reaches the SeatBridge instance through the JavaScript name "Android".
        webView.addJavascriptInterface(new SeatBridge(this), "Android");
    }

    @Override
    public void onBackPressed() {
        trackCancelledReservation();
        super.onBackPressed();
    }

    @Override
    protected void finishOnHomePressed() {
        trackCancelledReservation();
        super.finishOnHomePressed();
    }

    /**
     * Logs the route as "departure - arrival" built from trainJourney's station names, so
     * trainJourney must have been set from the intent.
     */
    private void trackCancelledReservation() {
        Analytics2.trackEvent(
                "SeatReservation",
                "User cancelled single ticket seat reservation without choosing seat",
                String.format("%s - %s", trainJourney.getDepartureStation().name, trainJourney.getArrivalStation().name)
        );
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.seat_selector_downloading));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        progressDialog.show();
    }

    /**
     * Builds one SeatSpecificationDto per seat, all in the same carriage: seats {12, 13} in
     * carriage 3 become (3, 12) and (3, 13). The request also carries the journey and the
     * specification type and value read in onCreate.
     */
    public void reserveSeats(int[] seatNumbers, int carriageNumber) {
        // Kept apart from progressDialog; handleResponse dismisses it whatever the outcome.
        final ProgressDialog loadingDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_notification));

        List<SeatSpecificationDto> specifications = new ArrayList<SeatSpecificationDto>();

        for (int seatNumber : seatNumbers) {
            specifications.add(new SeatSpecificationDto(carriageNumber, seatNumber));
        }
        ReserveSeatRequest seatRequest = new ReserveSeatRequest(specifications, trainJourney, specificationType, specificationValue);

        new ReserveSeatTask(this) {
            @Override
            protected void onPostExecute(Object result) {
                // The task result is cast to ReservedSeatResponse; a null result passes the cast
                // and is treated as failure below.
                handleResponse((ReservedSeatResponse) result);
            }

            protected void handleResponse(final ReservedSeatResponse reservedSeatResponse) {
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // On failure only a toast is shown and the screen stays open with the page as it
                // is, so the user can try again.
                if (reservedSeatResponse != null) {
                    Intent intent = new Intent();
                    intent.putExtra("seats", reservedSeatResponse);
                    intent.putExtra("identifier", identifier);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(SeatSelectorActivity.this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
                }

            }
        }.execute(seatRequest);
    }

    public int getNumberOfPassengers() {
        return numberOfPassengers;
    }

    public SpecificationTypeEnum getSpecificationType() {
        return specificationType;
    }

    public int getSpecificationValue() {
        return specificationValue;
    }

    public TrainJourneyDto getTrainJourney() {
        return trainJourney;
    }

    // Only intermediate stops count, not the first and last one
    private boolean hasKristiansandStop(JourneyDetailDto journeyDetail) {
        // A journey needs at least three stops to have an intermediate one: with four stops,
        // subList(1, 3) checks the second and third.
        List<StopDto> stops = journeyDetail.getStops();
        if (stops != null && stops.size() > 2) {
            for(StopDto stop : stops.subList(1, stops.size()-1)) {
                if (TextMatcher.matches(stop.getName(), "kristiansand")) {
                    return true;
                }
            }
        }
        return false;
    }
}
