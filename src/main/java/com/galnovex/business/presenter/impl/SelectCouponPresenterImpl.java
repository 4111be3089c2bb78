/*
 * Implements the coupon presenter on top of BasePresenterImp. getApi supplies a CommonApiImpl
 * bound to the view, and the inherited api and view fields are used in every method. Each request
 * is forwarded to the matching ICommonApi call with an HttpCallback, and the callback reports back
 * through the view.
 */
package com.galnovex.business.presenter.impl;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.business.api.ICommonApi;
import com.galnovex.business.bean.SelectCouponBean;
import com.galnovex.business.bean.SelectCouponParam;
import com.galnovex.business.presenter.ISelectCouponPresenter;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;

import java.util.List;

public class SelectCouponPresenterImpl extends BasePresenterImp<ISelectCouponPresenter.ISelectCouponView, ICommonApi>
        implements ISelectCouponPresenter{

    public SelectCouponPresenterImpl(ISelectCouponPresenter.ISelectCouponView view) {
        super(view);
    }

    @Override
    protected ICommonApi getApi(ISelectCouponPresenter.ISelectCouponView view) {
        return new CommonApiImpl(view);
    }

    @Override
    public void getCouponList(int page,SelectCouponParam param) {
        api.queryAvailableCoupon(page, param, new HttpCallback<SelectCouponBean>() {
            @Override
            public void onSuccess(SelectCouponBean bean) {
                // showEmptyView(0) runs on success and on failure, so the view's state is reset
                // whatever the outcome. getCouponListSucc is called only when a non-null bean
                // arrives; a null bean just resets the view.
                view.showEmptyView(0);
                if (bean != null) {
                    view.getCouponListSucc(bean);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void useCoupon(List<String> list) {
        api.useCoupon(list, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }

    @Override
    public void writeOffCoupon(List<String> list) {
        api.writeOffCoupon(list, new HttpCallback() {

            @Override
            public void onSuccess(Object result) {
                // The write-off result is not read; success and failure both only call
                // showEmptyView(0).
                view.showEmptyView(0);
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                view.showEmptyView(0);
            }
        });
    }


}
