/*
 * Loads the user's bound cars as an ArrayList of CarDetailBean and calls dismissProgress on the
 * view for either outcome, but only while isAttachedView() is true.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IMyCarsPresenter;

import java.util.ArrayList;

public class MyCarsPresenterImp extends BasePresenterImp<IMyCarsPresenter.IMyCarsView, IMineApi> implements IMyCarsPresenter {

    public MyCarsPresenterImp(IMyCarsView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMyCarsView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getCarList() {
        api.getCarList(new HttpCallback<ArrayList<CarDetailBean>>() {
            @Override
            public void onSuccess(ArrayList<CarDetailBean> data) {
                if (isAttachedView()) {
                    // dismissProgress runs before getCarListSuc on success and alone on failure,
                    // so a failed load makes no error call and no list update.
                    view.dismissProgress();
                    view.getCarListSuc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.dismissProgress();
                }
            }
        });
    }

}
