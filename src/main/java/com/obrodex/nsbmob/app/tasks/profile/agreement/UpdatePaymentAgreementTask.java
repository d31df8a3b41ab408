package com.obrodex.nsbmob.app.tasks.profile.agreement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.tasks.profile.ProfileCall;

/**
 * Sends the "request" (a PaymentAgreementChangeRequest) for the payment agreement "agreementId" of
 * the customer of the "loginToken" in the Bundle given; the result is ProfileCall's.
 */
public class UpdatePaymentAgreementTask extends AsyncTask<Bundle, Void, Bundle> {

    private final Context context;

    public UpdatePaymentAgreementTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        return ProfileCall.execute(context, "/customer/paymentagreements/" + params[0].getString("agreementId"), RequestType.HTTP_PUT,
                params[0].getString("loginToken"), CustomerService.GSON.toJson(params[0].getSerializable("request")));
    }
}
