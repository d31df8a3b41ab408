package com.obrodex.nsbmob.app.service.task.travelcard;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

/**
 * Orders a period ticket in the app like the travel card contract (the "order_id" in the Bundle
 * given), valid from its "departureDateTime", for the customer of the "loginToken". The result is a
 * Bundle holding the order as "order_details", or null when the backend refused it.
 */
public class RenewPeriodTicketOrderTask extends RenewTravelCardOrderTask {

    public RenewPeriodTicketOrderTask(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        JsonObject request = new JsonObject();
        request.add("departureDateTime", CustomerService.GSON.toJsonTree(params[0].getSerializable("departureDateTime")));
        return order("/customer/periodticket/renew", params[0], request);
    }
}
