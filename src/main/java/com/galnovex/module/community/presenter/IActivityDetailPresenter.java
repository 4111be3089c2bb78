/*
 * Contract for the activity detail screen: the presenter loads one activity by id or signs up for
 * it, and the nested view gets the detail info or a sign-up success callback.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.ActivityDetailInfo;

/**
 * 活动详情
 */

public interface IActivityDetailPresenter extends IBasePresenter {

    void getActivityDetail(int activityId);
    void signUp(int activityid);

    interface IActivityDetailView extends IBaseView {
        void getActivityDetailSucc(ActivityDetailInfo activityDetailInfo);
        void signUpSucc();
    }
}
