/*
 * Declares the hooks for drawing a touched item view under and over a RecyclerView with its drag
 * offsets and action state, and for marking the view as selected or resetting it.
 */
package com.galnovex.module.mine.utils.swipecard.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ReItemTouchUIUtil {

    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void clearView(View view);

    void onSelected(View view);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

}
