/*
 * Each getInstance call builds a new wrapper around a fresh OptionsPickerView for the given
 * activity. When the user confirms, the picker's callback forwards the three selected column
 * indices to whatever listener is set at that moment.
 */
package com.galnovex.common.utils;

import android.app.Activity;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 条件选择器：每次getInstance得到一个新的选择器，setPicker填数据后show，
 * 用户点确定时回调OnPickerViewSelectListener（各列选中的下标）
 */
public class PickerViewFactory {
    private final OptionsPickerView optionsPickerView;
    private OnPickerViewSelectListener onPickerViewSelectListener;

    private PickerViewFactory(Activity activity) {
        // The lambda reads the listener when the user confirms, so a listener set after
        // construction still receives results. The clicked view v is not passed on.
        optionsPickerView = new OptionsPickerView(activity, (options1, options2, options3, v) -> {
            if (onPickerViewSelectListener != null) {
                onPickerViewSelectListener.onOptionsSelect(options1, options2, options3);
            }
        });
    }

    public static PickerViewFactory getInstance(Activity activity) {
        // Nothing is cached; every call returns a new picker.
        return new PickerViewFactory(activity);
    }

    public OptionsPickerView getOptionsPickerView() {
        // Callers reach the picker directly through this getter, for example to fill data and show
        // it.
        return optionsPickerView;
    }

    public void setOptionsPickerViewTitle(String title) {
        optionsPickerView.setTitleText(title);
    }

    public void setOnPickerViewSelectListener(OnPickerViewSelectListener onPickerViewSelectListener) {
        this.onPickerViewSelectListener = onPickerViewSelectListener;
    }

    public interface OnPickerViewSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
