/*
 * One alert switch for one message type. id is boxed so it can stay null, while msgType and
 * isAlert are ints that default to 0, which is neither listed isAlert value.
 */
package com.galnovex.module.mine.bean;

/**
 * 消息提醒设置：isAlert 10031001 开，10031002 关；id 为空时不随请求发送
 */
public class MsgSettingBean {

    private Integer id;
    private int msgType;
    private int isAlert;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }
}
