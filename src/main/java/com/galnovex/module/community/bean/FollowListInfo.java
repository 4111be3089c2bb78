/*
 * A page of content published by followed users. Each row carries an item id, a bizType that tells
 * a news item from a post, a content type, a title, a publish time and the publisher.
 */
package com.galnovex.module.community.bean;

import com.galnovex.business.bean.UserInfo;

import java.util.List;

/**
 * 关注的人发布的内容列表
 */
public class FollowListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * This id names either a news item or a post depending on bizType, so both values are
         * needed to open the row.
         */
        private int id;//资讯/帖子id
        private int bizType;//20161001 资讯 20161004 帖子
        private int contentType;//资讯类型
        private String title;
        private long publishTime;
        private UserInfo userInfo;//发布人

        public int getId() {
            return id;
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

        public long getPublishTime() {
            return publishTime;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
