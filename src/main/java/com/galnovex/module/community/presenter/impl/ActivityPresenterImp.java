/*
 * Drives the paged activity list: it fetches a page, toggles interest in one activity and loads
 * the current user, forwarding each outcome to the list view. Every call goes through the
 * CommunityApiImp built from the view. Every callback checks isAttachedView() before touching the
 * view, so replies that arrive after the view detaches are discarded. On a list load the view gets
 * showEmptyView(0) before the data on success, and showErrorView with the raw response before
 * getActivityListFailed on failure.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.ActivityListInfo;
import com.galnovex.module.community.presenter.IActivityListPresenter;

public class ActivityPresenterImp extends BasePresenterImp<IActivityListPresenter.IActivityListView, ICommunityApi>
        implements IActivityListPresenter {
    public ActivityPresenterImp(IActivityListPresenter.IActivityListView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IActivityListPresenter.IActivityListView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getActivityListInfo(int page) {
        api.getActivityListInfo(page, new HttpCallback<ActivityListInfo>() {
            @Override
            public void onSuccess(ActivityListInfo info) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.getActivityListSucc(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.showErrorView(response);
                    view.getActivityListFailed();

                }
            }
        });
    }

    /**
     * position is final so the anonymous callback can capture it. It is not sent to the server but
     * handed back so the view can update the right row. The reply body is parsed as a decimal int,
     * so a body of "1" for row 4 gives addOrCancelInterestSucc(1, 4), and a non-numeric body
     * throws NumberFormatException inside onSuccess.
     */
    @Override
    public void addOrCancelInterest(int activityId, final int position) {
        api.addOrCancelInterest(activityId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.addOrCancelInterestSucc(Integer.parseInt(s), position);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * Unlike the interest toggle, a failed user lookup is reported to the view through
     * getCurrentUserInfoFailed.
     */
    @Override
    public void getCurrentUserInfo() {
        api.getCurrentUserInfo(new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (isAttachedView()){
                    view.getCurrentUserInfoSucc(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()){
                    view.getCurrentUserInfoFailed();
                }
            }
        });
    }
}
