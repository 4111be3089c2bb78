// Stand-in for YImagePicker (com.ypx.imagepicker.ImagePicker): picking from the device's images
// (see MultiPickerBuilder). The camera is a device this stand-in does not drive: taking a photo
// only tells the user that no camera is available and hands back nothing.
package com.ypx.imagepicker;

import android.app.Activity;
import android.widget.Toast;

import com.galnovex.carowner.R;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM, OnImagePickCompleteListener listener) {
        Toast.makeText(activity, R.string.picker_no_camera, Toast.LENGTH_SHORT).show();
    }

    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                                        OnImagePickCompleteListener listener) {
        presenter.tip(activity, activity.getString(R.string.picker_no_camera));
    }
}
