// Stand-in for YImagePicker (com.ypx.imagepicker.presenter.IPickerPresenter): the app's hook into
// the picker; here it shows the picker's tips to the user.
package com.ypx.imagepicker.presenter;

import android.content.Context;

public interface IPickerPresenter {
    void tip(Context context, String msg);
}
