package com.obrodex.nsbmob.app.activities.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.c2dm.PushController;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.requests.customer.CustomerInfoRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.tasks.profile.CustomerInfoLoader;
import com.octo.android.robospice.SpiceManager;

/**
 * Felles superklasse for aktiviteter som krever at bruker er logget inn.
 *
 */
public abstract class AbstractLoggedInActivity extends NsbRootDbActivity {

    protected boolean loggedIn = false;

    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    /** Oppdatert oyeblikksbilde av kundedata. */
    public CustomerDto customer;

    /**
     * Background task, cancelled when the activity is paused.
     */
    private CustomerInfoLoader profileTask = null;

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    /**
     * Deletes the two account files and the cached CustomerDto. A cache failure is only logged, so
     * logout continues past it.
     */
    public final void clearCachedData() {
        deleteFile("NSB_AccountInfo.txt");
        deleteFile("NSB_SubscriptionDetailsInfo.txt");
        try {
            spiceManager.removeDataFromCache(CustomerDto.class);
        } catch (Exception ex) {
            Log.e("NSB", "unable to remove cache", ex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        spiceManager.shouldStop();
    }

    /**
     * Checks if user is logged in or not. If user is not logged in, the current
     * activity is finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end execution, so a subclass onCreate keeps running after this even
        // when the user is not logged in.
        checkLoggedIn();
    }

    /**
     * Calls the parent onCreate without checking the login state.
     */
    protected final void performCreate(Bundle savedInstanceState) {
        // Skips checkLoggedIn, for subclasses that must be created without a stored login.
        super.onCreate(savedInstanceState);
    }

    /**
     * Check loginToken in preferences. If loginToken is null, the activity is
     * finished.
     */
    protected final void checkLoggedIn() {
        // The login state is only whether "userhash" is stored; any non-null value counts as
        // logged in.
        String userHash = getSharedPreferences("NSB_Preferences", MODE_PRIVATE)
                .getString("userhash", null);
        if (userHash == null) {
            // bruker er ikke logget inn, finish aktiviteten
            finish();
            returnToParent(false);
        }
    }

    /**
     * Load customer profile in background.
     *
     * @param userHash
     *            User hash used in the cache key.
     */
    public final void loadCustomerProfile(final String userHash) {
        SharedPreferences preferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        // A value of 0 means there is no collected time, for example after the refresh menu has
        // removed it.
        long collectedTime = preferences.getLong("collected_profile_time", 0);

        // request for customer info
        CustomerInfoRequest request = new CustomerInfoRequest(this);

        // With a collected time, a cached profile up to one day old (86,400,000 ms) is reused.
        // Otherwise -1 makes the cached entry count as expired, which forces a fresh load.
        if (collectedTime > 0) {
            // cache it for one day
            CustomerProfileListener listener = new CustomerProfileListener(this);
            // The cache key holds the user hash, so different users never share a cached profile.
            spiceManager.execute(request, "customer-info-" + userHash,
                    24 * 60 * 60 * 1000, listener);
        } else {
            CustomerProfileListener listener = new CustomerProfileListener(this);
            spiceManager.execute(request, "customer-info-" + userHash, -1l, listener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (profileTask != null) {
            profileTask.cancel(true);
        }
    }

    /**
     * Populate current instance with data from parameter.
     *
     */
    protected final void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

    /**
     * Inherited activities implements this method to refresh view on subscribed
     * profile.
     */
    protected abstract void refreshProfileView();

    /**
     * Log out the current user. Clear the cache with customer information and
     * C2DM association.
     */
    protected final void logout() {
        // remove keys from shared preferences
        SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        // "userhash" must be committed as removed before checkLoggedIn runs, or that check will
        // not finish the activity.
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("userhash");
        editor.remove("nsb_c2dm_key_is_registered");
        editor.remove("1219eca2afc2b4ed181f76f20124c300");
        editor.remove("21555df3ea21656ba82804ab3f09aebe");
        editor.remove("OrderHistoryLoadingDate");
        editor.commit();

        // clear cached customer related data
        clearCachedData();

        // redirect to log in activity
        checkLoggedIn();

        // These steps still run after checkLoggedIn, because finish() does not return early.
        SharedPreferences.Editor preferenceEditor = getSharedPreferences("NSB_Preferences", MODE_PRIVATE).edit();
        preferenceEditor.remove("lastUpdatedMessagesTime");
        preferenceEditor.commit();

        // delete all tickets from local db
        TicketDatabase.getInstance(this).deleteAllTickets();

        // deassosiate phone to C2DM messaging service
        new PushController();
        PushController.unregister(this);
    }
}
