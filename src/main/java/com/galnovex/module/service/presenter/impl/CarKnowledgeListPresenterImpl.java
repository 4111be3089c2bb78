/*
 * Fetches one page of car knowledge entries, filtered by a content string, and hands the resulting
 * bean to the view. On failure it dismisses progress and shows an error view built from the
 * response.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.CarKnowledgeBean;
import com.galnovex.module.service.presenter.ICarKnowledgeListPresenter;

public class CarKnowledgeListPresenterImpl extends BasePresenterImp<ICarKnowledgeListPresenter.ICarKnowledgeListView, IServiceApi> implements ICarKnowledgeListPresenter {

    public CarKnowledgeListPresenterImpl(ICarKnowledgeListView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(ICarKnowledgeListView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getKnowledgeList(int page, int pageSize, String content) {
        // page, pageSize and content go to the API as given, with no range or null check here.
        api.getKnowledgeList(page, pageSize, content, new HttpCallback<CarKnowledgeBean>() {
            @Override
            public void onSuccess(CarKnowledgeBean o) {
                // On success, showEmptyView(0) runs before the data is delivered, even when the
                // page holds entries, and the bean is passed on unchanged.
                view.showEmptyView(0);
                view.getKnowledgeListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.showErrorView(response);
            }
        });
    }
}
