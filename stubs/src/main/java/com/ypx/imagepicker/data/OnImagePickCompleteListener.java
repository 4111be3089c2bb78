// Stand-in for YImagePicker (com.ypx.imagepicker.data.OnImagePickCompleteListener): receives the
// images the user picked (or cropped).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
