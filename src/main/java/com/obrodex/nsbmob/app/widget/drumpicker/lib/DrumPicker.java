/*
 * Builds a horizontal row of NumberPicker columns, one per addColumn call, each showing its items'
 * toString texts. A column's index is its place in call order, fixed when it is made and captured
 * by its change listener, which forwards user turns to the one registered listener.
 */
package com.obrodex.nsbmob.app.widget.drumpicker.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of drums, one per column of items. Turning a drum reports the column's index and its new
 * position; setting a position reports nothing.
 */
public class DrumPicker extends LinearLayout {

	public interface OnPositionChangedListener {
		void onPositionChanged(int index, int position);
	}

	/** A drum item showing a number, two digits. */
	public static class NumberItem {
		public final int value;

		public NumberItem(int value) {
			this.value = value;
		}

		@Override
		public String toString() {
			// %02d pads to two digits: 7 shows "07", while 123 stays "123".
			return String.format("%02d", value);
		}
	}

	/** A drum item showing a day; mode 1 shows it long. */
	public static class DateItem {
		public final NSBDate date;
		private final int mode;

		public DateItem(NSBDate date, int mode) {
			this.date = date;
			this.mode = mode;
		}

		@Override
		public String toString() {
			// Any mode other than 1 gives the day-and-long-month form.
			return mode == 1 ? date.getLongDayOfWeekAndMonthAndYearFormatedDateTime() : date.getDayAndLongMonthFormatedDateString();
		}
	}

	private final List<NumberPicker> columns = new ArrayList<NumberPicker>();
	private OnPositionChangedListener positionChangedListener;

	public DrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addColumn(Object[] items, int widthDp) {
		// The index is the count before adding, so the first column is 0.
		final int index = columns.size();
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			texts[i] = items[i].toString();
		}
		NumberPicker column = new NumberPicker(getContext());
		column.setMinValue(0);
		// Values run from 0 to length-1, so a position is the item's index in the array.
		column.setMaxValue(texts.length - 1);
		column.setDisplayedValues(texts);
		// Without wrapping, turning stops at the first and last item.
		column.setWrapSelectorWheel(false);
		column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The listener is read on each turn, so one set after addColumn still gets
				// reports.
				if (positionChangedListener != null) {
					positionChangedListener.onPositionChanged(index, newVal);
				}
			}
		});
		// The width in dp times density, truncated: 60 dp at density 1.5 gives 90 px.
		addView(column, new LayoutParams((int) (DisplayUtil.getDensity(getContext()) * widthDp), LayoutParams.WRAP_CONTENT));
		columns.add(column);
	}

	public void setPosition(int index, int position) {
		// index must be that of an added column, or List.get throws IndexOutOfBoundsException.
		columns.get(index).setValue(position);
	}

	public void setOnPostionChangedListener(OnPositionChangedListener listener) {
		this.positionChangedListener = listener;
	}
}
