/*
 * Read-only description of a comment as passed from an H5 page: the comment, its author, the item
 * it belongs to, its kind through businessType, and toLevel1Id.
 */
package com.galnovex.module.community.bean;

/**
 * H5页面传来的评论信息（长按/更多）
 */
public class CommentInfoH5 {

    private int id;
    private long userId;//评论人
    private int businessId;//所属资讯/帖子id
    private int businessType;//20161002/20161005 一级评论，20161003/20161006 回复
    private int toLevel1Id;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getToLevel1Id() {
        return toLevel1Id;
    }
}
