/*
 * One row of the pick-up charge rules, a title and its content. Unlike the reply beans it has
 * setters, so rows can be built in code.
 */
package com.galnovex.module.service.bean;

/**
 * 取送车收费规则的一行：左侧标题、右侧内容
 */
public class PickupChargeItemBean {
    private String title;
    private String content;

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
}
