/*
 * Marks every literal, case-sensitive occurrence of a keyword in text with a foreground color
 * span, returning plain text when either string is null or empty.
 */
package com.galnovex.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyWordUtils {
    /**
     * 关键字高亮，text中出现的每一处keyword都标为color
     */
    public static SpannableString matcherKeyWord(int color, String text, String keyword) {
        // A null text becomes an empty span string, so callers never get null back.
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes the keyword literal, so "a.b" matches only those three characters.
        // find resumes after each match, so matches never overlap: "aaa" with keyword "aa" gets
        // one span.
        Matcher m = Pattern.compile(Pattern.quote(keyword)).matcher(text);
        while (m.find()) {
            // Each match gets its own span object; setting one object again would move it rather
            // than add a second span.
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
