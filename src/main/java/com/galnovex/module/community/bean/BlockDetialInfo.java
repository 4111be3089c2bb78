/*
 * Read-only holder for a forum board header: the board name, post and member counts, and a list of
 * users with avatar and type.
 */
package com.galnovex.module.community.bean;

import java.util.List;

/**
 * 论坛版块详情（帖子列表头部）
 */
public class BlockDetialInfo {

    private String blockName;
    private long articleNumber;//帖子数
    private int userCount;//车友数
    /**
     * Users shown in the header, each with an avatar and a raw userType code.
     */
    private List<UserListBean> userList;

    public String getBlockName() {
        return blockName;
    }

    public long getArticleNumber() {
        return articleNumber;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String avatar;
        private int userType;//20171002 官方认证

        public String getAvatar() {
            return avatar;
        }

        public int getUserType() {
            return userType;
        }
    }
}
