/*
 * Loads dealers in two forms from the same DealerListParam: a plain list and a paged
 * DealerListData. It also saves edited user info. Both dealer loads end in getDealerListSucc, so
 * the view must offer that method for both result types, and both show the empty view with 0 on
 * failure. modifyUserInfo hands back the object it was given, not anything from the response.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IDealerListPresenter;

import java.util.List;

public class DealerListPresenterImpl extends BasePresenterImp<IDealerListPresenter.IDealerListView, IServiceApi> implements IDealerListPresenter {

    public DealerListPresenterImpl(IDealerListView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IDealerListView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getDealerList(DealerListParam param) {
        api.getDealerList(param, new HttpCallback<List<DealerListBean>>() {
            @Override
            public void onSuccess(List<DealerListBean> o) {
                view.getDealerListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void getDealerPageList(DealerListParam param) {
        api.getDealerPageList(param, new HttpCallback<DealerListData>() {
            @Override
            public void onSuccess(DealerListData o) {
                // Unlike getDealerList, the paged call also calls showEmptyView(0) before
                // delivering the data.
                view.showEmptyView(0);
                view.getDealerListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void modifyUserInfo(final UserInfo userInfo) {
        api.modifyUserInfo(userInfo, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.modifyUserInfoSucc(userInfo);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
