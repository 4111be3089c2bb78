/*
 * Backs the city picker: it loads the list of cities and looks up a province id by name through
 * the main API. The city list drives the view's empty and error states, while the province lookup
 * stores a non-empty id under spkey_province_id. That lookup always ends by dismissing progress
 * and calling getProvinceIdSucc, whether the request succeeded or failed.
 */
package com.galnovex.module.main.presenter.impl;

import android.text.TextUtils;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.api.IMainApi;
import com.galnovex.module.main.api.impl.MainApiImp;
import com.galnovex.module.main.bean.CityBean;
import com.galnovex.module.main.presenter.ICityPickPresenter;

import java.util.List;

public class CityPickPresenterImpl extends BasePresenterImp<ICityPickPresenter.ICityPickView, IMainApi> implements ICityPickPresenter {

    public CityPickPresenterImpl(ICityPickView view) {
        super(view);
    }

    @Override
    protected IMainApi getApi(ICityPickView view) {
        return new MainApiImp(view);
    }

    @Override
    public void getCityList() {
        api.getCityList(new HttpCallback<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> cityBeen) {
                // Calls showEmptyView before handing over the list, so the view's state is reset
                // first.
                view.showEmptyView(0);
                view.getCityListSucc(cityBeen);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // On failure the view gets the full response for its error display, and
                // getCityListSucc is not called.
                view.showErrorView(response);
            }
        });
    }

    @Override
    public void getProvinceId(String provinceName) {
        api.getProvinceId(provinceName, new HttpCallback<String>() {
            @Override
            public void onSuccess(String id) {
                // TextUtils.isEmpty covers both null and "", so an absent id leaves any previously
                // stored province id untouched.
                if (!TextUtils.isEmpty(id)) {
                    SPUtils.keepContent(ContextHelper.getContext(), "spkey_province_id", id);
                }
                view.dismissProgress();
                view.getProvinceIdSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Failure is routed through onSuccess with an empty id: nothing is stored, but
                // progress is still dismissed and getProvinceIdSucc still fires, so the view
                // continues either way.
                onSuccess("");
            }
        });
    }
}
