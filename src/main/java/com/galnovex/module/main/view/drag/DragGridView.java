/*
 * A grid whose drag mode is started by a call to startDrag(position). During a drag, onTouchEvent
 * consumes every event. Each move over another cell asks the adapter, cast to
 * DragAdapterInterface, to move the dragged item there, and an up or cancel ends the drag and
 * reports the final position. The parent is asked not to intercept touches for the whole drag.
 */
package com.galnovex.module.main.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可拖拽排序的GridView：startDrag后手指移到哪个条目上，被拖的条目就经adapter（DragAdapterInterface）
 * 移到那个位置，抬起手指时结束拖拽
 */
public class DragGridView extends MyGridView {

    private DragCallback dragCallback;
    private boolean isDragging;
    /**
     * The dragged item's current position. It is updated after each reorder, so the next move
     * starts from where the item now is.
     */
    private int dragPosition;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void startDrag(int position) {
        isDragging = true;
        dragPosition = position;
        // The request is passed up through the ancestors, so an enclosing ScrollView does not
        // steal the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging) {
            return super.onTouchEvent(ev);
        }
        // The cast on a move throws ClassCastException if the adapter does not implement
        // DragAdapterInterface.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Returns INVALID_POSITION over gaps or outside the cells, and such moves are
                // ignored.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // For example, dragging the item at 2 over cell 5 calls reOrder(2, 5), and the
                // item is then at 5; moving back over cell 4 calls reOrder(5, 4).
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((DragAdapterInterface) getAdapter()).reOrder(dragPosition, position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like an up, so the parent is released and endDrag fires even
            // when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragCallback != null) {
                    dragCallback.endDrag(dragPosition);
                }
                break;
        }
        // Returning true for every event during a drag keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
