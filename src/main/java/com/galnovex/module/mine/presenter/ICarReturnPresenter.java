/*
 * Defines the contract for verifying a returned registered car: the presenter requests a code for
 * phoneNo and an int type, fetches province abbreviations, and submits phone, code and type. The
 * province list reaches the view as one String rather than a list, and code requests have both
 * success and failure callbacks.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface ICarReturnPresenter extends IBasePresenter {
    /**
     * 获取验证码
     */
    void getVerifyCode(String phoneNo,int type);
    /**
     * 获取省简写
     */
    void getProvinceList();
    /**
     * 验证退回注册的车辆
     */
    void verifyCode(String phoneNo,String authCode,int type);

    interface ICarReturnView extends IBaseView{
        /**
         * 获取验证码成功
         */
        void getVerifyCodeSucc();
        /**
         * 获取验证码失败
         */
        void getVerifyCodeFailed();
        /**
         * 获取省简写成功
         */
        void getProvinceListSucc(String provinceList);
        /**
         * 验证退回注册的车辆 成功
         */
        void verifyCodeSucc();

    }

}
