/*
 * The contract DragGridView's adapter has to meet: the grid casts its adapter to this interface
 * and calls reOrder on each move.
 */
package com.galnovex.module.main.view.drag;

/**
 * DragGridView的adapter：拖拽经过其它条目时把startPos的条目移到endPos
 */
public interface DragAdapterInterface {

    /**
     * The grid then treats endPos as the dragged item's new position, so the implementation has to
     * actually move the item and refresh the grid.
     */
    void reOrder(int startPos, int endPos);
}
