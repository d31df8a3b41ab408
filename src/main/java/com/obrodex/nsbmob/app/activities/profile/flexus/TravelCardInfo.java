/*
 * Lists the contracts on each of the logged-in customer's travel cards as rows inside a single
 * layout. onCreate reads the stored user hash, and onStart asks the inherited loadCustomerProfile
 * to reload the profile with it on every start. refreshProfileView then clears earlier rows and
 * adds one inflated row per contract. Each row shows status, card number, end date for enabled
 * contracts, route and, when an order GUID exists, a download button. If the customer has no
 * cards, the screen finishes with a changed result instead of showing an empty list.
 */
package com.obrodex.nsbmob.app.activities.profile.flexus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.model.travelcard.CardDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.util.List;

/**
 * Shows the contracts of the customer's travel cards
 */
public class TravelCardInfo extends AbstractLoggedInActivity {
    private LinearLayout ticketLayout;
    private View         progressView;

    /**
     * Never null after onCreate; a missing preference becomes the empty string before it is passed
     * to loadCustomerProfile.
     */
    private String userHash;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_travelcard);
        setScreenTitle(R.string.profile_account_travelcard_Title);

        final SharedPreferences storedPreferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        userHash = storedPreferences.getString("userhash", null);

        if (userHash == null) {
            userHash = "";
        }

        ticketLayout = (LinearLayout) findViewById(R.id.ticketLayout);
        progressView = ticketLayout.findViewById(R.id.ticketLayout_progress);

        // If the inherited customer is already available, the rows are drawn immediately instead
        // of waiting for the reload in onStart.
        if (customer != null) {
            refreshProfileView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        // Runs on every start, so returning to the screen reloads the profile and redraws the
        // rows.
        loadCustomerProfile(userHash);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    @Override
    protected final void refreshProfileView() {
        // Hide the progress indicator
        progressView.setVisibility(View.GONE);

        // The progress view is hidden even when there is no customer, so the screen is left empty.
        if (customer == null) {
            return;
        }

        final List<CardDto> cards = customer.getCustomerCards().getCards();

        // A null or empty card list marks the result as changed and closes the screen.
        if (cards == null || cards.size() <= 0) {
            setResultChanged(true);
            finish();

            return;
        }

        // Rows from an earlier rendering are removed before new ones are appended.
        for (int child = ticketLayout.getChildCount() - 1; child >= 0; child--) {
            // Children are walked from last to first because removeViewAt shifts later indexes
            // down. Only rows tagged with a CardContractDto are removed, so the progress view and
            // other static children stay.
            if (ticketLayout.getChildAt(child).getTag() instanceof CardContractDto) {
                ticketLayout.removeViewAt(child);
            }
        }

        for (int index = 0; index < cards.size(); index++) {
            final CardDto card = cards.get(index);
            final int numCardContracts = cards.size();

            // Build dynamic layout for current data set
            final LinearLayout cardLayout = ticketLayout;

            // Process all contracts for each card
            final LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A card whose contract list is null adds no rows.
            final List<CardContractDto> cardContracts = card.getCardContracts();

            if (cardContracts == null) {
                continue;
            }

            for (final CardContractDto contract : cardContracts) {
                // Inflate layout from XML
                final View journeyListView = vi.inflate(R.layout.profile_travelcard_ticket_element,
                        null);

                // Format status text
                final String statusString = JourneyFormatter.format(contract.contractStatusString);

                // Save values to UI
                // State
                TextView ticketText = (TextView) journeyListView.findViewById(R.id.journey_element_state);
                // Raw status text is passed through JourneyFormatter before display.
                ticketText.setText(statusString);

                // Reference number
                ticketText = (TextView) journeyListView.findViewById(R.id.journey_element_reference_number);
                // The card number is inserted into the localized label for every contract row of
                // that card.
                ticketText.setText(getString(R.string.profile_account_travelcard_cardNumber,
                        card.getCardNumber()));

                // Travel date only for enabled contracts
                if (contract.enabled) {
                    // Enabled contracts hide the valid time view and show the formatted end date
                    // in the travel date view.
                    journeyListView.findViewById(R.id.journey_element_valid_time).setVisibility(View.GONE);

                    ticketText = (TextView) journeyListView.findViewById(R.id.journey_element_travel_date);
                    ticketText.setText(JourneyFormatter.format(contract.endDateString));
                    ticketText.setVisibility(View.VISIBLE);
                } else {

                    // Remove travel date and valid time view
                    View valueView;
                    // Disabled contracts show neither the travel date nor the valid time.
                    valueView = journeyListView.findViewById(R.id.journey_element_travel_date);
                    valueView.setVisibility(View.GONE);
                    valueView = journeyListView.findViewById(R.id.journey_element_valid_time);
                    valueView.setVisibility(View.GONE);
                }

                // Travel route
                ticketText = (TextView) journeyListView.findViewById(R.id.journey_element_travel_route);
                // The topology is appended in parentheses when present; for example, "Monthly"
                // with topology "Zone 1" shows "Monthly (Zone 1)".
                ticketText.setText(contract.topology != null ? contract.productDescription + " ("
                        + contract.topology + ")" : contract.productDescription);

                // Download button
                final String cardNumber = card.getCardNumber();
                final Button downloadButton = (Button) journeyListView.findViewById(R.id.journey_element_download_button);

                // A null or empty order GUID hides the button, so only contracts with an order can
                // be downloaded.
                if (contract.getOrderGuid() == null || contract.getOrderGuid().equals("")) {
                    downloadButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    // Card number and contract are stored as the button's tag
                    downloadButton.setTag(new TicketDownloadTag(this, cardNumber, contract));
                    downloadButton.setOnClickListener(new TicketDownloadClickListener(this));
                }

                // This tag is what the removal loop looks for, so these rows are cleared on the
                // next refresh.
                journeyListView.setTag(contract);
                cardLayout.addView(journeyListView);
            }
        }
    }
}
