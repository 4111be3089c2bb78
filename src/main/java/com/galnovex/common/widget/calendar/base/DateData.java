/*
 * Year-month-day value with a 1-based month, ordered and hashed by the packed number year*10000 +
 * month*100 + day. Weekday, epoch day and day arithmetic go through a cleared UTC Calendar, while
 * today() reads the local calendar. The mark style is left out of equals, compareTo and hashCode,
 * so a plain new DateData finds a marked one.
 */
package com.galnovex.common.widget.calendar.base;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历中的一天，month 从 1 开始；按年月日比较与判等
 */
public class DateData implements Comparable<DateData> {
    private int year;
    private int month;
    private int day;
    /**
     * 标记样式，标记后由 MarkedDates/适配器写入
     */
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    /**
     * yyyy-MM-dd
     */
    public String getYearMonthDayStr() {
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 星期，Calendar.SUNDAY(1) 到 Calendar.SATURDAY(7)
     */
    public int getWeek() {
        return toCalendar().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 自 1970-01-01 起的天数，用于按天计算间隔
     */
    public long toEpochDay() {
        // The calendar is cleared and in UTC, so the millis are an exact multiple of a day, with
        // no remainder and no daylight-saving shift.
        return toCalendar().getTimeInMillis() / 86400000L;
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // Calendar months are 0-based, hence the minus one here and the plus one when reading
        // back.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * 往后（负数往前）移动 days 天，返回新对象
     */
    public DateData addDays(int days) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Example: 2024-02-28 plus 2 days rolls over to 2024-03-01.
        return new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static DateData today() {
        Calendar calendar = Calendar.getInstance();
        return new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int compareTo(DateData other) {
        // Example: 2024-03-05 packs to 20240305, so numeric order equals date order while month
        // and day are in range.
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateData)) return false;
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }
}
