/*
 * Draws one-pixel grid lines. getItemOffsets reserves a strip on the right and bottom of every
 * item, and onDraw paints in those strips, so the lines do not cover item content. The color comes
 * from the shared divider color resource.
 */
package com.galnovex.module.telematics.common.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.module.telematics.R;

/**
 * 宫格分割线：每个条目的右边和下边各画一条 1px 的线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_SIZE = 1;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.common_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, so the outer right and bottom edges of the grid also
        // get a line.
        outRect.set(0, 0, DIVIDER_SIZE, DIVIDER_SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Vertical line in the right strip. It runs one pixel past the bottom so it meets the
            // horizontal line at the corner; for example, right 100 and bottom 50 give the
            // rectangle (100, top, 101, 51).
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + DIVIDER_SIZE, child.getBottom() + DIVIDER_SIZE, paint);
            // Horizontal line in the bottom strip, across the item's own width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + DIVIDER_SIZE, paint);
        }
    }
}
