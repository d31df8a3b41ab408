/*
 * Base for screens that need a logged-in customer. onCreate finishes the screen unless an auth
 * token is stored in the private preferences; initSession does the same setup with the check
 * optional. A RoboSpice manager runs between onStart and onStop and serves loadCustomerInfo. Its
 * listener stores the customer, saves the id and employee-ticket flag, registers for push, then
 * calls the subclass's onCustomerReady, which also runs when the request fails.
 */
package com.obrodex.nsbmob.app.activities.old.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.c2dm.PushController;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.tasks.profile.AsyncLoadTask;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.push.PushRegistrar;
import com.obrodex.nsbmob.app.requests.customer.CustomerInfoRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class AbstractLoggedInActivity extends NsbRootDbActivity {
    protected CustomerDto customer;
    private AsyncLoadTask customerTask = null;
    /**
     * Started in onStart and asked to stop in onStop, so requests should be made while the screen
     * is started.
     */
    private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    protected void clearCache() {
        // Best effort: a failure to clear the cache is logged under "RailApp" and not rethrown, so
        // logout carries on.
        deleteFile("NSB_AccountInfo.txt");
        try {
            spiceManager.removeDataFromCache(CustomerDto.class);
        } catch (Exception e) {
            Log.e("RailApp", "unable to remove cache", e);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        spiceManager.shouldStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLoggedIn();
    }

    /**
     * Calls the parent's onCreate directly, bypassing this class's onCreate, so a subclass can
     * skip the login check by passing false.
     */
    protected void initSession(Bundle savedInstanceState, boolean checkLogin) {

        super.onCreate(savedInstanceState);
        if (checkLogin) {
            checkLoggedIn();
        }
    }

    protected void checkLoggedIn() {
        SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
        final String authToken = settings.getString("119e79c216f46b3a4be3645efbce59c8", null);

        // finish() only schedules the close; code after checkLoggedIn in the caller still runs.
        if (authToken == null) {
            finish();
        }
    }

    protected String getAuthToken() {
        SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
        return settings.getString("119e79c216f46b3a4be3645efbce59c8", null);
    }

    /**
     * authToken is used only to build the cache key, so each token has its own cached customer
     * entry.
     */
    public void loadCustomerInfo(final String authToken) {
        SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
        long lastUpdate = settings.getLong("cec1450f03e6b6650c0228e52add19ad", 0);

        CustomerInfoRequest customerInfoRequest = new CustomerInfoRequest(this);

        // Cache for one day once the customer info has been loaded before, otherwise always fetch
        if (lastUpdate > 0) {
            // 1000 * 3600 * 24 = 86,400,000 ms, one day; the int product fits well below
            // Integer.MAX_VALUE.
            spiceManager.execute(customerInfoRequest, "customer-info-" + authToken, 1000 * 3600 * 24, new CustomerInfoListener());
        } else {
            spiceManager.execute(customerInfoRequest, "customer-info-" + authToken, -1L, new CustomerInfoListener());
        }
    }

    class CustomerInfoListener implements RequestListener<CustomerDto> {

        @Override
        public void onRequestSuccess(CustomerDto customerDto) {
            handleCustomer(customerDto);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Failure still notifies the subclass, with customer left as it was (null if never
            // loaded).
            onCustomerReady();
        }

        /**
         * The customer is set and its id saved before onCustomerReady, so the subclass can read
         * both there; a null result goes straight to the callback.
         */
        public void handleCustomer(CustomerDto customerDto) {
            if (customerDto != null) {
                setCustomer(customerDto);
                saveCustomerPrefs(customerDto.getCustomerId(), customerDto.isEmployeeTicket());
                registerPushToken(customerDto.getCustomerId());
            }

            onCustomerReady();
        }

    }

    protected abstract void onCustomerReady();

    /**
     * Removes the login and the cached customer; checkLoggedIn then finishes the screen.
     */
    protected void logout() {
        // commit writes synchronously, so the token is gone from storage before checkLoggedIn
        // reads it below.
        getSharedPreferences("NSB_Preferences", 0).edit().remove("119e79c216f46b3a4be3645efbce59c8").remove("userhash").commit();
        clearCache();
        TicketDatabase.getInstance(this).deleteAllTickets();
        PushController.unregister(this);
        checkLoggedIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customerTask != null) {
            customerTask.cancel(true);
        }
    }

    protected void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

    protected void saveCustomerPrefs(int customerId, boolean employeeTicket) {
        SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putInt("8322def7e9ec4236856b3a7f125cafe7", customerId);
        prefEditor.putBoolean("ce3dfed4-6dc8-4310-b8de-5dc81c2f1af0", employeeTicket);
        // apply writes to disk in the background, but later reads of these preferences see the new
        // values at once.
        prefEditor.apply();
    }

    /**
     * Called on every successful customer load, so a push token that arrives later is registered
     * if customer info is loaded again.
     */
    protected void registerPushToken(int customerId) {
        SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
        String pushToken = sharedPreferences.getString("3d2023c074194ccc828f3c65b1f97115", null);
        // Check if token exists, could not be available at this point
        if (pushToken == null) {
            Log.d("PUSH", "Has not received push token from FCM yet, not registering on push service");
        } else {
            Log.d("PUSH","Has push token and customer id, registering on push backend");
            PushRegistrar.register(pushToken, customerId);
        }
    }
}
