package com.obrodex.nsbmob.app.backend.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

/**
 * Creates a customer from the CustomerDto given. The result is the backend's result code: 0 when
 * the customer was created, 1 to 6 for the field it refused (see the new user screen), -1 when the
 * backend could not be reached or gave no code.
 */
public class CreateAccountTask extends AsyncTask<CustomerDto, Void, Object> {

    private final Context context;

    public CreateAccountTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(CustomerDto... customers) {
        try {
            BackendRequest request = new BackendRequest("/customer", context);
            request.setBody(CustomerService.GSON.toJson(customers[0]));
            request.execute(RequestType.HTTP_POST);
            return JsonParser.parseString(request.getBody()).getAsJsonObject().get("resultCode").getAsInt();
        } catch (Exception e) {
            return -1;
        }
    }
}
