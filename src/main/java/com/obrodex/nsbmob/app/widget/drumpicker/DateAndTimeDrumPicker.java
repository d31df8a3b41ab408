/*
 * Drum picker with a date column of one entry per day from today up to 90 days ahead. In mode 0 it
 * also has hour and minute columns; the mode comes from a styled attribute. Every column lists its
 * values latest or largest first, because the builders insert at index 0 when desc is false. So
 * position p in the hour column holds 23 - p, and setHour and setMinute convert values the same
 * way. Scrolling writes into one shared NSBDate and passes that same instance to the
 * OnTimeChangedListener. The view's height is fixed at 150 density-independent pixels.
 */
package com.obrodex.nsbmob.app.widget.drumpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.DisplayUtil;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.DrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.OnTimeChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateAndTimeDrumPicker extends DrumPicker {

    private NumberItem[] hourItems;
    private NumberItem[] minuteItems;
    private DateItem[] dateItems;

    // 0: date, hour and minute columns; 1: a single wider date column
    private int mode = 0;
    /**
     * Mutated in place on each column change and handed to the listener, so a listener that keeps
     * it sees later changes.
     */
    private NSBDate selectedDate;

    OnTimeChangedListener timeChangedListener = null;

    public DateAndTimeDrumPicker(Context context) {
        this(context, null);
    }

    public DateAndTimeDrumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DateAndTimeDrumPicker, 0, 0);
        try {
            // Index 0 is the first attribute of the DateAndTimeDrumPicker styleable; if the
            // attribute is absent, the mode is 0. recycle runs in finally even if reading fails.
            this.mode = ta.getInteger(0, 0);
        } finally {
            ta.recycle();
        }
        selectedDate = NSBDate.getInstance();
        hourItems = buildNumberItems(0, 23, false);
        minuteItems = buildNumberItems(0, 59, false);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_YEAR, 90);
        // Items are built before initPositions, which adds them as columns.
        dateItems = buildDateItems(startDate, endDate, false);
        initPositions();
    }

    private void setHour(int h) {
        if (h >= 0 && h < hourItems.length) {
            // Example: hour 5 maps to position 23 - 5 = 18. Hours outside 0 to 23 are ignored, and
            // column 1 exists only in mode 0.
            setPosition(1, hourItems.length - 1 - h);
        }
    }

    public void setdateAndTime(NSBDate d) {
        setHour(d.getHour());
        setMinute(d.getMinute());
        // Linear search on year, month and day; with no match, the date column stays where it was.
        for (int i = 0; i < dateItems.length; i++) {
            NSBDate a = dateItems[i].date;
            if (a.getYear() == d.getYear()
                    && a.getMonth() == d.getMonth()
                    && a.getDay() == d.getDay()) {
                setPosition(0, i);
                break;
            }
        }
    }

    private void setMinute(int m) {
        if (m >= 0 && m < minuteItems.length) {
            setPosition(2, minuteItems.length - 1 - m);
        }
    }

    private DateItem[] buildDateItems(Calendar start, Calendar end, boolean desc) {
        List<DateItem> items = new ArrayList();
        // Mutates start, adding one day per pass. Each entry is midnight of its day, and MONTH is
        // zero-based in Calendar, hence the + 1.
        while (start.getTimeInMillis() < end.getTimeInMillis()) {
            int year = start.get(Calendar.YEAR);
            int month = start.get(Calendar.MONTH) + 1;
            int day = start.get(Calendar.DAY_OF_MONTH);
            if (desc) {
                items.add(new DateItem(new NSBDate(year, month, day, 0, 0), mode));
            } else {
                items.add(0, new DateItem(new NSBDate(year, month, day, 0, 0), mode));
            }
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        return items.toArray(new DateItem[0]);
    }

    private NumberItem[] buildNumberItems(int from, int to, boolean desc) {
        List<NumberItem> items = new ArrayList();
        // from is reused as the loop counter. With desc false each value goes to the front, so 0
        // to 23 yields 23, 22, ..., 0.
        for (; from <= to; from++) {
            if (desc) {
                items.add(new NumberItem(from));
            } else {
                items.add(0, new NumberItem(from));
            }
        }
        return items.toArray(new NumberItem[0]);
    }

    public void initPositions() {
        if (mode == 0) {
            addColumn(dateItems, 160);
            // With entries latest first, higher positions hold earlier days.
            setPosition(0, 90);
        } else if (mode == 1) {
            addColumn(dateItems, 250);
            setPosition(0, 90);
        }

        if (mode == 0) {
            addColumn(hourItems, 60);
            addColumn(minuteItems, 60);
            // Positions 23 and 59 are the last entries, which hold 0, so the clock starts at
            // 00:00.
            setPosition(1, 23);
            setPosition(2, 59);
        }
        setOnPostionChangedListener(new OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int index, int position) {

                switch (index) {
                    case 0:
                        // An out-of-range date position falls back to 0, which is the latest date.
                        if (position < 0 || position >= dateItems.length) {
                            position = 0;
                        }
                        NSBDate date = dateItems[position].date;
                        // Only the date fields change; hour and minute keep their last values.
                        selectedDate.setDate(date.getYear(), date.getMonth(), date.getDay());
                        break;
                    case 1:
                        selectedDate.setHour(hourItems[position].value);
                        break;
                    case 2:
                        selectedDate.setMinute(minuteItems[position].value);
                        break;
                }
                if (timeChangedListener != null) {
                    // The first argument is always null.
                    timeChangedListener.onTimeChanged(null, selectedDate);
                }
            }
        });
    }

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        this.timeChangedListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp converted to pixels and truncated, e.g. density 2.0 gives 300. The parent's width
        // spec and height mode are kept.
        int tempHeightSpec = (int) (DisplayUtil.getDensity(getContext()) * 150F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tempHeightSpec, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
