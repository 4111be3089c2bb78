/*
 * Draws a filled circle and a ring, both from one reused paint. Each setter resolves a color
 * resource to a color and redraws. onDraw fills first and strokes second, so the border lies over
 * the fill, and it skips any color still at 0.
 */
package com.galnovex.module.telematics.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.common.utils.UIUtils;

/**
 * 状态圆点：一个圆环，可再填充内部。颜色都传颜色资源 id。
 */
public class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Resolved colors, not resource ids. 0 means not set, so a fully transparent color is also
     * treated as unset.
     */
    private int borderColor;
    private int fillColor;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring line is 2 dp wide.
        paint.setStrokeWidth(UIUtils.dp2px(context, 2));
    }

    public void setBorderColor(int colorRes) {
        borderColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setFillColor(int colorRes) {
        fillColor = getResources().getColor(colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The full stroke width is subtracted from half the smaller side. For example, a 40×40 px
        // view with a 4 px stroke gives a radius of 16, which leaves a small margin inside the
        // bounds.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        if (fillColor != 0) {
            // The paint is shared by both circles, so its style and color are set again before
            // each draw.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        if (borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
