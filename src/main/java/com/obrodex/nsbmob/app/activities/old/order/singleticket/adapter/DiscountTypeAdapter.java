/*
 * Builds a flat row list once in the constructor, categories first and then employee passengers,
 * and tracks the one checked row as an index into that list. getView draws each row's check from
 * that index, and a tap moves the index and redraws. Only a customer card row is passed on to the
 * listener. Callers read the choice with getSelectedPosition and clear it with resetSelection.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger categories to choose from, then the employee ticket bearers offered, one checked
 * row at most. The passenger's own category starts checked.
 */
public class DiscountTypeAdapter extends BaseAdapter {

    private final Context context;
    private final DiscountSelectionListener listener;
    private final List<DiscountTypeItem> items = new ArrayList<DiscountTypeItem>();
    /**
     * -1 means no row is checked; it stays -1 when the passenger's category is not among the
     * categories.
     */
    private int selectedPosition = -1;

    public DiscountTypeAdapter(Context context, String language, Passenger selectedPassenger, DiscountSelectionListener listener,
            List<PassengerCategoryDto> categories, List<Passenger> employeePassengers) {
        this.context = context;
        this.listener = listener;
        if (categories != null) {
            for (PassengerCategoryDto category : categories) {
                // A category matches only on both its id and its discount type, so the same id
                // with another discount type stays unchecked. If several categories match, the
                // index is overwritten each time and the last one is checked.
                if (selectedPassenger != null && selectedPassenger.getPassengerCategory() != null
                        && selectedPassenger.getPassengerCategory().getCategoryId() == category.getCategoryId()
                        && selectedPassenger.getPassengerCategory().getDiscountType() == category.getDiscountType()) {
                    selectedPosition = items.size();
                }
                // Category rows carry customer number 0 and intent NONE.
                items.add(new DiscountTypeItem(category, 0, DiscountIntent.NONE));
            }
        }
        if (employeePassengers != null) {
            for (Passenger passenger : employeePassengers) {
                // Employee rows take the passenger's own category and customer number; the
                // constructor never checks them.
                items.add(new DiscountTypeItem(passenger.getPassengerCategory(), passenger.getCustomerNumber(), DiscountIntent.EMPLOYEE_TICKET));
            }
        }
    }

    /** The text naming a discount type, or -1 for none. */
    public static int getDiscountTypeTextId(DiscountTypeEnum discountType) {
        // Switching on a null enum throws, so getView checks the discount type for null before
        // calling this.
        switch (discountType) {
            case CUSTOMER_CARD:
                return R.string.discount_type_customer_card;
            case COMPANY_AGREEMENT:
                return R.string.discount_type_company_agreement;
            case FAMILY:
                return R.string.discount_type_family;
            default:
                return -1;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.tripplanner_choose_discount_element, parent, false));
        DiscountTypeItem item = items.get(position);
        String text = AppUtils.getLocalizedText(item.getPassengerCategory().getCategoryName());
        // For example, a FAMILY category reads as its name, then " - ", then the family text. A
        // null type, or a type with no text id, shows the name alone.
        if (item.getPassengerCategory().getDiscountType() != null && getDiscountTypeTextId(item.getPassengerCategory().getDiscountType()) != -1) {
            text += " - " + context.getString(getDiscountTypeTextId(item.getPassengerCategory().getDiscountType()));
        }
        row.setText(text);
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, and a recycled view gets a new listener on
                // each bind, so the index always matches the row shown.
                selectedPosition = position;
                notifyDataSetChanged();
                // The check mark moves for every row, but only CUSTOMER_CARD rows call the
                // listener; employee rows and other categories are chosen without a callback.
                if (items.get(position).getPassengerCategory().getDiscountType() == DiscountTypeEnum.CUSTOMER_CARD) {
                    listener.onDiscountTypeSelected(items.get(position));
                }
            }
        });
        return row;
    }
}
