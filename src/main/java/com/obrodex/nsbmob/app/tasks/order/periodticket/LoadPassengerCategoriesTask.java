package com.obrodex.nsbmob.app.tasks.order.periodticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

import java.util.List;

/**
 * Asks the backend for the passenger categories that period tickets between the Bundle's
 * "fromStation" and "toStation" (station DTOs) are sold for; null when the call failed.
 */
public class LoadPassengerCategoriesTask extends AsyncTask<Bundle, Void, List<PassengerCategoryDto>> {

    private final Context context;

    public LoadPassengerCategoriesTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PassengerCategoryDto> doInBackground(Bundle... params) {
        JsonObject request = new JsonObject();
        request.add("fromStation", CustomerService.GSON.toJsonTree(params[0].getSerializable("fromStation")));
        request.add("toStation", CustomerService.GSON.toJsonTree(params[0].getSerializable("toStation")));
        Bundle result = ProfileCall.execute(context, "/order/periodticket/passengercategories", RequestType.HTTP_POST, null, request.toString());
        return result == null || result.getBoolean("hasServerError") ? null
                : CustomerService.GSON.<List<PassengerCategoryDto>>fromJson(result.getString("body"), new TypeToken<List<PassengerCategoryDto>>() { }.getType());
    }
}
