/*
 * Holds one page of activity rows for ActivityAdapter. Each RowsBean carries the fields the
 * adapter binds, plus a list of interested users' avatars and the current user's interest status
 * as a code. interestedNum, each avatar and the status code have setters, so a row can be changed
 * in place and the adapter reads the new values on its next bind.
 */
package com.galnovex.module.community.bean;

import java.util.List;

/**
 * 活动列表
 */
public class ActivityListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int id;
        private int activityKind;//0 本版本可查看的活动
        private String activityTitle;
        private String listPic;
        private String activityAddress;
        private long activityStartTime;
        private int interestedNum;//感兴趣人数
        /**
         * ActivityAdapter iterates this list directly when it fills the avatar pile.
         */
        private List<InsterestedsListBean> insterestedsList;//感兴趣的人
        private InstreStatusBean instreStatus;//10041001 当前用户感兴趣

        public int getId() {
            return id;
        }

        public int getActivityKind() {
            return activityKind;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getListPic() {
            return listPic;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public int getInterestedNum() {
            return interestedNum;
        }

        public void setInterestedNum(int interestedNum) {
            this.interestedNum = interestedNum;
        }

        public List<InsterestedsListBean> getInsterestedsList() {
            return insterestedsList;
        }

        public InstreStatusBean getInstreStatus() {
            return instreStatus;
        }

        public static class InsterestedsListBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Status wrapper whose code ActivityAdapter compares with 10041001 to pick the interest
         * icon.
         */
        public static class InstreStatusBean {
            private int code;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }
    }
}
