/*
 * Verifies a car by one of two routes: a mobile number with an auth code requested for it through
 * getAuthCode, or an identity number. Both routes also send the engine code and vin. Each callback
 * reaches the view only while isAttachedView() is true, and every failure callback is empty. The
 * code does not make getAuthCode run before verifyCarByMobile; authCode is whatever string the
 * caller passes.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IOtherVerifyCarPresenter;

public class OtherVerifyCarPresenterImp extends BasePresenterImp<IOtherVerifyCarPresenter.IOtherVerifyCarView, IMineApi> implements IOtherVerifyCarPresenter {

    public OtherVerifyCarPresenterImp(IOtherVerifyCarView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IOtherVerifyCarView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getAuthCode(String mobile, int type) {
        api.getAuthCode(mobile, type, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isAttachedView()) {
                    // The String returned by the server is handed to the view unchanged.
                    view.getAuthCodeSucc(data);
                }
            }

            // With no failure handling, a failed request leaves the view with no callback at all.
            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void verifyCarByMobile(String engineCode, String vin, String mobile, String authCode) {
        // This route sends the engine code, the vin, the mobile and the auth code.
        api.verifyCarByMobile(engineCode, vin, mobile, authCode, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.verifyCarByMobileSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    /**
     * The credential route needs no auth code: engineCode, vin and idNumber are sent as given.
     */
    @Override
    public void verifyCarByCredential(String engineCode, String vin, String idNumber) {
        api.verifyCarByCredential(engineCode, vin, idNumber, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.verifyCarByCredentialSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

}
