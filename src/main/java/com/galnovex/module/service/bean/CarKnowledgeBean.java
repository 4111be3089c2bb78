/*
 * Holds one page of car-knowledge articles parsed from a reply. Only the rows array is kept, and
 * each row carries an id, a title, a publish time, two counters and an image reference.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 汽车知识分页列表
 */
public class CarKnowledgeBean {

    /**
     * Has no setter, so it stays null unless deserialization fills it.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int id;
        private String title;
        private long publishTime;
        /**
         * Both counters are long, so totals above Integer.MAX_VALUE still fit.
         */
        private long praiseNumber;
        private long viewNum;
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public long getPraiseNumber() {
            return praiseNumber;
        }

        public long getViewNum() {
            return viewNum;
        }

        public String getImg() {
            return img;
        }
    }
}
