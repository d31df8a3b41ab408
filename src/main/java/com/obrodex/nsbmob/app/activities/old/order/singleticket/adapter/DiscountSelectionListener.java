package com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter;

/**
 * Told when a row whose discount needs the customer's card (a customer card discount) is chosen.
 */
public interface DiscountSelectionListener {

    void onDiscountTypeSelected(DiscountTypeItem discountItem);
}
