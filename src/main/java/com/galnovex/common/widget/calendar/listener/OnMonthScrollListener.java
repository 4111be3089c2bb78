package com.galnovex.common.widget.calendar.listener;

/**
 * 日历翻页监听
 */
public interface OnMonthScrollListener {
    /**
     * 翻到新的一页
     *
     * @param year               当前页第一天的年
     * @param month              月，从 1 开始
     * @param day                日
     * @param anchorPointDateNum 相对锚点周的页数
     */
    void onMonthChange(int year, int month, int day, int anchorPointDateNum);

    void onMonthScroll(float positionOffset);
}
