/*
 * Read-only holder for an activity's detail fields; every field has a getter and none has a
 * setter.
 */
package com.galnovex.module.community.bean;

/**
 * 活动详情
 */
public class ActivityDetailInfo {

    private String activityTitle;
    private String listPic;//列表图，分享用
    private CodeBean isSign;//10041001 已报名
    private CodeBean signStatus;//报名状态 10091001~10091005
    /**
     * Same unit as currentTime, so signStartTime − currentTime is the wait in milliseconds by the
     * server's clock, e.g. 60000 for one minute.
     */
    private long signStartTime;//报名开始时间（毫秒）
    private long currentTime;//服务器当前时间（毫秒）

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getListPic() {
        return listPic;
    }

    public CodeBean getIsSign() {
        return isSign;
    }

    public CodeBean getSignStatus() {
        return signStatus;
    }

    public long getSignStartTime() {
        return signStartTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Wraps a single int code; isSign and signStatus carry their status in it.
     */
    public static class CodeBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
