/*
 * Loads pages of the car-owner list and follows a listed owner, forwarding the results to the
 * car-owner list view. Requests run through the CommunityApiImp built from the view, and callbacks
 * touch the view only while isAttachedView() is true. A list load calls showEmptyView(0) before
 * the data on success, and showErrorView before getCarOwnerListFailed on failure.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.CarOwnerListInfo;
import com.galnovex.module.community.presenter.ICarOwnerListPresenter;

public class ICarOwnerListPresenterImp extends BasePresenterImp<ICarOwnerListPresenter.ICarOwnerListView, ICommunityApi>
        implements ICarOwnerListPresenter {
    public ICarOwnerListPresenterImp(ICarOwnerListPresenter.ICarOwnerListView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(ICarOwnerListPresenter.ICarOwnerListView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getCarOwnerList(int page) {
        api.getCarOwnerList(page, new HttpCallback<CarOwnerListInfo>() {
            @Override
            public void onSuccess(CarOwnerListInfo info) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.getCarOwnerListSucc(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.showErrorView(response);
                    view.getCarOwnerListFailed();
                }
            }
        });
    }

    /**
     * The follow reply is parsed as an int and returned with the row position, so a body of "1"
     * for row 5 gives followSucc(1, 5). A non-numeric body is caught: its stack trace is printed
     * and the view is left unchanged.
     */
    @Override
    public void follow(long id, final int position) {
        api.follow(id, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()){
                    try {
                        view.followSucc(Integer.parseInt(s), position);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
