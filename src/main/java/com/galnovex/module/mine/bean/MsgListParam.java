/*
 * Query body pairing one message type with a list of status codes, so several states can be
 * requested in one call.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 消息列表查询参数：消息类型及要查的状态
 */
public class MsgListParam {

    private int msgType;
    private List<Integer> status;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }
}
