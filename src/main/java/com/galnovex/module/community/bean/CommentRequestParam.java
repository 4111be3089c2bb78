/*
 * Mutable request body for posting a comment or a reply, filled through setters. Any field a
 * caller does not set keeps the Java default: 0 for the ids and the type, and null for content and
 * photo.
 */
package com.galnovex.module.community.bean;

/**
 * 评论接口，请求参数
 */
public class CommentRequestParam {

    private int businessId;//资讯/帖子id
    private int businessType;//评论类型
    private String content;
    private int toLevel1Id;//回复的一级评论
    private int toLevel2Id;//回复的二级评论
    /**
     * toUserid and userId are long, while the item and comment ids are int.
     */
    private long toUserid;//被回复的人
    private long userId;//评论人
    /**
     * Several images are joined into one string with commas, so two images "a.jpg" and "b.jpg"
     * give "a.jpg,b.jpg".
     */
    private String photo;//评论图片，多张以逗号分隔

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getToLevel1Id() {
        return toLevel1Id;
    }

    public void setToLevel1Id(int toLevel1Id) {
        this.toLevel1Id = toLevel1Id;
    }

    public int getToLevel2Id() {
        return toLevel2Id;
    }

    public void setToLevel2Id(int toLevel2Id) {
        this.toLevel2Id = toLevel2Id;
    }

    public long getToUserid() {
        return toUserid;
    }

    public void setToUserid(long toUserid) {
        this.toUserid = toUserid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
