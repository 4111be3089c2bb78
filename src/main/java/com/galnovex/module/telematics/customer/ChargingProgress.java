/*
 * Draws a battery ring. setProgress clamps the value and requests a redraw. onDraw paints a full
 * grey ring and then a colored arc for the level, both with one stroke paint inset to fit inside
 * the view.
 */
package com.galnovex.module.telematics.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;

/**
 * 电量圆环：灰色底环上按 0-100 的电量画出一段弧，低于 20 为红色
 */
public class ChargingProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ChargingProgress(Context context) {
        this(context, null);
    }

    public ChargingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The ring is 8 dp thick.
        paint.setStrokeWidth(UIUtils.dp2px(context, 8));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the arc's path, so insetting by half its width keeps the whole
        // ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(getResources().getColor(R.color.common_divider_color));
        // Full grey background ring.
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(progress < 20 ? R.color.text_red : R.color.color_green));
        // Starts at -90 degrees, the top, and sweeps clockwise by 360 × progress / 100; for
        // example, 45 gives 162 degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
    }
}
