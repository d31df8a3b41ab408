package com.obrodex.nsbmob.app.widget.drumpicker.lib;

import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Told the picked date and time whenever a drum turns.
 */
public interface OnTimeChangedListener {
	void onTimeChanged(DrumPicker picker, NSBDate date);
}
