/*
 * Loads the service home screen from three independent requests: the menu list, the current user's
 * info and a paged dealer list. Each success hands its result straight to the view. The menu and
 * user requests ignore failures entirely, while the dealer request dismisses the view's progress
 * indicator on either outcome. Nothing is cached here, so every call issues a fresh request.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IServiceHomePresenter;

import java.util.List;

public class ServiceHomePresenterImpl
        extends BasePresenterImp<IServiceHomePresenter.IServiceHomeView, IServiceApi>
        implements IServiceHomePresenter{

    public ServiceHomePresenterImpl(IServiceHomeView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IServiceHomeView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getMenuList() {
        // No null check is made, so whatever the callback delivers, null included, reaches
        // getMenuListSucc.
        api.getServiceHomeMenuList(new HttpCallback<List<HomeMenuBean>>() {
            @Override
            public void onSuccess(List<HomeMenuBean> data) {
                view.getMenuListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getUserInfo() {
        api.getCurrentUserInfo(new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The user info is forwarded unchecked, and a failed request leaves the view
                // without any callback.
                view.getUserInfoSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getDealerPageList(DealerListParam param) {
        api.getDealerPageList(param, new HttpCallback<DealerListData>() {
            @Override
            public void onSuccess(DealerListData data) {
                // This getDealerPageList uses the same API call as the rescue screen but ends
                // progress here instead of calling showEmptyView.
                view.dismissProgress();
                view.getDealerListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
