/*
 * Callbacks for when a DragGridView drag begins and ends, each with the dragged item's position at
 * that moment.
 */
package com.galnovex.module.main.view.drag;

/**
 * DragGridView拖拽开始、结束的回调
 */
public interface DragCallback {

    void startDrag(int position);

    /**
     * After any reordering, the position is where the item ended up.
     */
    void endDrag(int position);
}
