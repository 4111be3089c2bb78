// Stand-in for YImagePicker (com.ypx.imagepicker.builder.MultiPickerBuilder): lists the device's
// images (MediaStore) in a dialog where the user checks up to maxCount of them; crop() also cuts
// each chosen image to the crop shape into a file of the app's cache folder (ImageItem.cropUrl).
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.provider.MediaStore;

import com.galnovex.carowner.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both pick and crop query the device's images newest first and show their file names in a
 * multi-choice dialog, or only a tip when there are none. On OK the listener receives the checked
 * images; in crop mode any image whose crop fails is dropped, and the listener is never called if
 * nothing remains. YImagePicker itself opens its own picker screen of thumbnails.
 */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private CropConfig cropConfig = new CropConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder setCropConfig(CropConfig cropConfig) {
        this.cropConfig = cropConfig;
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        show(activity, listener, false);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        show(activity, listener, true);
    }

    private void show(Activity activity, OnImagePickCompleteListener listener, boolean crop) {
        List<ImageItem> images = queryImages(activity);
        if (images.isEmpty()) {
            presenter.tip(activity, activity.getString(R.string.picker_no_image));
            return;
        }
        String[] names = new String[images.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(images.get(i).getPath()).getName();
        }
        boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(activity)
                .setTitle(R.string.picker_select_image)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    int count = 0;
                    for (boolean b : checked) {
                        if (b) count++;
                    }
                    if (isChecked && count > maxCount) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        presenter.tip(activity, activity.getString(R.string.picker_max_count, maxCount));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<ImageItem> result = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i] && (!crop || crop(activity, images.get(i)))) {
                            result.add(images.get(i));
                        }
                    }
                    if (!result.isEmpty()) {
                        listener.onImagePickComplete(result);
                    }
                })
                .show();
    }

    private static List<ImageItem> queryImages(Context context) {
        List<ImageItem> images = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new ImageItem(cursor.getString(0)));
            }
        }
        return images;
    }

    /**
     * Cuts the largest centred area of the crop ratio (clipped to a circle if asked) into a PNG.
     */
    private boolean crop(Context context, ImageItem item) {
        Bitmap src = BitmapFactory.decodeFile(item.getPath());
        if (src == null) {
            return false;
        }
        int x = cropConfig.getCropRatioX();
        int y = cropConfig.getCropRatioY();
        int width = Math.min(src.getWidth(), src.getHeight() * x / y);
        int height = width * y / x;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (cropConfig.isCircle()) {
            Path path = new Path();
            path.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(src, -(src.getWidth() - width) / 2f, -(src.getHeight() - height) / 2f, null);
        try {
            File file = File.createTempFile("crop_", ".png", context.getCacheDir());
            try (FileOutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            item.setCropUrl(file.getAbsolutePath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
