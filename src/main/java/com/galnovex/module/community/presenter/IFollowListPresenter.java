/*
 * Contract for the follow list: the presenter loads one page by number, and the view gets the list
 * data or a failure that carries no details.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.FollowListInfo;

/**
 * 关注列表
 */

public interface IFollowListPresenter extends IBasePresenter {

    void getFollowList(int page);

    interface IFollowListView extends IBaseView {

        void getFollowListSucc(FollowListInfo followListInfo);
        void getFollowListFailed();
    }
}
