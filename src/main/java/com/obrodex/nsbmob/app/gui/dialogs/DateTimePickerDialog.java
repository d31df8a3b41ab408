/*
 * Shows a date picker starting at the given moment and, once a date is set, a 24-hour time picker.
 * It then hands the combined result to onDateTimeSelected. Work is done on a separate NSBDate,
 * chosen, so the caller's start object is not modified. If the time dialog is dismissed without a
 * time being set, onDateTimeSelected is never called.
 */
package com.obrodex.nsbmob.app.gui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Picks a date and then a time from the one given; the date and time chosen come to
 * onDateTimeSelected, with true for a changed time.
 */
public abstract class DateTimePickerDialog extends DatePickerDialog {

    public DateTimePickerDialog(final Context context, NSBDate start, boolean timeChanged) {
        // DatePicker months run 0 to 11, while NSBDate months here run 1 to 12, so a start in
        // March (3) opens the picker on index 2.
        super(context, null, start.getYear(), start.getMonth() - 1, start.getDay());
        final NSBDate chosen = new NSBDate(start.getYear(), start.getMonth(), start.getDay(), start.getHour(), start.getMinute());
        // The listener is attached after super() because it captures chosen, which can only be
        // built once super() has returned.
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // This turns the picker's 0-based month back into NSBDate's 1-based month, so
                // index 2 becomes month 3.
                chosen.setDate(year, month + 1, day);
                // The time dialog opens preset to chosen's hour and minute, and the final true
                // selects the 24-hour view.
                Dialog time = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        chosen.setTime(hour, minute);
                        onDateTimeSelected(chosen, true);
                    }
                }, chosen.getHour(), chosen.getMinute(), true);
                time.show();
            }
        });
    }

    public abstract void onDateTimeSelected(NSBDate selectedDateTime, boolean hasChangedTime);
}
