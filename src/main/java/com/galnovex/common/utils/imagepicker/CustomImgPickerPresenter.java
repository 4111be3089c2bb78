/*
 * Supplies the image picker library with a presenter that shows each tip message from the picker
 * as a short Android toast.
 */
package com.galnovex.common.utils.imagepicker;

import android.content.Context;
import android.widget.Toast;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 图片选择器的提示以Toast显示
 */
public class CustomImgPickerPresenter implements IPickerPresenter {
    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
