/*
 * Supplies a MineApiImp built from the view through getApi; modifyLicense hands bindId and
 * licenseNo to that API with a callback whose two branches each reach the view only while
 * isAttachedView() is true.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IModifyLicensePresenter;

/**
 * Presenter for changing a car's licence plate; it forwards both arguments to the mine API and
 * reports only success or failure to the view.
 */
public class ModifyLicensePresenterImp extends BasePresenterImp<IModifyLicensePresenter.IModifyLicenseView,IMineApi> implements IModifyLicensePresenter {

    public ModifyLicensePresenterImp(IModifyLicenseView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IModifyLicenseView view) {
        // Each presenter gets its own MineApiImp, built from the same view it serves.
        return new MineApiImp(view);
    }

    @Override
    public void modifyLicense(int bindId, String licenseNo) {
        api.modifyLicense(bindId, licenseNo, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                // The reply body is ignored, and when isAttachedView() is false the reply is
                // dropped, so neither view method runs.
                if (isAttachedView()) {
                    view.modifyLicenseSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.modifyLicenseFailed();
                }
            }
        });
    }

}
