/*
 * Presenter for a maintenance order detail screen: it loads the order by id and, separately, a
 * coupon list for a CouponListParam. Both callbacks close the progress indicator first, on success
 * and on failure, and on success then hand the bean to the view. No isAttachedView check is made.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean;
import com.galnovex.module.mine.presenter.IMaintenanceOrderDetailPresneter;

public class MaintenanceOrderDetailPresenterImpl extends BasePresenterImp<IMaintenanceOrderDetailPresneter.IMaintenanceOrderDetailView, IMineApi> implements IMaintenanceOrderDetailPresneter {

    public MaintenanceOrderDetailPresenterImpl(IMaintenanceOrderDetailView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMaintenanceOrderDetailView view) {
        return new MineApiImp(view);
    }

    @Override
    public void queryMaintenanceOrderDetail(int id) {
        // The id is forwarded unchanged. A failure only closes the progress indicator and sends no
        // error callback to the view.
        api.queryMaintenanceOrderDetail(id, new HttpCallback<MaintenanceOrderDetailBean>() {
            @Override
            public void onSuccess(MaintenanceOrderDetailBean bean) {
                view.dismissProgress();
                view.queryMaintenanceOrderDetailSucc(bean);
            }
            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getCouponList(CouponListParam param) {
        api.getCouponList(param, new HttpCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean bean) {
                // Because progress is closed before getCouponListSucc, the indicator is gone even
                // if the view's handler throws.
                view.dismissProgress();
                view.getCouponListSucc(bean);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
