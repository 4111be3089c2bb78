/*
 * Presenter for the password screens. Each public method forwards its arguments to one account API
 * call and maps the asynchronous HttpCallback result onto a single success or failure method of
 * ISetPwdView. Results from the login and resetPwd calls reach the view only while
 * isAttachedView() is true. The setPwd and modifyPwd callbacks call the view directly. No state is
 * kept beyond the inherited view and api.
 */
package com.galnovex.module.main.presenter.impl;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.main.api.IAccountApi;
import com.galnovex.module.main.api.impl.AccountApiImp;
import com.galnovex.module.main.presenter.ISetPwdPresenter;

public class SetPwdPresenterImp extends BasePresenterImp<ISetPwdPresenter.ISetPwdView, IAccountApi> implements ISetPwdPresenter{

    public SetPwdPresenterImp(ISetPwdView view) {
        super(view);
    }

    @Override
    protected IAccountApi getApi(ISetPwdView view) {
        return new AccountApiImp(view);
    }

    @Override
    public void login(String account, String password, int loginType, String verifyCode) {
        api.login(account, password, loginType, "", verifyCode, new HttpCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo result) {
                if (isAttachedView()) {
                    view.loginSucc(result);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.loginFailed();
                }
            }
        });
    }

    @Override
    public void login(LoginParam param) {
        api.login(param, new HttpCallback<AccountInfo>() {

            @Override
            public void onSuccess(AccountInfo result) {
                if (isAttachedView()) {
                    view.loginSucc(result);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.loginFailed();
                }
            }
        });
    }

    @Override
    public void setPwd(String account) {
        // Success reports setPwdSucc(), while failure reports through resetPwdFailed(), the same
        // view method that the reset flow uses.
        api.setPwd(account, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                view.setPwdSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.resetPwdFailed();
            }
        });
    }

    @Override
    public void resetPwd(String phone, String pwd) {
        api.resetPwd(phone, pwd, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isAttachedView()) {
                    view.resetPwdSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.resetPwdFailed();
                }
            }
        });
    }

    @Override
    public void modifyPwd(String old, String pwd) {
        // On failure only the progress indicator is dismissed; the view gets no separate failure
        // call.
        api.modifyPwd(old, pwd, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                view.modifyPwdSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
