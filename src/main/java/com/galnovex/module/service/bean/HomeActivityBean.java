/*
 * Holds an image URL string and a boolean flag; the accessors isLastItem and setLastItem expose
 * the flag as the bean property lastItem, not isLastItem.
 */
package com.galnovex.module.service.bean;

/**首页活动
 */

public class HomeActivityBean {

    private boolean isLastItem;

    private String imgUrl;

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
