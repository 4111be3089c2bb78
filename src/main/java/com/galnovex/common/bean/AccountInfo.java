/*
 * Holds the login response with getters and setters and no logic. Fields stay null or 0 until they
 * are set.
 */
package com.galnovex.common.bean;

/**
 * Login result: the token (jwt) and the user it belongs to.
 */
public class AccountInfo {
    private String jwt;
    /**
     * This is null if the response did not carry it, so callers check it before reading the user
     * fields.
     */
    private RDataBean rData;

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public RDataBean getRData() {
        return rData;
    }

    public void setRData(RDataBean rData) {
        this.rData = rData;
    }

    public static class RDataBean {
        /**
         * The id is a long rather than an int.
         */
        private long userId;
        private String telPhone;
        /**
         * 10041001 when this login registered a new user.
         */
        private int isNew;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public void setTelPhone(String telPhone) {
            this.telPhone = telPhone;
        }

        /**
         * Compare the value with 10041001 to detect a new registration. Any other value, including
         * the default 0, means an existing user.
         */
        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }
    }
}
