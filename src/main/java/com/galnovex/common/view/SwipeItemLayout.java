/*
 * A row that slides left to reveal menu views laid out past its right edge, plus a RecyclerView
 * touch listener that drives it. The layout gives the content the full width and places the menus
 * after it, so scrolling the row by up to the menus' total width uncovers them. A Scroller
 * animates open and close, while dragTo sets the offset directly during a drag. The listener picks
 * the row under the finger on down, claims horizontal drags, feeds them to dragTo, settles the row
 * open or closed on release, and remembers one open row so that a touch elsewhere closes it first.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单条目：第一个子View是内容，其余子View是菜单，依次排在内容右侧，左滑露出。
 * 在 RecyclerView 中用 {@link OnSwipeItemTouchListener} 分发滑动。
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Drives the animated open and close; computeScroll reads it on each frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the full width, and its height becomes the row height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        // Menus take their own width and the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // Exact widths are honoured; match_parent or wrap_content become AT_MOST the row
            // width.
            int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        // Children sit side by side: a row 1080 wide with menus of 200 and 150 gives content at
        // 0-1080 and menus at 1080-1280 and 1280-1430.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    /** 菜单总宽度 */
    public int getMenuWidth() {
        // Sums measured widths, so the result is 0 before the first measure pass.
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    public boolean isOpen() {
        // Any leftward offset counts as open, including part-way through a drag or an animation.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Scrolls from the current offset by the difference over 250 ms; invalidate leads to
        // computeScroll, which steps the animation.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    /** 拖动时直接移动，限制在 0 到菜单宽度之间 */
    void dragTo(int x) {
        // Stops any running animation so that it cannot overwrite the drag position.
        scroller.forceFinished(true);
        // Clamping example: with a menu width of 350, x 500 gives 350 and x -20 gives 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps asking for frames until the Scroller reports the end.
            postInvalidate();
        }
    }

    /**
     * 处理 RecyclerView 中条目的左右滑动；按下别处时先关闭已打开的条目
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * These fields describe the current gesture, except openItem, which outlives gestures and
         * is the row left open.
         */
        private final int touchSlop;
        private SwipeItemLayout touchItem, openItem;
        private float downX, downY;
        private int downScrollX;
        private boolean dragging, closing;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    closing = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (openItem != null && openItem.isOpen() && openItem != touchItem) {
                        // A touch elsewhere only closes the open row.
                        openItem.close();
                        openItem = null;
                        // closing makes the default branch keep returning true for the remaining
                        // events of this gesture, so the tap that closes the row is not passed to
                        // the rows.
                        closing = true;
                        return true;
                    }
                    if (touchItem != null) {
                        // The touched row's starting offset, so a drag that begins on an open row
                        // continues from where it is.
                        downScrollX = touchItem.getScrollX();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touchItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX, dy = e.getY() - downY;
                    // Claims the gesture only for horizontal movement past the touch slop; with a
                    // slop of 8, dx 20 and dy 5 start a drag, and vertical moves stay with the
                    // list.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Stops the RecyclerView's parent from taking over the drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // A tap on the content of an open row closes it; taps on its menu go through.
                    if (touchItem != null && touchItem.isOpen()
                            && downX + touchItem.getScrollX() < touchItem.getWidth()) {
                        // downX + scrollX gives the tap's position inside the row: a row 1080 wide
                        // and open by 350 maps a tap at x 700 to 1050, which is content and closes
                        // the row, while x 800 maps to 1150 on the menu and is left alone.
                        touchItem.close();
                        openItem = null;
                        return true;
                    }
                    return false;
                default:
                    // For any other action, interception continues only while a close started
                    // during this gesture.
                    return closing;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Only gestures claimed as drags move the row.
            if (!dragging || touchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the offset by the same amount: from offset 0,
                    // a finger going from 500 to 300 gives dragTo(200).
                    touchItem.dragTo((int) (downScrollX - (e.getX() - downX)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles open when dragged past half of the menu.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        // With a menu 350 wide, an offset of 176 opens the row and 175 closes it.
                        touchItem.open();
                        openItem = touchItem;
                    } else {
                        touchItem.close();
                        openItem = null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
