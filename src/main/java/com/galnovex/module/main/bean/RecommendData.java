/*
 * Home feed rows mixing news, posts and activities in one RowsBean type. bizType selects the kind
 * and bizId the item. The start time, address, sign-up count and status describe activities, while
 * the view and comment counts describe news and posts.
 */
package com.galnovex.module.main.bean;

import com.galnovex.business.bean.UserInfo;

import java.util.List;

/**
 * @Des 首页推荐列表（资讯、帖子、活动）
 */
public class RecommendData {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;
        private UserInfo userInfo;
        private long publishTime;
        private long browseNumber;
        private long commentNumber;
        private String imgUrl;
        private int bizType; // 20161001 资讯, 20161004 帖子, 20161007 活动
        private int bizId;
        private int contentType;
        private String thirdPartLink;
        /**
         * A long, like publishTime.
         */
        private long activityStartTime;
        private String activityAddress;
        private int signNum;
        private int activityStatus; // 10071001 未开始, 10071002 报名中, 10071003 报名结束

        public String getTitle() {
            return title;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public long getBrowseNumber() {
            return browseNumber;
        }

        public long getCommentNumber() {
            return commentNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getBizType() {
            return bizType;
        }

        public int getBizId() {
            return bizId;
        }

        public int getContentType() {
            return contentType;
        }

        public String getThirdPartLink() {
            return thirdPartLink;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public int getSignNum() {
            return signNum;
        }

        public int getActivityStatus() {
            return activityStatus;
        }
    }
}
