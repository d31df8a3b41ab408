package com.obrodex.nsbmob.app.activities;

import android.os.Bundle;

import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.AsyncLoadTask;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Base class for activities with user profile
 */
public abstract class UserinfoBaseToolbarActivity extends NsbRootActivity {

    private AsyncLoadTask loadTask = null;

    protected CustomerDto customer;

    protected CustomerService customerService;

    /**
     * The manager is started in onStart, and onStop calls shouldStop on it.
     */
    protected SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customerService is given this activity's spiceManager, so its loads rely on the start in
        // onStart.
        customerService = new CustomerService(this, spiceManager);
    }

    @Override
    protected void onStart() {
        super.onStart();

        spiceManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        spiceManager.shouldStop();
    }

    /**
     * This is called after every load, whether it succeeds or fails. After a failed or null
     * result, customer keeps its previous value.
     */
    protected abstract void onCustomerReady();

    /**
     * Load the users profile information
     * @param customerRequestListener the listener that gets called when the customer is ready
     */
    public void loadCustomer(RequestListener<CustomerDto> customerRequestListener) {
        customerService.loadCustomer(customerRequestListener);
    }

    /**
     * Load the users profile information
     * @param customerRequestListener the listener that gets called when the customer is ready
     * @param url URL for the profile
     */
    public void loadCustomer(RequestListener<CustomerDto> customerRequestListener, String url) {
        customerService.loadCustomer(customerRequestListener, url);
    }

    protected void fetchCustomer(String profileUrl) {
        CustomerRequestListener customerListener = new CustomerRequestListener();
        loadCustomer(customerListener, profileUrl);
    }

    protected void refreshCustomer(String profileUrl) {
        // Invalidation must come before fetchCustomer so the new fetch runs after the invalidated
        // state is in place.
        customerService.invalidate();
        fetchCustomer(profileUrl);
    }

    class CustomerRequestListener implements RequestListener {

        @Override
        public void onRequestSuccess(Object customerDto) {
            handleCustomer((CustomerDto) customerDto);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            onCustomerReady();
        }

        public void handleCustomer(CustomerDto customer) {
            // A null customer still reaches onCustomerReady, with customer left unchanged.
            if (customer != null) {
                setCustomer(customer);
            }

            onCustomerReady();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    protected void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

}
