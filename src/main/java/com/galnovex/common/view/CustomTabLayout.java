/*
 * Horizontal scrolling tab strip that inflates one item view per title into an inner LinearLayout
 * and styles the tab at one index as selected. Styling attributes are read once in the
 * constructor, then setTabData builds the tabs, highlights tab 0 and attaches click listeners, in
 * that order. A tab click or setCurrentPosition updates currentPosition, restyles every tab
 * through handleTitle and notifies OnTabSelectListener.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.utils.UIUtils;

public class CustomTabLayout extends HorizontalScrollView {
    /**
     * Holds the tab item views; it is the scroll view's one direct child, which
     * HorizontalScrollView requires.
     */
    private LinearLayout llContainer;
    private int tabPadding;
    private OnTabSelectListener onTabSelectListener;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin;
    private int textUnselectSize;
    private int textSelectSize;
    private int indicatorVisibility;
    private int unSelectTextColor, selectTextColor;

    private int mWidth;
    private int mHeight;
    /**
     * Index of the highlighted tab; it starts at 0, matching the handleTitle(0) call in
     * setTabData.
     */
    private int currentPosition;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only a fixed width is read here; -1 (match_parent) and -2 (wrap_content) are skipped, so
        // mWidth stays 0 for them.
        if (!attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width").equals("-1") && !attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width").equals("-2")) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width});
            mWidth = array.getDimensionPixelSize(0, -2);
            array.recycle();
        }
        // Same rule for height: a fixed layout_height becomes mHeight in pixels, otherwise mHeight
        // stays 0 and setTabData measures a tab instead.
        if (!attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height").equals("-1") && !attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height").equals("-2")) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
            mHeight = array.getDimensionPixelSize(0, -2);
            array.recycle();
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        tabPadding = array.getDimensionPixelSize(R.styleable.CustomTabLayout_tabPadding, 0);
        indicatorWidth = array.getDimensionPixelSize(R.styleable.CustomTabLayout_indicatorWidth, UIUtils.dp2px(getContext(), 20));
        indicatorHeight = array.getDimensionPixelSize(R.styleable.CustomTabLayout_indicatorHeight, UIUtils.dp2px(getContext(), 2));
        indicatorMargin = array.getDimensionPixelSize(R.styleable.CustomTabLayout_indicatorMargin, UIUtils.dp2px(getContext(), 4));
        // Both text sizes default to 0 when the attributes are absent and are applied as pixel
        // sizes in handleTitle.
        textUnselectSize = array.getDimensionPixelSize(R.styleable.CustomTabLayout_textUnSelectSize, 0);
        textSelectSize = array.getDimensionPixelSize(R.styleable.CustomTabLayout_textSelectSize, 0);
        // A value of 0 shows the indicator under the selected tab; any other value keeps it
        // hidden.
        indicatorVisibility = array.getInt(R.styleable.CustomTabLayout_indicatorVisibility, 0);
        unSelectTextColor = array.getColor(R.styleable.CustomTabLayout_textColorUnSelect, getResources().getColor(R.color.common_text_color_black));
        selectTextColor = array.getColor(R.styleable.CustomTabLayout_textColorSelect, getResources().getColor(R.color.common_text_color_black));
        array.recycle();
        initView();
    }

    private void initView() {
        llContainer = new LinearLayout(getContext());
        addView(llContainer);
    }

    public void setTabData(String[] titles) {
        for (String title : titles) {
            View view = inflate(getContext(), R.layout.item_custom_tablayout, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            if (mHeight == 0) {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the first tab's natural
                // height is taken once and reused for every tab.
                view.measure(0, 0);
                mHeight = view.getMeasuredHeight();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight);
            params.gravity = Gravity.CENTER;
            llContainer.addView(view, params);
        }
        // Tabs must all be added before this, because handleTitle and initListener loop over the
        // container's current children.
        handleTitle(0);
        initListener();
    }

    private void initListener() {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            // A final copy per iteration lets each click listener keep its own index.
            final int position = i;
            llContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing and fires no callback.
                    if (currentPosition == position) {
                        return;
                    }
                    currentPosition = position;
                    handleTitle(position);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelect(position);
                    }
                }
            });
        }
    }

    private void handleTitle(int position) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View view = llContainer.getChildAt(i);
            View indicator = view.findViewById(R.id.indicator);
            TextView textView = (TextView) llContainer.getChildAt(i).findViewById(R.id.tv_title);
            // Horizontal padding is reapplied to every tab on each pass, whatever its state.
            textView.setPadding(tabPadding, 0, tabPadding, 0);
            if (i != position) {
                indicator.setVisibility(GONE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnselectSize);
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(unSelectTextColor);
            } else {
                // The selected tab gets the select size, fake bold text and selectTextColor; every
                // other tab is reset to the unselected values.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
                textView.getPaint().setFakeBoldText(true);
                indicator.setVisibility(indicatorVisibility == 0 ? VISIBLE : GONE);
                // The cast requires the item layout to place the indicator inside a
                // RelativeLayout; the width and height are reapplied on each selection.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.width = indicatorWidth;
                layoutParams.height = indicatorHeight;
                indicator.setLayoutParams(layoutParams);
                textView.setTextColor(selectTextColor);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setCurrentPosition(int currentPosition) {
        // With no listener set the call is ignored completely and currentPosition is left
        // unchanged. Unlike a tap, it fires the callback even when the position is already
        // selected.
        if (onTabSelectListener != null) {
            this.currentPosition = currentPosition;
            handleTitle(currentPosition);
            onTabSelectListener.onTabSelect(currentPosition);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
