/*
 * Sends an HTTP DELETE for the agreement's id in the background, with the bundle's login token as
 * the "logintoken" header, and turns the response into yes or no. On the UI thread it always
 * closes the dialog and shows a message, and it finishes the activity only after a deletion.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.network.CustomerRequest;

/**
 * Deletes the "paymentCard" of a bundle from the payment agreements of the customer of its
 * "loginToken"; the screen closes once the backend has deleted it.
 */
class DeletePaymentTask extends AsyncTask<Bundle, Void, Boolean> {

    private final Context context;
    private final Activity activity;
    private final ProgressDialog dialog;

    DeletePaymentTask(Context context, Activity activity, ProgressDialog dialog) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(Bundle... params) {
        // The card is read before the try; a missing card fails at getId inside it, so the task
        // returns false instead of crashing.
        CustomerPaymentAgreementDto paymentAgreement = (CustomerPaymentAgreementDto) params[0].getSerializable("paymentCard");
        try {
            CustomerRequest request = new CustomerRequest("/customer/paymentagreements/" + paymentAgreement.getId(), context);
            request.addHeader("logintoken", params[0].getString("loginToken"));
            request.execute(RequestType.HTTP_DELETE);
            // Only status 200 counts as deleted; any other code, 204 included, gives false.
            return request.getResponseCode() == 200;
        } catch (Exception e) {
            // Every exception, from building the request to executing it, is reported as not
            // deleted.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        dialog.dismiss();
        Toast.makeText(activity, deleted ? R.string.profile_delete_payment_deleted : R.string.profile_delete_payment_not_deleted, Toast.LENGTH_LONG).show();
        // On failure the screen stays open, so the user can try again.
        if (deleted) {
            activity.finish();
        }
    }
}
