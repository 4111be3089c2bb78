/*
 * Holds a push message's extra data: a native link, a web link and a business parameter string,
 * all read-only here.
 */
package com.galnovex.business.bean;

/**
 * @Des 推送消息附加数据
 */
public class MsgExtraBean {

    private String android_url;
    private String h5_url;
    private String biz_param; // key=value,key=value

    public String getAndroid_url() {
        return android_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getBiz_param() {
        return biz_param;
    }
}
