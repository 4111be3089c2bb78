/*
 * One card in the home carousel: an image, a title and the target it opens, named by bizType and
 * bizId, or thirdPartLink for outside content.
 */
package com.galnovex.module.main.bean;

/**
 * @Des 首页轮播热点
 */
public class HomeHotSpotBean {

    private String hotImgUrl;
    private int bizId;
    private int bizType; // 20161001 资讯, 20161004 帖子, 20161007 活动
    private int contentType;
    private String title;
    private String thirdPartLink;

    public String getHotImgUrl() {
        return hotImgUrl;
    }

    public int getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getThirdPartLink() {
        return thirdPartLink;
    }
}
