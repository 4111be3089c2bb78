/*
 * Loads one activity's detail and submits a sign-up through the community API, passing each
 * successful result to the activity-detail view. getApi wraps the same view in a CommunityApiImp,
 * and each request reports back asynchronously through an HttpCallback. The view is touched only
 * while isAttachedView() is true, so a reply that arrives after the view has gone is dropped.
 * Neither failure handler calls the view.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.ActivityDetailInfo;
import com.galnovex.module.community.presenter.IActivityDetailPresenter;

public class ActivityDetailPresenterImp extends BasePresenterImp<IActivityDetailPresenter.IActivityDetailView, ICommunityApi>
        implements IActivityDetailPresenter {
    public ActivityDetailPresenterImp(IActivityDetailPresenter.IActivityDetailView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IActivityDetailPresenter.IActivityDetailView view) {
        return new CommunityApiImp(view);
    }

    /**
     * The activity id goes to the request unchanged, and on success the parsed ActivityDetailInfo
     * is passed to the view as it is.
     */
    @Override
    public void getActivityDetail(int activityId) {
        api.getActivityDetail(activityId, new HttpCallback<ActivityDetailInfo>() {
            @Override
            public void onSuccess(ActivityDetailInfo info) {
                if (isAttachedView()) {
                    view.getActivityDetailSucc(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * The sign-up reply body is not read; a success only tells the view that the sign-up went
     * through.
     */
    @Override
    public void signUp(int signUpId) {
        api.signUp(signUpId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.signUpSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

}
