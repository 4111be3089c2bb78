/*
 * Contract for news detail: the presenter loads one item by id, and the view receives it; this
 * view declares no failure callback of its own.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.NewsDetailInfo;

/**
 * 资讯详情
 */

public interface INewsDetailPresenter extends IBasePresenter {

    void getNewsDetail(int newsId);

    interface INewsDetailView extends IBaseView {
        void setNewsDetail(NewsDetailInfo newsDetail);
    }
}
