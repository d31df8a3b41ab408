/*
 * Wraps an ArrayAdapter of month names for the spinner. The closed view, count and items come from
 * it unchanged, while the drop-down rows also mark the month set through setSelectedPosition.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

/**
 * The months of the new user form's spinner, from the adapter given; the chosen month is marked
 * (activated) in the drop-down list.
 */
class MonthSpinnerAdapter extends BaseAdapter {

    private final ArrayAdapter<CharSequence> months;
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    MonthSpinnerAdapter(ArrayAdapter<CharSequence> months, int dropDownResource, Context context) {
        this.months = months;
        // The drop-down layout is set on the wrapped adapter, because that adapter builds the
        // drop-down rows.
        months.setDropDownViewResource(dropDownResource);
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return months.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Items come back as Strings, not as the adapter's CharSequences.
        return months.getItem(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return months.getView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = months.getDropDownView(position, convertView, parent);
        // The flag is set on every row, so a recycled row that was marked before is unmarked
        // again.
        view.setActivated(position == selectedPosition);
        return view;
    }
}
