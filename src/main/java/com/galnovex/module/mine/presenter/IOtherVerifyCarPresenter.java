package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

/**
 * Two alternative checks for an engine code and vin: with an id number, or with a mobile and a code
 * from getAuthCode. getAuthCodeSucc receives that code as a String.
 */
public interface IOtherVerifyCarPresenter extends IBasePresenter {
    /**
     * 获取验证码
     */
    void getAuthCode(String phoneNo, int msgType);
    /**
     * 根据证件信息验证车辆列表
     */
    void verifyCarByCredential(String engineCode,String vin,String idNumber);

    /**
     * 根据手机号验证车辆列表
     */
    void verifyCarByMobile(String engineCode,String vin,String mobile,String authCode);

    interface IOtherVerifyCarView extends IBaseView{
        /**
         * 获取验证码成功
         */
        void getAuthCodeSucc(String code);
        /**
         * 根据证件信息验证车辆列表 成功
         */
        void verifyCarByCredentialSucc();
        /**
         * 根据手机号验证车辆列表 成功
         */
        void verifyCarByMobileSucc();

    }

}
