// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): wheels for the
// year, month, day, hour, minute and second chosen by the type flags, kept within a date range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    /**
     * type: which of year, month, day, hour, minute, second get a wheel; startDate/endDate/date
     * may be null (1900-01-01 to 2100-12-31, now).
     */
    public TimePickerView(Context context, boolean[] type, Calendar startDate, Calendar endDate, Calendar date,
                          OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener) {
        super(context);
        this.listener = listener;
        this.changeListener = changeListener;
        start = startDate != null ? startDate : dateOf(1900, 0, 1);
        end = endDate != null ? endDate : dateOf(2100, 11, 31);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                final int field = FIELDS[i];
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal));
            }
        }
        setDate(date != null ? date : Calendar.getInstance());
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndRefresh();
    }

    private void onWheelChanged(int field, int value) {
        // The day is kept within the new month (31 January -> February gives its last day).
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, field == Calendar.MONTH ? value - 1 : value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndRefresh();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clampAndRefresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(min[i]);
                wheels[i].setMaxValue(max[i]);
                wheels[i].setValue(current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        listener.onTimeSelect(current.getTime(), v);
    }
}
