package com.galnovex.module.community.presenter;

import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.ActivityListInfo;

/**
 * 活动列表
 */

public interface IActivityListPresenter extends IBasePresenter {

    /**
     * The page number is passed straight through, and the result comes back in getActivityListSucc
     * or getActivityListFailed.
     */
    void getActivityListInfo(int page);
    void addOrCancelInterest(int activityId,int position);
    void getCurrentUserInfo();

    interface IActivityListView extends IBaseView {

        void getActivityListSucc(ActivityListInfo activityListInfo);
        void getActivityListFailed();
        /**
         * It takes the new interest status and the row position, so the view can update that one
         * row without reloading.
         */
        void addOrCancelInterestSucc(int interestStatus,int position);
        void getCurrentUserInfoSucc(UserInfo userInfo);
        void getCurrentUserInfoFailed();
    }
}
