/*
 * Writes every picker change straight into the screen's departureDateTime as a new NSBDate built
 * from the picker's date. It also sets timeChanged, which stays true after the first change.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.DrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.OnTimeChangedListener;

/**
 * Keeps the screen's departure time at the picker's date and time.
 */
public class DrumPickerChangeListener implements OnTimeChangedListener {

	private final SelectDepartureTime activity;

	public DrumPickerChangeListener(SelectDepartureTime activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeChanged(DrumPicker picker, NSBDate date) {
		activity.departureDateTime = new NSBDate(date);
		activity.timeChanged = true;
	}
}
