// Stand-in for YImagePicker (com.ypx.imagepicker.bean.ImageItem): one picked image, with the path
// of its cropped copy when it was cropped.
package com.ypx.imagepicker.bean;

public class ImageItem {
    private final String path;
    private String cropUrl;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }
}
