/*
 * Presenter behind the car-authorization form. Each method hands its arguments to an
 * AddCarAuthorApiImp built around the same view, together with a callback that runs when the
 * request finishes. On success, the view is called only while isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.IAddCarAuthorApi;
import com.galnovex.module.telematics.api.impl.AddCarAuthorApiImp;
import com.galnovex.module.telematics.presenter.IAddCarAuthorPresenter;

public class AddCarAuthorPresenterImp
extends BasePresenterImp<IAddCarAuthorPresenter.IAddCarAuthorView, IAddCarAuthorApi>
implements IAddCarAuthorPresenter{
    /**
     * The view goes to the base class constructor, and the callbacks below reach it through the
     * inherited view field.
     */
    public AddCarAuthorPresenterImp(IAddCarAuthorView addCarAuthorView) {
        super(addCarAuthorView);
    }

    /**
     * Supplies this presenter's api object, built around the same view, so the api and the
     * presenter serve one screen.
     */
    @Override
    protected IAddCarAuthorApi getApi(IAddCarAuthorView iAddCarAuthorView) {
        return new AddCarAuthorApiImp(iAddCarAuthorView);
    }

    /**
     *  添加车辆授权
     * @param accOid
     * @param toAccountMobile
     * @param toAccountName
     * @param roleCode
     * @param mark
     */
    @Override
    public void getAddCarAuthor(String accOid, String toAccountMobile, String toAccountName
            , String roleCode, String mark) {
        // The arguments are forwarded in the order the api expects: account, mobile, name, role,
        // then remark.
        api.getAddCarAuthorBack(accOid, toAccountMobile, toAccountName, roleCode, mark, new HttpCallback() {


            @Override
            public void onSuccess(Object o) {
                if(isAttachedView())
                view.getAddCarAuthorSucc();
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }

    /**
     *  取消授权
     * @param id
     */
    @Override
    public void getCancelCarAuthor(String id) {

        // The id is passed straight through, and the success callback ignores the response body.
        api.getCancelAuthor(id, new HttpCallback() {
            @Override
            public void onSuccess(Object list) {
                if(isAttachedView())
                view.getCancelCarSucc();
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }

    /**
     *  车辆上链
     * @param accOid
     * @param value1
     * @param value2
     * @param value3
     * @param value4
     * @param value5
     * @param value6
     * @param value7
     */
    @Override
    public void getCarStatus(String accOid, String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        // All eight strings are forwarded in the order received. In the interface that order is
        // device model, manufacturer, VIN, address id, payload, schema id, CAN id, and address
        // book id.
        api.getCarControl(accOid, value1, value2, value3, value4, value5, value6, value7, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }
}
