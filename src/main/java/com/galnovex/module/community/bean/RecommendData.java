/*
 * A page of recommended rows mixing news, posts and activities in one row type, where bizType
 * selects the kind and bizId the item. module.main.bean has a RecommendData with the same simple
 * name and more fields, so imports must name the right package.
 */
package com.galnovex.module.community.bean;

import com.galnovex.business.bean.UserInfo;

import java.util.List;

/**
 * 推荐内容列表（资讯、帖子、活动）
 */
public class RecommendData {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * bizId identifies an item only together with bizType.
         */
        private int bizId;
        private int bizType;//20161001 资讯, 20161004 帖子, 20161007 活动
        private int contentType;
        private String thirdPartLink;
        private String title;
        private long publishTime;
        private long browseNumber;
        private String imgUrl;
        private UserInfo userInfo;

        public int getBizId() {
            return bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public int getContentType() {
            return contentType;
        }

        public String getThirdPartLink() {
            return thirdPartLink;
        }

        public String getTitle() {
            return title;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public long getBrowseNumber() {
            return browseNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
