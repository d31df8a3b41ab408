/*
 * Each payment card row gets its own listener bound to that row's agreement; a click opens
 * DeletePaymentAgreementActivity with the agreement under the "paymentCard" extra.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Intent;
import android.view.View;

import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

/**
 * Opens the screen that deletes the payment card of its row.
 */
class CreditCardClickListener implements View.OnClickListener {

    private final ProfileAccount account;
    private final CustomerPaymentAgreementDto paymentAgreement;

    CreditCardClickListener(ProfileAccount account, CustomerPaymentAgreementDto paymentAgreement) {
        this.account = account;
        this.paymentAgreement = paymentAgreement;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(account, DeletePaymentAgreementActivity.class);
        // The key has to match what the delete screen reads; DeletePaymentTask looks up
        // "paymentCard" under the same name.
        intent.putExtra("paymentCard", paymentAgreement);
        account.startActivity(intent);
    }
}
