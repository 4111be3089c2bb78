/*
 * An EditText that drops emoji-like characters as they are typed or pasted. A static input filter
 * removes each char that isEmoji flags. The overridden setFilters puts that filter first in any
 * filter array unless it is already there, and the constructor calls setFilters, so the filter is
 * present from the start and later calls keep it.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 过滤表情符号的输入框；setFilters 传入的过滤器之前总会加上表情过滤
 */
public class FilterEmojiEditText extends AppCompatEditText {

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // sb stays null until the first emoji, then holds the kept chars that came before it;
            // for example "ab☀c" becomes "abc", while "abc" returns null.
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                if (isEmoji(source.charAt(i))) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(source.charAt(i));
                }
            }
            // null keeps the source unchanged
            return sb;
        }
    };

    public FilterEmojiEditText(Context context) {
        this(context, null);
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Re-setting the current filters runs the override, which puts the emoji filter ahead of
        // any filters already set from XML, such as a length limit.
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        for (InputFilter f : filters) {
            // The identity check stops the filter being added twice when a caller passes back the
            // array from getFilters().
            if (f == EMOJI_FILTER) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = EMOJI_FILTER;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }

    /**
     * 表情：代理对(补充平面字符)、其他符号类(☀✈等)及变体选择符
     */
    private static boolean isEmoji(char c) {
        int type = Character.getType(c);
        // Each UTF-16 char is checked on its own, so both halves of a surrogate pair are removed,
        // not only one of them.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || c == 0xFE0F || c == 0x200D || c == 0x20E3;
    }
}
