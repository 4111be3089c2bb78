/*
 * Loads car models and the recommend activity detail, asks for a verify code for a phone, and
 * submits a RecommendGiftParam, each through a CommunityApiImp bound to the view. Only
 * getVerifyCode checks isAttachedView, and the other callbacks call view directly. On failure, car
 * models and commit only dismiss progress, and the detail request does nothing.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.RecommendActivityDetailBean;
import com.galnovex.module.community.bean.RecommendGiftParam;
import com.galnovex.module.community.presenter.IRecommendActivityPresenter;

import java.util.List;

public class RecommendActivityPresenterImpl extends BasePresenterImp<IRecommendActivityPresenter.IRecommendActivityView, ICommunityApi> implements IRecommendActivityPresenter {

    public RecommendActivityPresenterImpl(IRecommendActivityView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IRecommendActivityView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getCarModelList() {
        api.getCarModelList(new HttpCallback<List<CarModelBean>>() {
            @Override
            public void onSuccess(List<CarModelBean> list) {
                view.getCarModelListSucc(list);
            }

            @Override
            public void onFailure(HttpResponse error) {
                // A failed load only hides the progress indicator, so getCarModelListSucc is not
                // called and no error view is shown.
                view.dismissProgress();
            }
        });
    }

    /**
     * phone and codeType go to the api unchanged. Either outcome reaches the view only while it is
     * attached, so a late reply after leaving the screen is dropped.
     */
    @Override
    public void getVerifyCode(String phone, int codeType) {
        api.getVerifyCode(phone, codeType, new HttpCallback<String>() {
            @Override
            public void onSuccess(String content) {
                if (isAttachedView()) {
                    view.getVerifyCodeSucc(content);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.getVerifyCodeFailed();
                }
            }
        });
    }

    @Override
    public void commit(RecommendGiftParam param) {
        // The callback is raw, so onSuccess receives a plain Object that is discarded; commitSucc
        // takes no data.
        api.commitRecommendActivity(param, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.commitSucc();
            }

            @Override
            public void onFailure(HttpResponse httpHandle) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getRecommendActivityDetail() {
        api.getRecommendActivityDetail(new HttpCallback<RecommendActivityDetailBean>() {
            @Override
            public void onSuccess(RecommendActivityDetailBean recommendActivityDetailBean) {
                view.getRecommendActivityDetailSucc(recommendActivityDetailBean);
            }

            @Override
            public void onFailure(HttpResponse res) {
            }
        });
    }
}
