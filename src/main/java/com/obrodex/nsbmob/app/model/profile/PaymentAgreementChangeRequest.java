/*
 * Immutable request carrying a payment agreement's new nickname and whether it becomes the default
 * payment card, both fixed at construction.
 */
package com.obrodex.nsbmob.app.model.profile;

import java.io.Serializable;

public class PaymentAgreementChangeRequest implements Serializable {

    private final String nickName;
    private final boolean defaultPaymentCard;

    public PaymentAgreementChangeRequest(final String nickName, final boolean defaultPaymentCard) {
        this.nickName = nickName;
        this.defaultPaymentCard = defaultPaymentCard;
    }
}
