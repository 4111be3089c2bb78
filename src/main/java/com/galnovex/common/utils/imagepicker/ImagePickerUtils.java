/*
 * Builds preconfigured multi-select image picker builders. The crop variant starts from the plain
 * builder and adds the square crop setting that getCropConfig produces, so every builder shows its
 * tips as toasts.
 */
package com.galnovex.common.utils.imagepicker;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;

/**
 * 图片选择器配置
 */
public class ImagePickerUtils {

    /**
     * 多选，最多maxCount张
     */
    public static MultiPickerBuilder getMultiPickerBuilder(int maxCount) {
        // Each call creates a fresh toast presenter and caps the selection at maxCount.
        return ImagePicker.withMulti(new CustomImgPickerPresenter()).setMaxCount(maxCount);
    }

    /**
     * 选择后按1:1裁剪，isCircle为true时裁成圆形（如头像）
     */
    public static MultiPickerBuilder getMultiCropPickerBuilder(int maxCount, boolean isCircle) {
        return getMultiPickerBuilder(maxCount).setCropConfig(getCropConfig(isCircle));
    }

    public static CropConfig getCropConfig(boolean isCircle) {
        CropConfig cropConfig = new CropConfig();
        // The ratio is always square; isCircle only changes the outline of the crop.
        cropConfig.setCropRatio(1, 1);
        cropConfig.setCircle(isCircle);
        return cropConfig;
    }
}
