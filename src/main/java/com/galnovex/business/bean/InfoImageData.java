/*
 * Holds an array of image URLs and the index of the image to show first.
 */
package com.galnovex.business.bean;

/**
 * @Des H5浏览大图数据
 */
public class InfoImageData {

    private int index;
    private String[] imageUrls;

    public int getIndex() {
        return index;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }
}
