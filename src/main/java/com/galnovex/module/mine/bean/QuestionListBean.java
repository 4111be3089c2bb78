/*
 * Carries a flat record of string, boxed integer and long values, each private field reached only
 * through its own getter and setter pair with no checks, conversions or copying. The boxed Integer
 * fields read as null until set, while the three long fields read as 0, so callers can tell an
 * unset id or flag from a stored zero but cannot do the same for the long values.
 */
package com.galnovex.module.mine.bean;

public class QuestionListBean {

    /**
     * Five parallel string slots that are only stored and returned as given; nothing in this class
     * gives any one of them a meaning different from the others.
     */
    private String bizCode1;
    private String bizCode2;
    private String bizCode3;
    private String bizCode4;
    private String bizCode5;
    private Integer id;
    /**
     * Boxed, so an unset value is null, and unboxing it into an int at a call site throws
     * NullPointerException.
     */
    private Integer isDone;
    /**
     * Primitive long, so it defaults to 0, and that default is indistinguishable from an
     * explicitly stored 0; the same holds for the other two long fields.
     */
    private long qneBeginDate;
    private long qneEndDate;
    private String qneIcon;
    private Integer qneId;
    private String qneIntroduction;
    private String qneTitle;
    private Integer qneType;
    private String url;
    private long userSubmitDate;
    private String subTitle;

    /**
     * Returns the boxed value as stored, which may be null if setId was never called or was given
     * null.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Accepts null as well as any int, so no setter here guarantees a non-null value for later
     * reads.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getBizCode1() {
        return bizCode1;
    }

    public void setBizCode1(String bizCode1) {
        this.bizCode1 = bizCode1;
    }

    public String getBizCode2() {
        return bizCode2;
    }

    public void setBizCode2(String bizCode2) {
        this.bizCode2 = bizCode2;
    }

    public String getBizCode3() {
        return bizCode3;
    }

    public void setBizCode3(String bizCode3) {
        this.bizCode3 = bizCode3;
    }

    public String getBizCode4() {
        return bizCode4;
    }

    public void setBizCode4(String bizCode4) {
        this.bizCode4 = bizCode4;
    }

    public String getBizCode5() {
        return bizCode5;
    }

    public void setBizCode5(String bizCode5) {
        this.bizCode5 = bizCode5;
    }

    public String getQneIntroduction() {
        return qneIntroduction;
    }

    public void setQneIntroduction(String qneIntroduction) {
        this.qneIntroduction = qneIntroduction;
    }

    public Integer getQneId() {
        return qneId;
    }

    public void setQneId(Integer qneId) {
        this.qneId = qneId;
    }

    public Integer getIsDone() {
        return isDone;
    }

    public void setIsDone(Integer isDone) {
        this.isDone = isDone;
    }

    public Integer getQneType() {
        return qneType;
    }

    public void setQneType(Integer qneType) {
        this.qneType = qneType;
    }

    public String getQneTitle() {
        return qneTitle;
    }

    public void setQneTitle(String qneTitle) {
        this.qneTitle = qneTitle;
    }

    public long getQneBeginDate() {
        return qneBeginDate;
    }

    public void setQneBeginDate(long qneBeginDate) {
        this.qneBeginDate = qneBeginDate;
    }

    public long getQneEndDate() {
        return qneEndDate;
    }

    public void setQneEndDate(long qneEndDate) {
        this.qneEndDate = qneEndDate;
    }

    public long getUserSubmitDate() {
        return userSubmitDate;
    }

    public void setUserSubmitDate(long userSubmitDate) {
        this.userSubmitDate = userSubmitDate;
    }

    public String getQneIcon() {
        return qneIcon;
    }

    public void setQneIcon(String qneIcon) {
        this.qneIcon = qneIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
