/*
 * Compares two timestamp strings by their parsed millisecond values.
 */
package com.galnovex.module.telematics.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     *
     * compareDate(比较日期大小). <br/>
     * @param a
     * @param b
     * @return
     */
    public static int compareDate(String a, String b) {
        // Both inputs must match yyyy-MM-dd HH:mm:ss; a string that fails to parse lands in the
        // catch, and the method then returns 0, the same result as equal times.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(a);
            Date dt2 = df.parse(b);
            // Returns 1 when a is later than b and -1 when it is earlier; for example, a at
            // 10:00:01 and b at 10:00:00 on the same day gives 1.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
}
