/*
 * Detail of one news article: the title, a summary and a title image for sharing, the comment
 * count, the viewer's favourite and follow states and a nested publisher. There are no setters, so
 * once a user favourites or follows, the caller has to keep the new state somewhere else or fetch
 * the detail again.
 */
package com.galnovex.module.community.bean;

/**
 * 资讯详情
 */
public class NewsDetailInfo {

    private String title;
    private String newsSummary;//摘要，分享用
    private String titleImage;//标题图，分享用
    private int contentType;//资讯类型
    private int commentNumber;
    private int storeStatus;//10041001 已收藏
    private int careStatus;//对发布人的关注状态 20201001~20201003
    private UserInfoBean userInfo;//发布人

    public String getTitle() {
        return title;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public int getContentType() {
        return contentType;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public int getCareStatus() {
        return careStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Its own nested publisher type rather than the shared UserInfo, with userType to mark
     * official accounts.
     */
    public static class UserInfoBean {
        private long id;
        private String nickname;
        private String avatar;
        private int userType;//20171002 官方认证

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getUserType() {
            return userType;
        }
    }
}
