/*
 * Draws the weekday header row above the week calendar as equal-width TextViews. Every setter that
 * changes names or text colours rebuilds the whole row, and the weekend colour is picked per
 * column from the actual weekday of the matching day, so the names must follow the order of the
 * calendar pages.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DateData;

import java.util.Calendar;

/**
 * 星期栏：列名按给定顺序排列，第一列对应日历每页第一天（CellConfig.weekAnchorPointDate，未设置时为今天）的星期
 */
public class WeekColumnView extends LinearLayout {
    private String[] columnNames;
    private int textColor = 0xff323232;
    private int weekendTextColor = 0xff323232;

    public WeekColumnView(Context context) {
        this(context, null);
    }

    public WeekColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setColumnBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setColumnTextColor(int color) {
        textColor = color;
        refresh();
    }

    public void setColumnWeekendTextColor(int color) {
        weekendTextColor = color;
        refresh();
    }

    public void setColumnNames(String[] names) {
        columnNames = names;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        // With no names the row stays empty; colours set before that are kept and applied once
        // names arrive.
        if (columnNames == null) return;
        // Reads the anchor ExpCalendarView sets; if that has not run yet, today is used, the same
        // value the calendar's constructor sets.
        DateData first = CellConfig.weekAnchorPointDate != null ? CellConfig.weekAnchorPointDate : DateData.today();
        for (int i = 0; i < columnNames.length; i++) {
            TextView tvName = new TextView(getContext());
            tvName.setGravity(Gravity.CENTER);
            tvName.setText(columnNames[i]);
            // Column i is the anchor plus i days: with a Friday anchor, columns 1 and 2 are
            // Saturday and Sunday and take weekendTextColor.
            int week = first.addDays(i).getWeek();
            tvName.setTextColor(week == Calendar.SATURDAY || week == Calendar.SUNDAY ? weekendTextColor : textColor);
            addView(tvName, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
