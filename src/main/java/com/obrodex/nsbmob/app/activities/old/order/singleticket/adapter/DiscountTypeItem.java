package com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter;

import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;

/**
 * One row of the discount list: a passenger category, and for an employee ticket bearer its
 * customer number and intent.
 */
public class DiscountTypeItem {

    private final PassengerCategoryDto passengerCategory;
    private final int customerNumber;
    private final DiscountIntent discountIntent;

    public DiscountTypeItem(PassengerCategoryDto passengerCategory, int customerNumber, DiscountIntent discountIntent) {
        this.passengerCategory = passengerCategory;
        this.customerNumber = customerNumber;
        this.discountIntent = discountIntent;
    }

    public PassengerCategoryDto getPassengerCategory() {
        return passengerCategory;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public DiscountIntent getDiscountIntent() {
        return discountIntent;
    }
}
