/*
 * Gathers what a drive appointment needs, namely car models, a province code and a verify code,
 * then commits a DriveAppointmentParam, reporting a message on success or a bare failure. Unlike
 * IArriveModeView, this view's getVerifyCodeSucc receives the code string itself.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.DriveAppointmentParam;

import java.util.List;

public interface ITestDrivePresenter extends IBasePresenter {

    interface ITestDriveView extends IBaseView {
        void getCarModelListSucc(List<CarModelBean> carModelBeanList);
        void getProvinceListSucc(String code);
        void getVerifyCodeSucc(String verifyCode);
        void getVerifyCodeFailed();
        void commitAppointmentSucc(String message);
        void commitAppointmentFailed();
    }

    void getCarModelList();

    void getProvinceList();

    void getVerifyCode(String phone, int verifyType);

    void commitAppointment(DriveAppointmentParam param);
    }
