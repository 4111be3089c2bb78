/*
 * A ScrollView that neither intercepts nor handles touches while its isDragging flag is set. Its
 * startDrag and endDrag match DragCallback's signatures, so a caller can forward a grid's
 * callbacks here, although the class does not implement the interface.
 */
package com.galnovex.module.main.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内含DragGridView的ScrollView：拖拽期间不拦截、不滚动，手势留给拖拽的条目
 */
public class DragForScrollView extends ScrollView {

    private boolean isDragging;

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The position is ignored; the method only sets the flag.
     */
    public void startDrag(int position) {
        isDragging = true;
    }

    public void endDrag(int position) {
        isDragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag, super is never called and false is returned, so touch events pass to the
        // child.
        return !isDragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a drag the view consumes nothing and does not scroll.
        return !isDragging && super.onTouchEvent(ev);
    }
}
