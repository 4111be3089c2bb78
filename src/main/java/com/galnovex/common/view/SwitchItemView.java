/*
 * Builds a settings row with a title on the left and a Switch, as a LinearLayout that adds one
 * inflated child view. The constructor first works out a fixed row height from an explicit
 * android:layout_height, then reads the leftText attribute, then initView inflates the row, sizes
 * it, and forwards switch toggles to an optional listener. Callers set text and checked state
 * through the setters or the public Switch field.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galnovex.common.R;

/**
 * @function 切换按钮
 */
public class SwitchItemView extends LinearLayout {

    private String leftText;
    private TextView tvTitle;
    public Switch aSwitch;
    /**
     * Row height in pixels for the inflated child; 0 means initView should measure the layout
     * itself.
     */
    private int mHeight;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            String height = attrs.getAttributeValue(ns, "layout_height");
            // The raw attribute is compared with "-1" and "-2", the string forms of MATCH_PARENT
            // and WRAP_CONTENT; only a concrete size such as "48dp" is resolved to pixels and
            // stored in mHeight.
            if (!height.equals(FrameLayout.LayoutParams.MATCH_PARENT + "") && !height.equals(FrameLayout.LayoutParams.WRAP_CONTENT + "")) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
                mHeight = a.getDimensionPixelSize(0, FrameLayout.LayoutParams.WRAP_CONTENT);
                a.recycle();
            }
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView);
        leftText = typedArray.getString(R.styleable.SwitchItemView_leftText);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // Inflated with no parent so the row can be added below with explicit params.
        View inflate = View.inflate(getContext(), R.layout.view_switch_item, null);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mHeight == 0) {
            // measure(0, 0) passes UNSPECIFIED specs, so the height taken is the layout's own
            // preferred height.
            inflate.measure(0, 0);
            mHeight = inflate.getMeasuredHeight();
        }
        // The width stays MATCH_PARENT while the height is forced to mHeight, either the explicit
        // XML size or the measured one.
        params.height = mHeight;
        addView(inflate, params);
        tvTitle = inflate.findViewById(R.id.tv_title);
        aSwitch = inflate.findViewById(R.id.switch_item);
        tvTitle.setText(leftText);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSwitchCheckedChangeListener != null) {
                    // setSwitchChecked also triggers this when the state actually changes, not
                    // just user taps.
                    onSwitchCheckedChangeListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    public void setLeftText(String text) {
        tvTitle.setText(text);
    }

    public void setSwitchChecked(boolean checked) {
        aSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return aSwitch.isChecked();
    }

    private OnSwitchCheckedChangeListener onSwitchCheckedChangeListener;

    public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.onSwitchCheckedChangeListener = listener;
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
