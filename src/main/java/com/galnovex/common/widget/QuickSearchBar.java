/*
 * Vertical A to Z index bar that draws 26 letters in equal-height cells and maps touch positions
 * to letters. touchIndex holds the last reported index, so a drag reports only when the finger
 * crosses into a new cell. Release resets it, so the next press always reports.
 */
package com.galnovex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 字母索引条：按下或滑到另一个字母时回调 onLetterChanged（字母和触点在条内的 y），抬起时回调 onTouchStop
 */
public class QuickSearchBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private OnLetterChangedListener onLetterChangedListener;

    public QuickSearchBar(Context context) {
        this(context, null);
    }

    public QuickSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets height/26 of the bar. Subtracting the average of the negative ascent
        // and the descent centers the glyph in its cell instead of leaving it on the cell's middle
        // line.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float baseline = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: on a 520 px bar, y 130 gives 130 / 520 * 26 = 6.5, truncated to 6,
                // which is G. Touches above or below the bar clamp to A or Z, while the y passed
                // to the listener stays unclamped.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (onLetterChangedListener != null)
                        onLetterChangedListener.onLetterChanged(LETTERS[index], event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (onLetterChangedListener != null) onLetterChangedListener.onTouchStop();
                break;
        }
        // Returning true for every action keeps the later move and up events of the gesture coming
        // to this view.
        return true;
    }

    public interface OnLetterChangedListener {

        void onLetterChanged(String letter, float y);

        void onTouchStop();
    }
}
