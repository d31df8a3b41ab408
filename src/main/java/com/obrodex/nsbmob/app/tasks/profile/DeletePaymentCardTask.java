package com.obrodex.nsbmob.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

/**
 * Deletes the "paymentCard" (a payment agreement) of the customer of the "loginToken" in the
 * Bundle given; the result is ProfileCall's.
 */
public class DeletePaymentCardTask extends AsyncTask<Bundle, Void, Bundle> {

    private final Context context;

    public DeletePaymentCardTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        CustomerPaymentAgreementDto card = (CustomerPaymentAgreementDto) params[0].getSerializable("paymentCard");
        return ProfileCall.execute(context, "/customer/paymentagreements/" + card.getId(), RequestType.HTTP_DELETE,
                params[0].getString("loginToken"), null);
    }
}
