package com.obrodex.nsbmob.app.service.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.backend.tasks.SubscriptionType;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Date;

/**
 * The logged-in customer, for the screens and start-up tasks that act for them. The profile is
 * loaded from the backend through the spice manager and kept in its cache until invalidated.
 */
public class CustomerService {

    /** The preference that holds the login token of the logged-in customer. */
    public static final String LOGIN_TOKEN_KEY = "11615ac427ae6a19d24e7380ef13dac5";
    private static final String CUSTOMER_ID_KEY = "8322def7e9ec4236856b3a7f125cafe7";
    private static final String CACHE_KEY = "customer";
    /** Customers as the backend reads and writes them, dates as DateTypeAdapter gives them. */
    public static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(Date.class, new DateTypeAdapter()).create();

    private final Context context;
    private final SpiceManager spiceManager;

    /** Told whether an update was saved: true when the backend took it, false otherwise. */
    public interface UpdateCallback {
        void onResult(Boolean updated);
    }

    public CustomerService(Context context, SpiceManager spiceManager) {
        this.context = context;
        this.spiceManager = spiceManager;
    }

    /** The logged-in customer, known by the id stored at login; null when nobody is logged in. */
    public CustomerDto getCustomer() {
        final int customerId = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getInt(CUSTOMER_ID_KEY, -1);
        if (customerId == -1) {
            return null;
        }
        CustomerDto customer = new CustomerDto();
        customer.setCustomerId(customerId);
        return customer;
    }

    public void loadCustomer(RequestListener<CustomerDto> listener) {
        loadCustomer(listener, null);
    }

    /**
     * The profile of the customer of the login token given (the stored one when null); for the
     * stored one, from the cache when it holds one.
     */
    public void loadCustomer(RequestListener<CustomerDto> listener, String loginToken) {
        spiceManager.execute(new CustomerRequest(context, loginToken != null ? loginToken : loginToken()), CACHE_KEY,
                loginToken != null ? DurationInMillis.ALWAYS_EXPIRED : DurationInMillis.ALWAYS_RETURNED,
                listener != null ? listener : new RequestListener<CustomerDto>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                    }

                    @Override
                    public void onRequestSuccess(CustomerDto customer) {
                    }
                });
    }

    /** Drops the cached profile, so that the next load asks the backend. */
    public void invalidate() {
        spiceManager.removeDataFromCache(CustomerDto.class, CACHE_KEY);
    }

    public void invalidateCustomer() {
        invalidate();
    }

    /** Loads the profile from the backend again; a null listener only fills the cache. */
    public void refreshCustomer(RequestListener<CustomerDto> listener) {
        invalidate();
        loadCustomer(listener);
    }

    /** The payment agreements are part of the profile: it is loaded again. */
    public void refreshCustomerAgreements() {
        refreshCustomer(null);
    }

    /** Subscribes or unsubscribes the logged-in customer; the callback is told on the main thread. */
    public void updateSubscription(SubscriptionType.Kind kind, boolean subscribed, final UpdateCallback callback) {
        final String body = GSON.toJson(new SubscriptionType(kind, subscribed));
        final String loginToken = loginToken();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return call("/customer/subscription", RequestType.HTTP_PUT, loginToken, body) != null;
            }

            @Override
            protected void onPostExecute(Boolean updated) {
                callback.onResult(updated);
            }
        }.execute();
    }

    /** Ends the backend session and forgets the customer on this device. */
    public void logout() {
        final String loginToken = loginToken();
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .remove(LOGIN_TOKEN_KEY).remove(CUSTOMER_ID_KEY).apply();
        invalidate();
        if (loginToken != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    call("/customer/logout", RequestType.HTTP_POST, loginToken, "");
                }
            });
        }
    }

    private String loginToken() {
        return context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getString(LOGIN_TOKEN_KEY, null);
    }

    /** One call for the customer of the login token; the answer's body, or null unless it is 200. */
    private String call(String path, RequestType type, String loginToken, String body) {
        Bundle result = ProfileCall.execute(context, path, type, loginToken, body);
        return result == null || result.getBoolean("hasServerError") ? null : result.getString("body");
    }

    /** The profile of one login token, as the backend gives it. */
    private static class CustomerRequest extends SpiceRequest<CustomerDto> {

        private final Context context;
        private final String loginToken;

        CustomerRequest(Context context, String loginToken) {
            super(CustomerDto.class);
            this.context = context.getApplicationContext();
            this.loginToken = loginToken;
        }

        @Override
        public CustomerDto loadDataFromNetwork() throws Exception {
            String body = new CustomerService(context, null).call("/customer/profile", RequestType.HTTP_GET, loginToken, null);
            if (body == null) {
                throw new SpiceException("No profile for this login");
            }
            return GSON.fromJson(body, CustomerDto.class);
        }
    }
}
