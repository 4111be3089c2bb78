/*
 * Holds one page of car owners as a list of rows, each with a user id, nickname, avatar and follow
 * state. Only careStatus has a setter, so a caller can change the follow state of a row in place
 * after a follow or unfollow without fetching the list again.
 */
package com.galnovex.module.community.bean;

import java.util.List;

/**
 * 车主列表
 */
public class CarOwnerListInfo {

    /**
     * getRows returns this list itself, not a copy, so changes a caller makes to it change this
     * object.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private long id;//用户id
        private String nickname;
        private String avatar;
        private int careStatus;//20201001 未关注 20201002 已关注 20201003 互相关注

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCareStatus() {
            return careStatus;
        }

        public void setCareStatus(int careStatus) {
            this.careStatus = careStatus;
        }
    }
}
