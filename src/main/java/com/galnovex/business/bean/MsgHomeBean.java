/*
 * Holds the message home data: an overall unread count and a list of groups, each with a type, its
 * own unread count, latest content and send time. Only the per-group count has a setter, so a
 * caller can change one group's count while unReadMsgCount stays as filled.
 */
package com.galnovex.business.bean;

import java.util.List;

/**
 * @Des 消息首页：未读总数与各类消息分组
 */
public class MsgHomeBean {

    private int unReadMsgCount;
    private List<MsgGroupsBean> msgGroups;

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public List<MsgGroupsBean> getMsgGroups() {
        return msgGroups;
    }

    public static class MsgGroupsBean {

        private int msgType;
        private int cnt; // 未读数
        private String content;
        private long sendDate;

        public int getMsgType() {
            return msgType;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public String getContent() {
            return content;
        }

        public long getSendDate() {
            return sendDate;
        }
    }
}
