/*
 * Holds share content from a web page: title, summary, link and image URL. All are read-only here,
 * so each stays null unless filled reflectively.
 */
package com.galnovex.business.bean;

/**
 * @Des H5分享数据
 */
public class ShareData {

    private String title;
    private String summary;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
