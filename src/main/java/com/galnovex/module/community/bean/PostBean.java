/*
 * One forum post in a list, with the author id, the comment count, the viewer's follow state
 * toward the author and the author's UserInfo.
 */
package com.galnovex.module.community.bean;

import com.galnovex.business.bean.UserInfo;

/**
 * 论坛帖子（列表项）
 */
public class PostBean {

    private int id;
    private String title;
    private long userId;//发帖人
    /**
     * It is held as a String, and since it doubles as the paging cursor, a caller passes the value
     * of the last row shown to load the next page.
     */
    private String lastReplyDate;//最后回复时间，也是下一页的游标
    private int commentNumber;
    private int careStatus;//对发帖人的关注状态 20201001~20201003
    private UserInfo userInfo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public String getLastReplyDate() {
        return lastReplyDate;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getCareStatus() {
        return careStatus;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
