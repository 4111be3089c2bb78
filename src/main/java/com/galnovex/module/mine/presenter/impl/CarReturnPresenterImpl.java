/*
 * Presenter for a phone-code flow plus province loading: getVerifyCode asks the server to send a
 * code, verifyCode checks the code the user typed, and getProvinceList fetches the provinces as a
 * JSON string. verifyCode takes the phone number and type along with the code. All callbacks call
 * the view without an isAttachedView check.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.ICarReturnPresenter;

public class CarReturnPresenterImpl extends BasePresenterImp<ICarReturnPresenter.ICarReturnView,IMineApi> implements ICarReturnPresenter {

    public CarReturnPresenterImpl(ICarReturnView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(ICarReturnView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getVerifyCode(String phoneNo, int type) {
        api.getVerifyCode(phoneNo, type, new HttpCallback<String>() {

            // The returned string is not passed on; the view is told only that the request
            // succeeded.
            @Override
            public void onSuccess(String code) {
                view.getVerifyCodeSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getVerifyCodeFailed();
            }
        });
    }

    @Override
    public void verifyCode(String phoneNo, String code, int type) {
        api.verifyCode(phoneNo, code, type, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.verifyCodeSucc();
            }

            // A failed check makes no view call, not even dismissProgress.
            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getProvinceList() {
        api.getProvinceList(new HttpCallback<String>() {

            // The province data stays a raw JSON string, and parsing it is left to the view.
            @Override
            public void onSuccess(String jsonCity) {
                view.getProvinceListSucc(jsonCity);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
