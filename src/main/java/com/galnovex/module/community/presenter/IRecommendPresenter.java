/*
 * Contract for the home recommend list: the presenter loads one page by number, and the view gets
 * the page data or a failure that carries no details.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.RecommendData;

/**
 * 推荐列表
 */

public interface IRecommendPresenter extends IBasePresenter {

    void getRecommendList(int page);

    interface IRecommendView extends IBaseView {
        void getRecommendListSucc(RecommendData recommendData);
        void getRecommendListFailed();
    }
}
