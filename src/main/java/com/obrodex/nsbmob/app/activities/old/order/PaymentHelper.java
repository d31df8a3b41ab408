package com.obrodex.nsbmob.app.activities.old.order;

import android.content.Context;

import com.obrodex.nsbmob.app.model.order.payment.SelectedPaymentContainer;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

/**
 * Keeps the payment that the user chose (card or mobile method and gift certificates) in the app's
 * preferences, so the next order starts from it.
 */
public class PaymentHelper {

    private final Context context;

    public PaymentHelper(Context context) {
        this.context = context;
    }

    public void savePaymentSelection(SelectedPaymentContainer selection) {
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putString("selectedPayment", CustomerService.GSON.toJson(selection)).apply();
    }
}
