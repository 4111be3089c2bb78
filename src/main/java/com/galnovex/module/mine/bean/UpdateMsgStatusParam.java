/*
 * Holds three boxed Integer fields behind int accessors; each getter unboxes, so reading a field
 * before its setter runs throws NullPointerException.
 */
package com.galnovex.module.mine.bean;

public class UpdateMsgStatusParam {

    private Integer msgId;
    private Integer msgType;
    private Integer status;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
