/*
 * Draws one marked day cell: the day text comes from the base class's getDayText, and the text
 * colour and round gradient background come from the MarkStyle stored on that day's DateData.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.widget.calendar.base.DayData;
import com.galnovex.common.widget.calendar.base.MarkStyle;

/**
 * 标记日期单元格：按日期的 MarkStyle 显示文字颜色和圆形渐变背景
 */
public class DefaultMarkView extends BaseMarkView {
    private TextView tvDay;

    public DefaultMarkView(Context context) {
        this(context, null);
    }

    public DefaultMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflates the cell layout into this view itself, so tv_calendar_day is found among its
        // own children right after.
        inflate(context, R.layout.layout_calendar_cell, this);
        tvDay = findViewById(R.id.tv_calendar_day);
    }

    @Override
    public void setDisplayText(DayData day) {
        tvDay.setText(getDayText(day));
        MarkStyle style = day.getDate().getMarkStyle();
        tvDay.setTextColor(style.getTextColor());
        // A new drawable is built on each call, so it always reflects the style's current
        // orientation and colours; OVAL gives a circle only when the text view is square.
        GradientDrawable background = new GradientDrawable(style.getOrientation(), style.getColors());
        background.setShape(GradientDrawable.OVAL);
        tvDay.setBackground(background);
    }
}
