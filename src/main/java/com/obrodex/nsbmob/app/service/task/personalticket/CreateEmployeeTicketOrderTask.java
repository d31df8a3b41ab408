package com.obrodex.nsbmob.app.service.task.personalticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Orders a ticket under a ticket right with the Bundle's "request" (a
 * CreateEmployeeTicketOrderRequestDto). The result is a Bundle holding the "order_details", or null
 * when the backend refused or was not reached.
 */
public class CreateEmployeeTicketOrderTask extends AsyncTask<Bundle, Void, Object> {

    private final Context context;

    public CreateEmployeeTicketOrderTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Bundle... params) {
        Bundle result = ProfileCall.execute(context, "/order/personalticket", RequestType.HTTP_POST, null,
                CustomerService.GSON.toJson(params[0].getSerializable("request")));
        if (result == null || result.getBoolean("hasServerError")) {
            return null;
        }
        Bundle answer = new Bundle();
        answer.putSerializable("order_details", CustomerService.GSON.fromJson(result.getString("body"), OrderDetailsDto.class));
        return answer;
    }
}
