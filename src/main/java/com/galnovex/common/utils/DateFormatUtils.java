/*
 * Converts between millisecond timestamps, Date objects and pattern strings, and builds the
 * display labels for message and news times. Both label methods read the current clock on each
 * call. formatDate counts calendar days through dayOfEpoch, so a time late last night still reads
 * as yesterday. formatDateNewsList works on elapsed milliseconds first and only falls back to the
 * calendar year once a full day has passed.
 */
package com.galnovex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，时间均为毫秒时间戳
 */
public class DateFormatUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String longToStr(long time, String pattern) {
        return dateToString(new Date(time), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按pattern解析日期字符串，解析失败返回0
     */
    public static long strToLong(String str, String pattern) {
        try {
            // Unparseable text gives 0 through the ParseException branch, and a null pattern or
            // string gives 0 through the NullPointerException branch. Because 0 is also the epoch
            // instant, a 0 result alone does not show whether parsing failed.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 消息时间：今天显示时分，昨天显示"昨天 时分"，今年显示月日，更早显示年月日
     */
    public static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The difference is in local calendar days, not in elapsed time. At 00:10 today, a time of
        // 23:50 yesterday gives days = 1 and shows "昨天 23:50", although only 20 minutes have
        // passed.
        int days = dayOfEpoch(now) - dayOfEpoch(cal);
        if (days == 0) {
            return longToStr(time, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + longToStr(time, "HH:mm");
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return longToStr(time, "MM-dd");
        }
        return longToStr(time, "yyyy-MM-dd");
    }

    /**
     * 资讯列表时间：一分钟内"刚刚"，一小时内"x分钟前"，一天内"x小时前"，今年显示月日，更早显示年月日
     */
    public static String formatDateNewsList(long time) {
        // A future time gives a negative diff, which is below MINUTE and so shows "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors the value, so 59 min 59 s gives "59分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < 24 * HOUR) {
            // 23 h 59 min gives "23小时前". From 24 h on, the calendar year decides the format
            // instead.
            return diff / HOUR + "小时前";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (Calendar.getInstance().get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return longToStr(time, "MM-dd");
        }
        return longToStr(time, "yyyy-MM-dd");
    }

    private static int dayOfEpoch(Calendar cal) {
        // Adds the zone and DST offsets so that day boundaries fall at local midnight rather than
        // UTC midnight. floorDiv keeps instants before 1970 on the earlier day: a local value of
        // -1 ms gives day -1, where plain division would give 0.
        long local = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(local, 24 * HOUR);
    }
}
