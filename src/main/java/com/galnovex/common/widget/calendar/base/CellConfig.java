/*
 * Process-wide static settings shared by every calendar. Cells read them when bound, so a change
 * shows only on the next bind.
 */
package com.galnovex.common.widget.calendar.base;

/**
 * 日历单元格的全局配置，适配器和单元格视图直接读取
 */
public class CellConfig {
    /**
     * 周分页的中间页（锚点周所在页），总页数为它的两倍
     */
    public static int middlePosition = 500;
    /**
     * 中间页的第一天，每页从它的星期开始
     */
    public static DateData weekAnchorPointDate;
    public static DateData minDate;
    public static DateData maxDate;
    public static DateData[] disableDate;
    public static boolean isShowSeasonText;
    /**
     * 今天的显示文字，为空时显示日期
     */
    public static String currentDateSpecialName;
    /**
     * Colors are ARGB ints.
     */
    public static int defaultTextColor = 0xff323232;
    public static int weekendTextColor = 0xff323232;
    public static int disableTextColor = 0xff989898;
}
