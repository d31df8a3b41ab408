package com.obrodex.nsbmob.app.gui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.drumpicker.DateAndTimeDrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.DrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.OnTimeChangedListener;

/**
 * A dialog with a date and time drum, starting at the date given. OK hands the picked date to
 * {@link #onDateTimeSelected}, with whether the user turned the drum or the time was already
 * changed before.
 */
public abstract class DateTimePickerDialog extends AlertDialog {

    private NSBDate selected;
    private boolean changed;

    public DateTimePickerDialog(Context context, NSBDate dateTime, boolean timeChanged) {
        super(context);
        selected = dateTime != null ? dateTime : NSBDate.getInstance();
        changed = timeChanged;
        DateAndTimeDrumPicker picker = new DateAndTimeDrumPicker(context);
        picker.setdateAndTime(selected);
        picker.setOnTimeChangedListener(new OnTimeChangedListener() {
            @Override
            public void onTimeChanged(DrumPicker view, NSBDate date) {
                selected = date;
                changed = true;
            }
        });
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDateTimeSelected(selected, changed);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_abort), (OnClickListener) null);
    }

    public abstract void onDateTimeSelected(NSBDate selectedDateTime, boolean hasChangedTime);
}
