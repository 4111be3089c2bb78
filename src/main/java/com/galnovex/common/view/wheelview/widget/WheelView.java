/*
 * A vertical scrolling picker drawn directly on a canvas. All motion is a single pixel offset,
 * scrollPos, which touch moves change and which a Scroller flings or snaps. onDraw places each
 * adapter item relative to the view's center and highlights the item nearest it. Row height comes
 * from the style's text sizes, so measuring, drawing and snapping all follow the style.
 * setWheelAdapter must be called before setWheelData, which hands the list to the adapter.
 */
package com.galnovex.common.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.galnovex.common.view.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 滚轮选择器：显示 wheelSize 行，中间一行为选中项，上下拖动/快速滑动后对齐到某一项
 */
public class WheelView extends View {

    public enum Skin {
        None, Holo
    }

    /**
     * 样式：文字大小单位为 sp；selectedTextSize 为 -1 时同 textSize
     */
    public static class WheelViewStyle {
        /**
         * Text sizes are in sp and are converted by sp() each time they are used.
         */
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public float textSize = 16;
        public float selectedTextSize = -1;
        public boolean selectedTextBold;
        public int holoBorderColor = Color.LTGRAY;
    }

    private ArrayWheelAdapter adapter;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    /**
     * The number of visible rows; with 3, the selected item has one row above and one below.
     */
    private int wheelSize = 3;
    private String extraLeftText, extraRightText;
    private int extraTextColor, extraTextSize, extraMargin;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /** 滚动位置(px)，选中项 = scrollPos / itemHeight 四舍五入 */
    private int scrollPos;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** 可见行数，取奇数 */
    public void setWheelSize(int wheelSize) {
        // Even counts are raised by one, so 4 becomes 5 and a single row sits exactly at the
        // center.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    /**
     * 选中行两侧的附加文字：leftText 在中线左侧 margin 处，rightText 在右侧 margin 处
     */
    public void setExtraText(String leftText, String rightText, int textColor, int textSize, int margin) {
        extraLeftText = leftText;
        extraRightText = rightText;
        extraTextColor = textColor;
        extraTextSize = textSize;
        extraMargin = margin;
        invalidate();
    }

    /** 设置数据，选中项超出范围时移到最后一项 */
    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        // Requires setWheelAdapter first, since the adapter is used directly here.
        adapter.setData(list);
        scroller.forceFinished(true);
        // Clamps, then rounds to a row boundary: with rows of 40 and 10 items, an old scrollPos of
        // 500 becomes 360, which is item 9.
        scrollPos = Math.min(scrollPos, maxPos());
        scrollPos = Math.round((float) scrollPos / getItemHeight()) * getItemHeight();
        invalidate();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float selectedSize() {
        return sp(style.selectedTextSize > 0 ? style.selectedTextSize : style.textSize);
    }

    private int getItemHeight() {
        // Row height is 1.6 times the larger text size: where 16 sp converts to 32 px, rows are
        // (int) 51.2 = 51 px.
        return (int) (Math.max(selectedSize(), sp(style.textSize)) * 1.6f);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int maxPos() {
        // The offset of the last item; 0 when there are zero or one items.
        return Math.max(0, (getCount() - 1) * getItemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for wheelSize rows plus padding, so 3 rows of 51 px with no padding ask for 153 px,
        // within the parent's limits.
        int height = resolveSize(getItemHeight() * wheelSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        // The selection is recomputed from scrollPos on every draw; scrollPos 70 with rows of 51
        // rounds 1.37 to item 1.
        int selected = Math.round((float) scrollPos / itemHeight);
        for (int i = 0; i < getCount(); i++) {
            // Item i sits i rows below the center, shifted up by scrollPos, so at scrollPos 0 item
            // 0 is centered.
            float y = centerY + i * itemHeight - scrollPos;
            // Items more than a row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean isSelected = i == selected;
            paint.setColor(isSelected ? style.selectedTextColor : style.textColor);
            paint.setTextSize(isSelected ? selectedSize() : sp(style.textSize));
            paint.setFakeBoldText(isSelected && style.selectedTextBold);
            canvas.drawText(adapter.getItemText(i), centerX, baseline(y), paint);
        }
        // Resets the bold flag on the shared paint before the extra text is drawn.
        paint.setFakeBoldText(false);
        if (extraLeftText != null || extraRightText != null) {
            paint.setColor(extraTextColor);
            paint.setTextSize(extraTextSize);
            if (extraLeftText != null) {
                // Right-aligned so the left text ends margin px left of center; this text size is
                // in raw pixels, not sp.
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(extraLeftText, centerX - extraMargin, baseline(centerY), paint);
            }
            if (extraRightText != null) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(extraRightText, centerX + extraMargin, baseline(centerY), paint);
            }
            // Restores the center alignment that the item loop relies on in the next frame.
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** 让文字在 y 处竖直居中的基线 */
    private float baseline(float y) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so (ascent + descent) / 2 is the offset from the baseline to the
        // text's middle, and subtracting it centers the glyphs on y.
        return y - (fm.ascent + fm.descent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view ignores touches and leaves them to its parents.
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scrollPos, which is clamped to the range 0 to
                // maxPos.
                scrollPos = Math.max(0, Math.min(maxPos(), scrollPos + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated because scrollPos grows as the finger moves up, which gives a negative y
                // velocity.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    // Flings within 0 to maxPos; computeScroll snaps once the fling ends.
                    scroller.fling(0, scrollPos, 0, velocity, 0, 0, 0, maxPos());
                } else {
                    snap();
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            // At the end of a fling or a snap, snap is called again; after a snap the target
            // equals scrollPos, so nothing restarts.
            if (scroller.isFinished()) {
                snap();
            }
            postInvalidateOnAnimation();
        }
    }

    /** 对齐到最近的一项 */
    private void snap() {
        // With rows of 51 and scrollPos 80, 80 / 51 = 1.57 rounds to 2, so the target is 102,
        // reached over 200 ms.
        int target = Math.round((float) scrollPos / getItemHeight()) * getItemHeight();
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
            invalidate();
        }
    }
}
