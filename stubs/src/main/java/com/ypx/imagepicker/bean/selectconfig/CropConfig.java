// Stand-in for YImagePicker (com.ypx.imagepicker.bean.selectconfig.CropConfig): the shape of a
// crop, a width:height ratio (default 1:1), optionally as a circle.
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig {
    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private boolean circle;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    public int getCropRatioX() {
        return cropRatioX;
    }

    public int getCropRatioY() {
        return cropRatioY;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public boolean isCircle() {
        return circle;
    }
}
