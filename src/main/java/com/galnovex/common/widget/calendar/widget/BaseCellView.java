/*
 * Base for calendar cell views: holds the bound date, leaves day text to subclasses and season
 * text optional, and turns a click into an OnDateClickListener call. The click handler reads the
 * date field at click time, so a later setDate takes effect. isClickable is fixed when the
 * listener is attached.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DateData;
import com.galnovex.common.widget.calendar.base.DayData;
import com.galnovex.common.widget.calendar.listener.OnDateClickListener;

/**
 * 日历单元格视图的基类，自定义单元格布局的根节点须是它的子类
 */
public abstract class BaseCellView extends LinearLayout {
    protected DateData date;

    public BaseCellView(Context context) {
        super(context);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(DateData date) {
        this.date = date;
    }

    public DateData getDate() {
        return date;
    }

    public abstract void setDisplayText(DayData day);

    /**
     * 显示节气文字，默认不显示
     */
    public void setTextViewSeason(DayData day) {
    }

    public void setOnDateClickListener(final OnDateClickListener listener, final boolean isClickable) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateClick(v, date, isClickable);
            }
        });
    }

    /**
     * 今天且设置了特殊名称时显示特殊名称，否则显示日
     */
    protected String getDayText(DayData day) {
        // today() is recomputed on each call in local time, so a cell keeps the label from its
        // last bind until it is bound again.
        if (CellConfig.currentDateSpecialName != null && day.getDate().equals(DateData.today())) {
            return CellConfig.currentDateSpecialName;
        }
        return day.getText();
    }
}
