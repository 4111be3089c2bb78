/*
 * Holds a record of int and string values plus a list of nested entries, with the outer type and
 * the nested type both extending CommonBean and so carrying whatever that base class adds. Each
 * accessor stores or returns its field directly. The answerInfo list is held by reference, so a
 * caller that changes the list it passed in or got back also changes what this bean holds. The int
 * fields default to 0, the strings and the list to null, until their setters run.
 */
package com.galnovex.module.mine.bean;

import com.galnovex.business.bean.CommonBean;

import java.util.List;

public class QuestionnaireDetailBean extends CommonBean {

    /**
     * An int here, while each nested entry declares answer as a String; the two are separate
     * fields and nothing converts between them.
     */
    private int answer;
    private int qneId;
    private int qneVersion;
    private int qtId;
    private String qtName;
    private int qtnId;
    private String qtnTitle;
    private String remark;
    private int status;
    /**
     * Parallel to lastAnswer on each nested entry; the bean keeps both independently and never
     * copies one into the other.
     */
    private String lastAnswer;
    private int lastQtnNo;
    /**
     * Null until setAnswerInfo runs; the getter does not substitute an empty list, so callers
     * iterating it must check for null.
     */
    private List<AnswerInfoBean> answerInfo;

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getQneId() {
        return qneId;
    }

    public void setQneId(int qneId) {
        this.qneId = qneId;
    }

    public int getQneVersion() {
        return qneVersion;
    }

    public void setQneVersion(int qneVersion) {
        this.qneVersion = qneVersion;
    }

    public int getQtId() {
        return qtId;
    }

    public void setQtId(int qtId) {
        this.qtId = qtId;
    }

    public String getQtName() {
        return qtName;
    }

    public void setQtName(String qtName) {
        this.qtName = qtName;
    }

    public int getQtnId() {
        return qtnId;
    }

    public void setQtnId(int qtnId) {
        this.qtnId = qtnId;
    }

    public String getQtnTitle() {
        return qtnTitle;
    }

    public void setQtnTitle(String qtnTitle) {
        this.qtnTitle = qtnTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AnswerInfoBean> getAnswerInfo() {
        return answerInfo;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that list are visible through
     * getAnswerInfo.
     */
    public void setAnswerInfo(List<AnswerInfoBean> answerInfo) {
        this.answerInfo = answerInfo;
    }

    public String getLastAnswer() {
        return lastAnswer;
    }

    public void setLastAnswer(String lastAnswer) {
        this.lastAnswer = lastAnswer;
    }

    public int getLastQtnNo() {
        return lastQtnNo;
    }

    public void setLastQtnNo(int lastQtnNo) {
        this.lastQtnNo = lastQtnNo;
    }

    /**
     * Static nested class, so entries can be built without an outer instance; each entry is its
     * own CommonBean subclass with fields separate from the outer ones.
     */
    public static class AnswerInfoBean extends CommonBean{

        private String answer;
        private int answerId;
        private int answerNo;
        private int qtnId;
        /**
         * Its accessors are isChecked and setChecked, so JavaBeans introspection names this
         * property checked rather than isChecked; it defaults to false.
         */
        private boolean isChecked;
        private int forwardQtnNo;
        private String lastAnswer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public int getAnswerNo() {
            return answerNo;
        }

        public void setAnswerNo(int answerNo) {
            this.answerNo = answerNo;
        }

        public int getQtnId() {
            return qtnId;
        }

        public void setQtnId(int qtnId) {
            this.qtnId = qtnId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getForwardQtnNo() {
            return forwardQtnNo;
        }

        public void setForwardQtnNo(int forwardQtnNo) {
            this.forwardQtnNo = forwardQtnNo;
        }

        public String getLastAnswer() {
            return lastAnswer;
        }

        public void setLastAnswer(String lastAnswer) {
            this.lastAnswer = lastAnswer;
        }
    }
}
