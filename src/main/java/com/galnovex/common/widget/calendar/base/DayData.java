/*
 * Cell data for one DateData, giving the day number as text and the solar term name for that date.
 */
package com.galnovex.common.widget.calendar.base;

/**
 * 日历单元格的数据
 */
public class DayData {
    private DateData date;

    public DayData(DateData date) {
        this.date = date;
    }

    public DateData getDate() {
        return date;
    }

    /**
     * 单元格显示的日
     */
    public String getText() {
        return String.valueOf(date.getDay());
    }

    /**
     * 节气名称，这一天不是节气时返回空串。按 21 世纪的通用公式推算（2000-2099 年）
     */
    public String getSeasonText() {
        int year = date.getYear(), y = year % 100, i = (date.getMonth() - 1) * 2;
        if (year < 2000 || year > 2099) return "";
        if (date.getDay() > 15) i++;
        // There are two terms per month: i is twice the 0-based month, plus one past the 15th. For
        // 2019-01-05, y is 19 and i is 0. (int)(19*0.2422+5.4055) is 10, and minus floorDiv(18, 4)
        // = 4 that gives 6. The 2019 correction makes it 5, which matches, so TERM_NAMES[0] is
        // returned. floorDiv gives -1 for year 2000, where y-1 is -1.
        int day = (int) (y * 0.2422 + TERM_C[i]) - (i < 4 ? Math.floorDiv(y - 1, 4) : y / 4);
        // 公式在这几年差一天
        if (year == 2019 && i == 0 || year == 2026 && i == 3 || year == 2021 && i == 23) day--;
        return day == date.getDay() ? TERM_NAMES[i] : "";
    }

    private static final String[] TERM_NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};
}
