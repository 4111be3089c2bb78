/*
 * Declares no fields of its own. The nested bean holds one grant's create, begin and end times, a
 * cancel flag, and the grantee's id, name and phone, all readable through getters only.
 */
package com.galnovex.module.telematics.response;

/**
 * 车辆授权记录
 */
public class AuthorRecorderReponse {

    /**
     * 一条授权：createTime 为毫秒时间戳字符串，beginTime / endTime 为 yyyyMMddHHmmss，
     * endTime 为空表示永久授权；toUserId 是被授权人的手机号。
     */
    public static class GrantRoleVOsBean {
        /**
         * Kept as a String, so a caller must parse the millisecond timestamp itself.
         */
        private String createTime;
        private String beginTime;
        private String endTime;
        /**
         * Defaults to false when never set.
         */
        private boolean isCancel;
        private String toUserId;
        private String userName;
        private String phone;

        public String getCreateTime() {
            return createTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
