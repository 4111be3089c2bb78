/*
 * Lazily created singleton list of marked dates that notifies its observers after every add. In
 * single mode, set by removeAdd, add empties the list; otherwise it drops the same day. It then
 * stores the date, with a default MarkStyle if it has none. destory resets the mode and detaches
 * every observer, so calendars must register again.
 */
package com.galnovex.common.widget.calendar.base;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 全局的已标记日期，变化时通知观察者（日历适配器）刷新
 */
public class MarkedDates extends Observable {
    private static MarkedDates staticInstance;
    private final ArrayList<DateData> data = new ArrayList<>();
    /**
     * 单选模式：标记新日期前先清除已有标记
     */
    private boolean removeAdd;

    private MarkedDates() {
    }

    public static MarkedDates getInstance() {
        if (staticInstance == null)
            staticInstance = new MarkedDates();
        return staticInstance;
    }

    /**
     * 返回已标记的相同日期的样式，未标记返回 null
     */
    public MarkStyle check(DateData date) {
        for (DateData marked : data) {
            if (marked.equals(date)) return marked.getMarkStyle();
        }
        return null;
    }

    /**
     * 标记日期；同一天已标记时替换为新对象
     */
    public MarkedDates add(DateData date) {
        if (removeAdd) data.clear();
        else data.remove(date);
        if (date.getMarkStyle() == null) date.setMarkStyle(new MarkStyle());
        data.add(date);
        notifyData();
        return this;
    }

    /**
     * 切换为单选模式，之后每次 add 只保留新标记的日期
     */
    public MarkedDates removeAdd() {
        removeAdd = true;
        return this;
    }

    public ArrayList<DateData> getAll() {
        // Returns the live list; changes made through it send no notification.
        return data;
    }

    /**
     * 清空标记、恢复多选并移除全部观察者
     */
    public void destory() {
        data.clear();
        removeAdd = false;
        deleteObservers();
    }

    public void notifyData() {
        // Observable calls no observer unless setChanged has set its flag first.
        setChanged();
        notifyObservers();
    }
}
