/*
 * Mutable text color and gradient for a marked date, defaulting to white text on a two-stop
 * gradient of one color; setters return this for chaining.
 */
package com.galnovex.common.widget.calendar.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 标记日期的样式：文字颜色和渐变背景
 */
public class MarkStyle {
    private int textColor = Color.WHITE;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int[] colors = {0xff0babfe, 0xff0babfe};

    public int getTextColor() {
        return textColor;
    }

    public MarkStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public int[] getColors() {
        return colors;
    }

    public MarkStyle setGradientColor(GradientDrawable.Orientation orientation, int[] colors) {
        this.orientation = orientation;
        // The array is kept by reference, so the caller's later changes to it alter this style.
        this.colors = colors;
        return this;
    }
}
