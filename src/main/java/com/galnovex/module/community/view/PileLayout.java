/*
 * Lays out children left to right in rows that wrap at the available width. Each child after the
 * first in a row is shifted left by pileWidth so that neighbours overlap, and rows are separated
 * by verticalSpace. Both values are read from XML attributes at construction. onMeasure measures
 * every non-GONE child with its margins and sums the row widths and heights to size the container,
 * unless a dimension is EXACTLY. onLayout then walks the children again in the same order and
 * places them at running left and top offsets.
 */
package com.galnovex.module.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.module.community.R;

/**
 * 堆叠布局
 */
public class PileLayout extends ViewGroup {

    /**
     * Gap in pixels added between rows; it defaults to 8dp when the attribute is absent.
     */
    protected float verticalSpace;
    /**
     * Horizontal overlap in pixels between adjacent children in a row; it defaults to 20dp.
     */
    protected float pileWidth;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        verticalSpace = typedArray.getDimension(R.styleable.PileLayout_verticalSpace, dp2px(8));
        pileWidth = typedArray.getDimension(R.styleable.PileLayout_pileWidth, dp2px(20));
        // The TypedArray is recycled as soon as both dimensions have been read, because it is a
        // shared resource.
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 存储所有子View的宽高
        int mWidth = 0, mHeight = 0;
        // 每一行的宽
        int lineWidth = 0;
        // 每一行的高
        int lineHeight = 0;
        // 每行内子控件个数。
        int childCount = getChildCount(), lineChildCount = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // 跳过不显示的View
            if (child.getVisibility() == View.GONE) {
                // A GONE last child skips the end-of-loop close-out below, so the open row's width
                // and height are added here instead.
                if (i == childCount - 1) {
                    mHeight += lineHeight;
                    mWidth = Math.max(mWidth, lineWidth);
                }
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childMeasuredWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childMeasuredHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            // A child that is not first in its row only adds its width minus pileWidth, so the
            // wrap test subtracts the overlap. Example: with 100 px available, pileWidth 20 and
            // children 40 px wide, the row widths are 40, 60, 80 and 100, and a fifth child would
            // reach 120 and start a new row.
            if (lineWidth + childMeasuredWidth - (lineChildCount > 0 ? pileWidth : 0) > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                mWidth = Math.max(mWidth, lineWidth);
                // Compound assignment truncates the float sum back to int.
                mHeight += lineHeight + verticalSpace;
                // 进入下一行，记录下这一行的宽高。
                lineHeight = childMeasuredHeight;
                lineWidth = childMeasuredWidth;
                lineChildCount = 0;
            } else {
                // 不换行。计算总宽度，查找最大高度。
                lineWidth += lineChildCount > 0 ? childMeasuredWidth - pileWidth : childMeasuredWidth;
                lineHeight = Math.max(lineHeight, childMeasuredHeight);
            }

            // The final row never reaches the wrap branch, so its width and height are added once
            // after the last child.
            if (i == childCount - 1) {
                mWidth = Math.max(lineWidth, mWidth);
                mHeight += lineHeight;
            }

            lineChildCount++;

        }

        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED both use the content size plus
        // padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : mWidth + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : mHeight + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int sizeWidth = r - l;

        int childCount = getChildCount(), lineChildCount = 0;
        int lf = getPaddingLeft(), tp = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 跳过不显示的View
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;

            // 判断是否需要换行
            if (lf + childWidth + getPaddingRight() > sizeWidth) {
                lf = getPaddingLeft();
                tp += lineHeight + verticalSpace;
                lineHeight = 0;
                lineChildCount = 0;
            }
            child.layout(lf + params.leftMargin, tp + params.topMargin,
                    lf + params.leftMargin + child.getMeasuredWidth(), tp + params.topMargin + child.getMeasuredHeight());

            // Advance by the full margin-inclusive width, then pull back by pileWidth so the next
            // child overlaps this one; subtracting a float with -= truncates the result to int.
            lf += childWidth;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            if (lineChildCount != childCount - 1) {
                lf -= pileWidth;
            }
            lineHeight = Math.max(lineHeight, height);
            lineChildCount++;
        }

    }

    /**
     * Children inflated from XML get MarginLayoutParams, which keeps the casts in onMeasure and
     * onLayout valid.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    /**
     * Converts dp to pixels using the current display density.
     */
    public float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }


}
