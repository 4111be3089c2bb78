/*
 * Date tap callback held in one static slot shared by every calendar, so setting it replaces the
 * previous listener.
 */
package com.galnovex.common.widget.calendar.listener;

import android.view.View;

import com.galnovex.common.widget.calendar.base.DateData;

/**
 * 日期点击监听，instance 由 ExpCalendarView.setOnDateClickListener 设置，适配器为每个单元格挂上它
 */
public abstract class OnDateClickListener {
    public static OnDateClickListener instance;

    /**
     * @param isClickable 日期是否可选（在最小、最大日期之间且未被禁用）
     */
    public abstract void onDateClick(View view, DateData date, boolean isClickable);
}
