/*
 * Asks "/order/passengercategories" through ZoneBackend for the categories of one operator and
 * order type, as a RoboSpice request for a PassengerCategoryListWrapper.
 */
package com.obrodex.nsbmob.app.spice.requests;

import android.content.Context;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;
import com.obrodex.nsbmob.app.tasks.order.zone.ZoneBackend;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.IOException;

/**
 * Loads the passenger categories that an operator sells a kind of ticket for.
 */
public class PassengerCategoryRequest extends SpiceRequest<PassengerCategoryListWrapper> {

    private final OperatorEnum operator;
    private final OrderType orderType;
    private final Context context;

    public PassengerCategoryRequest(OperatorEnum operator, OrderType orderType, Context context) {
        super(PassengerCategoryListWrapper.class);
        this.operator = operator;
        this.orderType = orderType;
        // Only the application context is kept, so a running request does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    /** One cache entry per operator and ticket kind. */
    public String getCacheKey() {
        // Requests with the same operator and order type share this key, so a cached answer for
        // one serves the other.
        return "passengercategories-" + operator + "-" + orderType;
    }

    @Override
    public PassengerCategoryListWrapper loadDataFromNetwork() throws Exception {
        PassengerCategoryListWrapper answer = ZoneBackend.fetch(context, RequestType.HTTP_GET, "/order/passengercategories", null,
                PassengerCategoryListWrapper.class, "operator", operator.name(), "orderType", orderType.name());
        // A null answer is turned into an exception, so RoboSpice reports a failure rather than a
        // successful null.
        if (answer == null) {
            throw new IOException("Passenger categories not loaded");
        }
        return answer;
    }
}
