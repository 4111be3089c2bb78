/*
 * Sends a month plus a set of car-state strings to the api's getCarControl call. The view is then
 * told whether the request succeeded or failed, with no payload either way. Callbacks reach the
 * view only while isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.ISecurityPwdApi;
import com.galnovex.module.telematics.api.impl.SecurityPwdApiImp;
import com.galnovex.module.telematics.presenter.ISecurityPwdPresenter;

public class SecurityPwdPresentImp  extends BasePresenterImp<ISecurityPwdPresenter.ISecurityPwdView, ISecurityPwdApi> implements ISecurityPwdPresenter {
    public SecurityPwdPresentImp(ISecurityPwdView view) {
        super(view);
    }

    @Override
    protected ISecurityPwdApi getApi(ISecurityPwdView view) {
        // Each call builds a new SecurityPwdApiImp around the given view.
        return new SecurityPwdApiImp(view);
    }

    @Override
    public void getCarStatus(String month, String carTheftdetection, String carControlState, String centralControlLockState,
                             String rfDoorSts, String rrDoorSts, String lfDoorSts, String lrDoorSts) {

        // All eight strings are forwarded in the order received. Because they share one type, a
        // swapped argument still compiles and is passed on unnoticed.
        api.getCarControl(month, carTheftdetection, carControlState, centralControlLockState, rfDoorSts, rrDoorSts, lfDoorSts, lrDoorSts, new HttpCallback(){

            @Override
            public void onSuccess(Object result) {
                if(isAttachedView()){
                    view.getCarStatusSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if(isAttachedView()){
                    view.getCarStatusFail();
                }
            }
        });

    }
}
