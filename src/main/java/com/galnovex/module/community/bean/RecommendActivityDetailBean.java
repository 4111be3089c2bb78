/*
 * Read-only activity detail that holds an image URL and a title.
 */
package com.galnovex.module.community.bean;

/**
 * 推荐有礼活动详情
 */
public class RecommendActivityDetailBean {

    private String imgUrl;//活动图
    private String activityTitle;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }
}
