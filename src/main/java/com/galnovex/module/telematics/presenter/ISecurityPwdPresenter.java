/*
 * Contract for a security-password screen. Its single presenter request is the same eight-string
 * car-chain call declared on IAddCarAuthorPresenter, and the result comes back as a success or
 * failure callback without data.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface ISecurityPwdPresenter extends IBasePresenter {


    /**
     *  车辆上链
     */
    void getCarStatus( String deviceModel, String manufacturer, String VIN
            , String addressId,String payload,String payloadSchemaId, String canID,String addressBookId);

    interface ISecurityPwdView extends IBaseView{


        /**
         *  车辆上链
         */
        void getCarStatusSucc();
        void getCarStatusFail();

    }
}
