/*
 * Maps a payment method container to its icon and title, with Vipps set apart and every other
 * method shown as a card; the get... and getPayment... pairs give the same results.
 */
package com.obrodex.nsbmob.app.activities.order;

import android.content.Context;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethod;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethodContainer;
import com.obrodex.nsbmob.app.vipps.VippsHelper;

/**
 * Icon, title and availability of the payment methods that are not stored cards.
 */
public class PaymentMethodUtils {

    public static int getIconRes(PaymentMethodContainer container) {
        // Any method other than VIPPS gets the card icon, and likewise the card title below.
        return container.getPaymentMethod() == PaymentMethod.VIPPS ? R.drawable.ic_vipps : R.drawable.ic_no_name_card;
    }

    public static int getPaymentIconRes(PaymentMethodContainer container) {
        return getIconRes(container);
    }

    public static String getPaymentLabel(Context context, PaymentMethodContainer container) {
        return getTitle(context, container);
    }

    public static String getTitle(Context context, PaymentMethodContainer container) {
        return context.getString(container.getPaymentMethod() == PaymentMethod.VIPPS ? R.string.payment_method_vipps : R.string.payment_method_card);
    }

    /** Vipps can't be used without its app. */
    public static boolean isDisabled(Context context, PaymentMethod paymentMethod) {
        // Methods other than VIPPS are never disabled here.
        return paymentMethod == PaymentMethod.VIPPS && !VippsHelper.isInstalled(context);
    }
}
