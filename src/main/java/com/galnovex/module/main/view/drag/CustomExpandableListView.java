/*
 * An ExpandableListView that measures to the full height of its content, so it can sit inside a
 * ScrollView.
 */
package com.galnovex.module.main.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 按内容撑开高度的ExpandableListView，放在ScrollView中
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets every row be measured at full height. MAX_VALUE >> 2
        // keeps the number within the 30 bits MeasureSpec keeps for the size, because its top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
