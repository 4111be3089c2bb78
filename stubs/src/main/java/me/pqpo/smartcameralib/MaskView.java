// Stand-in for SmartCamera's mask (me.pqpo.smartcameralib.MaskView), not served by any registry: dims the preview
// outside a centred window of the mask size (rounded by the mask radius); while scanning, a line crosses the window.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskWidth;
    private int maskHeight;
    private float maskRadius = 12;
    private boolean showScanLine = true;
    private boolean scanning;
    private float scanProgress;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4);
    }

    public void setShowScanLine(boolean showScanLine) {
        this.showScanLine = showScanLine;
        invalidate();
    }

    public void setMaskRadius(float maskRadius) {
        this.maskRadius = maskRadius;
        invalidate();
    }

    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    public int getMaskWidth() {
        return maskWidth;
    }

    public int getMaskHeight() {
        return maskHeight;
    }

    void setScanning(boolean scanning) {
        this.scanning = scanning;
        scanProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - maskWidth) / 2f;
        float top = (getHeight() - maskHeight) / 2f;
        RectF window = new RectF(left, top, left + maskWidth, top + maskHeight);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRoundRect(window, maskRadius, maskRadius, Path.Direction.CW);
        // Only the dimmed outside and a flat green scan line are drawn. The library's MaskView
        // also draws a line around the window and a gradient scan line, and has setters for their
        // colour and width.
        canvas.drawPath(outside, maskPaint);
        if (scanning && showScanLine && maskHeight > 0) {
            float y = top + maskHeight * scanProgress;
            canvas.drawLine(window.left, y, window.right, y, linePaint);
            scanProgress = (scanProgress + 0.02f) % 1f;
            postInvalidateDelayed(16);
        }
    }
}
