package com.obrodex.nsbmob.app.backend.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;

import java.util.List;

/**
 * Loads the passenger categories of single train tickets between the Bundle's "fromStation" and
 * "toStation". The result is the list, or null when the backend failed or was not reached.
 */
public class FetchPassengerCategoriesTask extends AsyncTask<Bundle, Void, List<PassengerCategoryDto>> {

    private final Context context;

    public FetchPassengerCategoriesTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<PassengerCategoryDto> doInBackground(Bundle... params) {
        PassengerCategoryListWrapper answer = ZoneBackend.fetch(context, RequestType.HTTP_GET, "/order/passengercategories", null,
                PassengerCategoryListWrapper.class, "operator", OperatorEnum.NSB.name(), "orderType", OrderType.SingleTicket.name(),
                "fromStation", number(params[0], "fromStation"), "toStation", number(params[0], "toStation"));
        return answer == null ? null : answer.getPassengerCategoryList();
    }

    /** The number of the Bundle's station (StationDto) under the key; null, left out of the query, when there is none. */
    private static String number(Bundle stations, String key) {
        StationDto station = (StationDto) stations.getSerializable(key);
        return station == null ? null : String.valueOf(station.number);
    }
}
