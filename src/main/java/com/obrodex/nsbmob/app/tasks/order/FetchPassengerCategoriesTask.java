/*
 * Reads two StationDto values from the Bundle and sends their station numbers as "fromStation" and
 * "toStation" on a GET. A 200 answer is decoded through PassengerCategoryListWrapper to reach the
 * list. Every other status and any request or IO failure gives null. LoadPassengerCategoriesTask
 * extends this class and keeps the same behaviour.
 */
package com.obrodex.nsbmob.app.tasks.order;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.network.RequestException;

import java.io.IOException;
import java.util.List;

/**
 * Asks the backend for the passenger categories sold between the Bundle's "fromStation" and
 * "toStation" (StationDto). The result is the list, or null when the backend failed or was not
 * reached.
 */
public class FetchPassengerCategoriesTask extends AsyncTask<Bundle, Void, List<PassengerCategoryDto>> {

    private final Context context;

    public FetchPassengerCategoriesTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PassengerCategoryDto> doInBackground(Bundle... params) {
        try {
            BackendRequest request = new BackendRequest("/order/passengercategories", context);
            // Both keys must hold StationDto values for these casts to succeed. Each station's
            // number is sent as its decimal text, for example 7 becomes "7".
            request.setParameterVariable("fromStation", String.valueOf(((StationDto) params[0].getSerializable("fromStation")).number));
            request.setParameterVariable("toStation", String.valueOf(((StationDto) params[0].getSerializable("toStation")).number));
            request.execute(RequestType.HTTP_GET);
            if (request.getStatusCode() == 200) {
                // The answer is an object that wraps the list, so Gson reads the wrapper and only
                // the inner list is returned.
                return new Gson().fromJson(request.getBody(), PassengerCategoryListWrapper.class).getPassengerCategoryList();
            }
        } catch (RequestException | IOException e) {
            // null below
        }
        // A null result covers both non-200 answers and caught request or IO failures.
        return null;
    }
}
