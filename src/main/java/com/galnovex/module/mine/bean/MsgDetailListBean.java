/*
 * Holds one message row: id, title, body, send time, three link fields, a parameter string and a
 * status code. It has no logic, so choosing among url, androidUrl and h5Url and splitting bizParam
 * is left to the code that reads it.
 */
package com.galnovex.module.mine.bean;

/**
 * 消息列表项，status 20691001 为未读；androidUrl/h5Url 为点击后的跳转，bizParam 为 "k=v,k=v" 参数
 */
public class MsgDetailListBean {

    private int msgId;
    private String title;
    private String content;
    /**
     * Primitive long, so a missing send time reads as 0 rather than null.
     */
    private long sendTime;
    private String url;
    private String androidUrl;
    private String h5Url;
    /**
     * With the k=v,k=v form, splitting on commas and then on the first '=' gives the pairs, e.g.
     * "a=1,b=2" gives a→1 and b→2.
     */
    private String bizParam;
    /**
     * An int, so a missing status reads as 0, which is not the unread code.
     */
    private int status;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
