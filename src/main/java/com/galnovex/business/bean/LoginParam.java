/*
 * Collects login request fields through setters only; nothing in the class reads them back.
 */
package com.galnovex.business.bean;

/**
 * @Des 登录参数
 */
public class LoginParam {

    private String phone;
    /**
     * Expects the value already hashed, per its comment. setPassword stores the string exactly as
     * given and does no hashing of its own.
     */
    private String password; // md5
    private String checkCode;
    private int signInType; // 20381001 验证码，20381002 密码，20381003 微信绑定
    /**
     * unionId and openId are plain strings stored as given.
     */
    private String unionId;
    private String openId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
