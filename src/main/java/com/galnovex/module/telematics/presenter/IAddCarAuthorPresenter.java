/*
 * Contract between a screen that grants or cancels another account's access to a car and the
 * presenter that performs those requests. Each presenter request has a matching success and
 * failure callback pair on IAddCarAuthorView. getCarStatus takes eight strings, which an
 * implementation passes on as the body of a car-chain request.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IAddCarAuthorPresenter extends IBasePresenter {


    /**
     *  添加车辆授权
     */
    void getAddCarAuthor( String accOid, String toAccountMobile, String toAccountName
            , String roleName, String remark);

    /**
     *  取消授权
     */
    void getCancelCarAuthor( String id);
    /**
     *  车辆上链
     */
    void getCarStatus( String deviceModel, String manufacturer, String VIN
            , String addressId,String payload,String payloadSchemaId, String canID,String addressBookId);

    interface IAddCarAuthorView extends IBaseView{


        /**
         *  添加车辆授权
         */
        void getAddCarAuthorSucc();
        void getAddCarAuthorFail();

        /**
         *  取消授权
         */
        void getCancelCarSucc();
        void getCancelCarFail();
        /**
         *  车辆上链
         */
        void getCarStatusSucc();
        void getCarStatusFail();

    }
}
