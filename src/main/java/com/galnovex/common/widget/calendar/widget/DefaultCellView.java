/*
 * Standard calendar cell that inflates a day label and a season label into itself and colors the
 * day from CellConfig. setDisplayText picks the weekend or default color by weekday.
 * setOnDateClickListener then overrides it with the disable color for dates that can't be
 * selected.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DayData;
import com.galnovex.common.widget.calendar.listener.OnDateClickListener;

import java.util.Calendar;

/**
 * 普通日期单元格：日（周末用周末色，不可选用禁用色）和节气
 */
public class DefaultCellView extends BaseCellView {
    private TextView tvDay;
    private TextView tvSeason;

    public DefaultCellView(Context context) {
        this(context, null);
    }

    public DefaultCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_calendar_cell, this);
        tvDay = findViewById(R.id.tv_calendar_day);
        tvSeason = findViewById(R.id.tv_calendar_season);
    }

    @Override
    public void setDisplayText(DayData day) {
        tvDay.setText(getDayText(day));
        int week = day.getDate().getWeek();
        // getWeek uses Calendar values, so Saturday 7 and Sunday 1 both count as weekend.
        tvDay.setTextColor(week == Calendar.SATURDAY || week == Calendar.SUNDAY ? CellConfig.weekendTextColor : CellConfig.defaultTextColor);
    }

    @Override
    public void setTextViewSeason(DayData day) {
        tvSeason.setText(day.getSeasonText());
    }

    @Override
    public void setOnDateClickListener(OnDateClickListener listener, boolean isClickable) {
        super.setOnDateClickListener(listener, isClickable);
        // The disable color holds only if this runs after setDisplayText; a later setDisplayText
        // restores the weekday color.
        if (!isClickable) tvDay.setTextColor(CellConfig.disableTextColor);
    }
}
