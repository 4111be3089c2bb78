/*
 * Contract for password handling: sending an SMS code, changing a password with that code and the
 * old password, setting a password from a value and its confirmation, and logging in. Only the SMS
 * step has a failure callback on the view.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IChangePwdPresenter extends IBasePresenter {

    void getSmsCode();
    void changePwd(String codeStr,String oldPWd,String newPWd);

    void setPwd(String pwdStr ,String pwdConfirmStr);
    void login();
    interface IChangePwdView extends IBaseView{


        /**
         *  发送短信验证码
         */
        void getSmsCodeSucc();
        void getSmsCodeFail();
        /**
         *  修改密码成功
         */
        void changePwdSucc();

        /**
         *  设置密码成功
         */
        void setPwdSucc();


        void getLoginSucc(String token);
    }
}
