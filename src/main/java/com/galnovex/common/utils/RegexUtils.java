/*
 * Format checks with whole-string regexes for mobile numbers, car plates, 18-digit ID numbers and
 * bank card numbers. The ID and card checks run arithmetic checksums only after the regex has
 * passed, which guarantees the digits they read. Each method returns false for null input.
 */
package com.galnovex.common.utils;

import java.util.regex.Pattern;

/**
 * 手机号、车牌号、身份证号、银行卡号校验
 */
public class RegexUtils {
    // 手机号：1开头，第二位3-9，共11位
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    // 车牌号：省份简称+字母+5位（普通车牌，末位可为挂学警港澳）或6位（新能源）
    private static final String REGEX_CAR_NUM = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
            + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9]\\d{4}|\\d{5}[DF])$";
    // 18位身份证号：地区码+出生年月日+顺序码+校验码
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    public static boolean isMobileExact(CharSequence input) {
        // Pattern.matches compiles the regex on each call and requires the whole input to match.
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isCarNum(CharSequence input) {
        return input != null && Pattern.matches(REGEX_CAR_NUM, input);
    }

    /**
     * 18位身份证号，校验格式与末位校验码
     */
    public static boolean isIDCard18Exact(CharSequence input) {
        // Passing the regex guarantees 17 digits followed by a digit, X or x, so every charAt(i) -
        // '0' below is 0–9.
        if (input == null || !Pattern.matches(REGEX_ID_CARD18, input)) {
            return false;
        }
        int[] factor = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is weighted by the factor at its position.
            sum += (input.charAt(i) - '0') * factor[i];
        }
        // sum % 11 is in 0–10 and picks the required last character. A remainder of 2, for
        // example, requires 'X'; toUpperCase also accepts a lowercase 'x'.
        return Character.toUpperCase(input.charAt(17)) == checkCodes[sum % 11];
    }

    /**
     * 银行卡号：15-19位数字，并通过Luhn校验
     */
    public static boolean checkBankCard(CharSequence cardNo) {
        // Only 15–19 digits pass, so charAt(i) - '0' is always 0–9.
        if (cardNo == null || !Pattern.matches("^\\d{15,19}$", cardNo)) {
            return false;
        }
        int sum = 0;
        // pos counts from the rightmost digit at 0, so every second digit from the right is
        // doubled. A doubled value above 9 loses 9, so 7 becomes 14 and then 5.
        for (int i = cardNo.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int d = cardNo.charAt(i) - '0';
            if (pos % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        // The card is valid when the total is a multiple of 10.
        return sum % 10 == 0;
    }
}
