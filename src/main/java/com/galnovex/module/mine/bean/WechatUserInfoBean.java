/*
 * A single-field holder whose unionid stays null until set.
 */
package com.galnovex.module.mine.bean;

/**
 * 微信授权码换得的用户信息，绑定时只用到 unionid
 */
public class WechatUserInfoBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
