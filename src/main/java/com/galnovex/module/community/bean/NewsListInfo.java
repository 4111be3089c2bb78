/*
 * A page of news rows. Each row has a title, an image, a content type, a publish time, a view
 * count and thirdPartLink for outside articles.
 */
package com.galnovex.module.community.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int id;
        private String title;
        private String titleImage;
        private int contentType;//资讯类型
        private String thirdPartLink;//第三方资讯链接
        private long publishTime;
        /**
         * The view count is a long, while the id is an int.
         */
        private long browseNumber;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public int getContentType() {
            return contentType;
        }

        public String getThirdPartLink() {
            return thirdPartLink;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public long getBrowseNumber() {
            return browseNumber;
        }
    }
}
