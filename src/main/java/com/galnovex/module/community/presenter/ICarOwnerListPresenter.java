/*
 * Contract for the car-owner list: the presenter loads one page or follows a user, and the view
 * receives the page data, a failure, or the new follow status with its row.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.CarOwnerListInfo;

/**
 * 车主说
 */

public interface ICarOwnerListPresenter extends IBasePresenter {

    void getCarOwnerList(int page);
    void follow(long userId,int position);

    interface ICarOwnerListView extends IBaseView {
        void getCarOwnerListSucc(CarOwnerListInfo carOwnerListInfo);
        void getCarOwnerListFailed();
        /**
         * The position matches the one passed to follow, so the view can change that one row.
         */
        void followSucc(int followStatus,int position);
    }
}
