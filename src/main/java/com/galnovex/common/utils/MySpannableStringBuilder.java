/*
 * A SpannableStringBuilder whose appendSpannable adds styled text and returns this, so calls can
 * be chained.
 */
package com.galnovex.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 可链式追加带样式文字的SpannableStringBuilder
 */
public class MySpannableStringBuilder extends SpannableStringBuilder {

    /**
     * 追加文字，whats中的每个样式都作用于这段文字
     */
    public MySpannableStringBuilder appendSpannable(CharSequence text, Object... whats) {
        // start is recorded before appending, so the spans cover exactly the new text. A span
        // object passed again in a later call is moved to that later text, not copied.
        int start = length();
        append(text);
        for (Object what : whats) {
            setSpan(what, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
