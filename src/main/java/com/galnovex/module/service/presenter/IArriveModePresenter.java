/*
 * Pairs three presenter requests with view callbacks: getProvinceList answers through
 * getProvinceListSucc with a code string, while getVerifyCode and verifyCode each report either
 * Succ or Failed. Both verify calls take a phone and a verifyType.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IArriveModePresenter extends IBasePresenter {

    interface IArriveModeView extends IBaseView {
        void getProvinceListSucc(String code);
        void getVerifyCodeSucc();
        void getVerifyCodeFailed();
        void verifyCodeSucc();
        void verifyCodeFailed();
    }

    void getProvinceList();

    void getVerifyCode(String phone, int verifyType);

    void verifyCode(String phone, String code, int verifyType);
    }
