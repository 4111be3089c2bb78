/*
 * Presenter for the personal home screen: it loads the user info, the bound car list, the total
 * score and the unread message count, and it handles daily sign-in and its status. Each method
 * makes one request whose callback reports to the view. Only the user-info and car-list callbacks
 * check isAttachedView first. The car-list callbacks end the pull-to-refresh on both outcomes, and
 * the score and sign-in failures close the progress indicator.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.TotalScoreBean;
import com.galnovex.module.mine.presenter.IMineHomePresenter;

import java.util.ArrayList;

public class MineHomePresenterImp extends BasePresenterImp<IMineHomePresenter.IMineHomeView,IMineApi> implements IMineHomePresenter {

    public MineHomePresenterImp(IMineHomeView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMineHomeView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getUserInfo() {
        // Both outcomes reach the view, success with the UserInfo and failure through
        // getUserInfoFailed, but only while the view is attached.
        api.getCurrentUserInfo(new HttpCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (isAttachedView()) {
                    view.getUserInfoSucc(userInfo);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.getUserInfoFailed();
                }
            }
        });
    }

    @Override
    public void getCarList() {
        api.getCarList(new HttpCallback<ArrayList<CarDetailBean>>() {

            @Override
            public void onSuccess(ArrayList<CarDetailBean> carList) {
                if (isAttachedView()) {
                    view.setRefreshComplete();
                    view.getCarListSucc(carList);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.setRefreshComplete();
                    view.getCarListFailed();
                }
            }
        });
    }

    @Override
    public void getTotalScore() {
        // dismissProgress runs on both outcomes, and on success it runs before getTotalScoreSucc
        // receives the score bean.
        api.getTotalScore(new HttpCallback<TotalScoreBean>() {
            @Override
            public void onSuccess(TotalScoreBean scoreBean) {
                view.dismissProgress();
                view.getTotalScoreSucc(scoreBean);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getUnreadMsgCount() {
        // A failed count request leaves the view untouched.
        api.getUnreadMsgCount(new HttpCallback<MsgHomeBean>() {
            @Override
            public void onSuccess(MsgHomeBean bean) {
                view.getUnreadMsgCountSucc(bean);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void signIn() {
        api.signIn(new HttpCallback<String>() {
            @Override
            public void onSuccess(String scoreNum) {
                // The reply is the number of points earned, as a string. With "5" the toast reads
                // 签到成功，+5积分 (sign-in succeeded, +5 points). With "0", or any value
                // NumberUtils.parseInt does not turn into a positive number, only 签到成功 is shown.
                String msg = "签到成功";
                if (NumberUtils.parseInt(scoreNum)>0) {
                    msg = "签到成功，+" + scoreNum + "积分";
                }

                // The toast appears before signInSucc. Success does not call dismissProgress here;
                // only failure does.
                view.showCenterToast(msg);
                view.signInSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void querySignInStatus() {
        // The status string is passed through unparsed, and the view interprets its values.
        api.querySignInStatus(new HttpCallback<String>() {

            @Override
            public void onSuccess(String status) {
                view.querySignInStatusSucc(status);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }


}
