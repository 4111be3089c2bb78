/*
 * Lenient parsing of numbers from text, decimal-exact arithmetic through BigDecimal, and
 * formatting of amounts and counts for display. The parse and money-format methods turn bad input
 * into 0 or the original text. divide and numberToDecimal expect valid numeric strings and throw
 * on anything else. Rounding is half-up, except in formatNum, which truncates.
 */
package com.galnovex.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * 数字解析、精确计算与金额格式化
 */
public class NumberUtils {

    /**
     * 解析整数，空或非法时返回0
     */
    public static int parseInt(String str) {
        try {
            // trim accepts " 42 ". "1.5", "abc" and out-of-range values such as "3000000000" all
            // give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 解析小数，空或非法时返回0
     */
    public static double parseDouble(String str) {
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static double add(double d1, double d2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).doubleValue();
    }

    public static int subtract(int i1, int i2) {
        // Plain int subtraction, which wraps around on overflow.
        return i1 - i2;
    }

    public static double multiply(double d1, double d2) {
        // 1.1 × 3 gives 3.3 rather than 3.3000000000000003.
        return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
    }

    /**
     * 除法，结果四舍五入保留scale位小数
     */
    public static String divide(String dividend, String divisor, int scale) {
        // Invalid text throws NumberFormatException and a zero divisor throws ArithmeticException;
        // neither is caught. ("10", "3", 2) gives "3.33" and ("2", "3", 2) gives "0.67".
        // toPlainString avoids exponent notation.
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留scale位小数（四舍五入，补零），如("12.5", 2)得"12.50"
     */
    public static String numberToDecimal(String number, int scale) {
        // ("2.345", 2) gives "2.35" and ("1234.5", 0) gives "1235". Invalid text throws
        // NumberFormatException.
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额千分位格式化，四舍五入到整数，如"1234567.8"得"1,234,568"；非数字原样返回
     */
    public static String formatMoneyThousands(String money) {
        try {
            // Grouping and digit symbols come from the default locale, so the separator is not a
            // comma in every locale. "2.5" rounds to "3".
            DecimalFormat format = new DecimalFormat("#,##0");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(new BigDecimal(money.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            // Non-numeric text such as "abc" is returned unchanged, and null is returned as null.
            return money;
        }
    }

    /**
     * 数量显示，一万及以上以"万"为单位保留一位小数，如12345得"1.2万"
     */
    public static String formatNum(long num) {
        // Any negative number is also below 10000 and is shown as-is.
        if (num < 10000) {
            return String.valueOf(num);
        }
        DecimalFormat format = new DecimalFormat("0.#");
        // DOWN truncates rather than rounds: 19999 gives "1.9万". The "#" drops a zero decimal, so
        // 10000 gives "1万".
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(num / 10000d) + "万";
    }

    /**
     * 生成length位随机数字串（首位不为0）
     */
    public static String getRandomNum(int length) {
        Random random = new Random();
        // The first digit comes from 1–9 and the rest from 0–9. A length of 0 or less still gives
        // one digit.
        StringBuilder sb = new StringBuilder().append(random.nextInt(9) + 1);
        for (int i = 1; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
