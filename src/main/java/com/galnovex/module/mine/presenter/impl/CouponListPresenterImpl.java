/*
 * Presenter for coupon lists, with two overloads. One takes a CouponListParam and expects a
 * CouponBean. The other takes a page number and a list of status codes and expects a MyCouponBean.
 * The paged overload hands non-null results to getCouponListSucc and shows the empty view on
 * failure.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MyCouponBean;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.ICouponListPresenter;

import java.util.List;

public class CouponListPresenterImpl extends BasePresenterImp<ICouponListPresenter.ICouponListView,IMineApi> implements ICouponListPresenter{
    public CouponListPresenterImpl(ICouponListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(ICouponListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getCouponList(CouponListParam param) {
        api.getCouponList(param, new HttpCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
            }

            // Both dismissProgress and setRefreshComplete run here, so the spinner and the
            // pull-to-refresh started for this request both end.
            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.setRefreshComplete();
            }
        });
    }

    @Override
    public void getCouponList(int page, List<Integer> statusList) {
        api.getCouponList(page, statusList, new HttpCallback<MyCouponBean>() {
            @Override
            public void onSuccess(MyCouponBean data) {
                // A null body makes no view call at all, so neither a list nor the empty view is
                // shown.
                if(data != null){
                    view.getCouponListSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                // 显示空布局
                view.showEmptyView(0);
            }
        });
    }
}
