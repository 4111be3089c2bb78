/*
 * Contract for the news list: the presenter loads one page by number, and the view gets the list
 * data or a failure that carries no details.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.NewsListInfo;

/**
 * 新闻资讯列表
 */

public interface INewsListPresenter extends IBasePresenter {

    void getNewsListData(int page);

    interface INewsListView extends IBaseView {
        void setNewsData(NewsListInfo newsListInfo);
        void setNewsDataFailed();
    }
}
