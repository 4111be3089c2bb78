/*
 * Contract for one recommend-activity detail screen: the presenter asks for an experience status
 * with no arguments, and the view receives it as a String.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

/**
 * 推荐活动详情
 */

public interface IRecommendActivityDetailPresenter extends IBasePresenter {

    void getExperienceStatus();

    interface IRecommendActivityDetailView extends IBaseView {
        void getExperienceStatusSucc(String experienceStatus);
    }
}
