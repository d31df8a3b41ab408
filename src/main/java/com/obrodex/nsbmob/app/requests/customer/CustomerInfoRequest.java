/*
 * Runs as a RoboSpice request that GETs /customer/profile. It sends the client id header from
 * CustomerRequest and the login token held in app preferences. The profile is parsed only after an
 * HTTP 200.
 */
package com.obrodex.nsbmob.app.requests.customer;

import android.content.Context;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.network.CustomerRequest;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

import java.io.IOException;

/**
 * Loads the profile of the logged-in customer, the one of the stored login token.
 */
public class CustomerInfoRequest extends com.octo.android.robospice.request.SpiceRequest<CustomerDto> {

    private final Context context;

    public CustomerInfoRequest(Context context) {
        super(CustomerDto.class);
        // Keeping the application context stops this request from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public CustomerDto loadDataFromNetwork() throws Exception {
        CustomerRequest request = new CustomerRequest("/customer/profile", context);
        // The token is read on each load, and null is passed when the preference is absent.
        request.addHeader("logintoken", context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString("11615ac427ae6a19d24e7380ef13dac5", null));
        request.execute(CustomerRequest.HttpMethod.GET);
        // Any status other than 200, including other 2xx codes, is turned into an IOException, so
        // the request fails and no profile is parsed.
        if (request.getResponseCode() != 200) {
            throw new IOException("Customer profile: HTTP " + request.getResponseCode());
        }
        return CustomerJsonParser.parseCustomer(request.getResponseBody());
    }
}
