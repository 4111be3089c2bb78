/*
 * Declares the contract for changing, setting and resetting a password and for logging in
 * afterwards, with a nested view for the outcomes.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.AccountInfo;

public interface ISetPwdPresenter extends IBasePresenter {
    //修改密码接口
    void modifyPwd(String oldPwd, String newPwd);
    //设置密码接口
    void setPwd(String pwd);
    //重置密码接口
    void resetPwd(String phone, String pwd);
    //登录接口
    void login(LoginParam param);
    //登录接口
    void login(String newAccount, String newPassword, int accountType, String code);

    interface ISetPwdView extends IBaseView {
        void modifyPwdSucc();
        void setPwdSucc();
        void resetPwdSucc();
        void resetPwdFailed();
        void loginSucc(AccountInfo accountInfo);
        /**
         * Takes no response argument, unlike the login view's loginFailed, so the view cannot
         * inspect the error.
         */
        void loginFailed();
    }
}
