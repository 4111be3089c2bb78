/*
 * Minimal detail of a post: a share image, the comment count, the favourite state and the poster.
 * The nested UserInfoBean holds only the poster's id, so the rest of the author's data has to come
 * from somewhere else.
 */
package com.galnovex.module.community.bean;

/**
 * 帖子详情
 */
public class PostDetailInfo {

    private String image;//分享图
    private int commentNumber;
    private int storeStatus;//10041001 已收藏
    private UserInfoBean userInfo;//发帖人

    public String getImage() {
        return image;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
