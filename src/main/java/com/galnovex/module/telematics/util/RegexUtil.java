/*
 * Two static full-string regex checks. Null input returns false instead of throwing.
 */
package com.galnovex.module.telematics.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isChinaPhoneLegal(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * 6位数字（安防密码）
     */
    public static boolean isSixNumber(String str) {
        return str != null && Pattern.matches("^\\d{6}$", str);
    }
}
