/*
 * Lets the user choose whether a travel card contract is picked up on the travel card or in the
 * app. onCreate reads the user hash from preferences and takes the contract and card number from
 * the starting intent's extras. It then attaches one click listener to each pickup button, and
 * each listener is given this activity.
 */
package com.obrodex.nsbmob.app.activities.profile.flexus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;

/**
 * Lets the user choose the pickup point (travel card or app) for a travel card contract
 */
public class TravelCardRenewSelectPickupPoint extends AbstractLoggedInActivity {

    private String           travelCardNumber;
    CardContractDto          cardContract;
    /**
     * Read without a fallback, so it stays null when no hash is stored, unlike in TravelCardInfo.
     */
    String                   userHash;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_travelcard_select_pickup_point);

        final SharedPreferences storedPreferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        userHash = storedPreferences.getString("userhash", null);

        final Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras with "card_contract" as a serializable
        // CardContractDto and "travelCardNumber" as a string.
        cardContract = (CardContractDto) extras.getSerializable("card_contract");
        travelCardNumber = extras.getString("travelCardNumber");

        final Button travelCardPickupButton = (Button) findViewById(R.id.selectPickupPointTravelCard);
        travelCardPickupButton.setOnClickListener(new SelectTravelCardClickListener(this));

        final Button appPickupButton = (Button) findViewById(R.id.selectPickupPointApp);
        appPickupButton.setOnClickListener(new SelectAppPickupClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    /**
     * Profile refreshes leave this screen unchanged.
     */
    @Override
    protected final void refreshProfileView() {
    }
}
