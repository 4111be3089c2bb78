/*
 * Request body for reporting a post or a comment, filled through setters. It implements
 * Serializable and holds only ints and Strings, so it can go into an Intent or Bundle as a
 * Serializable extra.
 */
package com.galnovex.module.community.bean;

import java.io.Serializable;

/**
 * 举报接口，请求参数
 */
public class ReportParam implements Serializable {

    private int businessId;//被举报的帖子/评论id
    private int businessType;
    /**
     * The checked reasons are joined with commas, so two reasons "a" and "b" give "a,b".
     */
    private String type;//举报原因，多个以逗号分隔
    private String description;
    /**
     * For a reported comment, upBizId and upBizType name the item it belongs to; 0 means there is
     * no such item, and 0 is also the value when it is never set.
     */
    private int upBizId;//被举报评论所属的资讯/帖子，0 表示没有
    private int upBizType;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpBizId() {
        return upBizId;
    }

    public void setUpBizId(int upBizId) {
        this.upBizId = upBizId;
    }

    public int getUpBizType() {
        return upBizType;
    }

    public void setUpBizType(int upBizType) {
        this.upBizType = upBizType;
    }
}
