/*
 * Paged list of news items loaded through the presenter, opening each item's detail on tap.
 * doNetWork and load-more ask the presenter for page pageNum, and the presenter replies through
 * setNewsData or setNewsDataFailed. Third-party items open in a web view at their external link,
 * while the others open NewsDetailActivity with their id and content type.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerFragment;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.NewsRecyclerAdapter;
import com.galnovex.module.community.bean.NewsListInfo;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.INewsListPresenter;
import com.galnovex.module.community.presenter.impl.NewsListPresenterImp;

/**
 * 资讯列表子fragment
 */
public class NewsListFragment extends BaseRecyclerFragment<INewsListPresenter> implements
    INewsListPresenter.INewsListView {

  @Override
  protected MyBaseQuickAdapter getRecyclerAdapter() {
    return new NewsRecyclerAdapter(R.layout.item_recycler_news_list2, null);
  }

  @Override
  public void initParam(Bundle bundle) {

  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {
    recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsListInfo.RowsBean newsInfo = (NewsListInfo.RowsBean) adapter.getData().get(position);
        int businessId = newsInfo.getId();
        int newsType = newsInfo.getContentType();
        // Third-party items are shown in a web view titled from resources, so their business id is
        // not passed on.
        if (CommunityConstants.NEWS_TYPE_THIRD == newsType) {
          // 跳转第三方资讯详情
          startActivity(new Intent(mContext, WebviewActivity.class)
              .putExtra("param_title", getString(R.string.title_news_detail))
              .putExtra("param_url", newsInfo.getThirdPartLink())
          );
        } else {
          // 跳转自己的资讯详情
          startActivity(new Intent(mContext, NewsDetailActivity.class)
              .putExtra("business_id", businessId)
              .putExtra("news_type", newsType)
          );
        }
      }
    });

    recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Incremented before the request, so after page 1 the next load asks for page 2.
        pageNum++;
        presenter.getNewsListData(pageNum);
      }
    });
  }

  @Override
  public void doNetWork() {
    presenter.getNewsListData(pageNum);
  }

  @Override
  public void setNewsData(NewsListInfo newsList) {
    setPageData(newsList.getRows());
  }

  @Override
  public void setNewsDataFailed() {
    // Both the pull-to-refresh indicator and load-more are ended, so a failed first or later page
    // leaves no spinner running.
    setRefreshComplete();
    recyclerAdapter.loadMoreEnd();
  }

  @Override
  protected INewsListPresenter getPresenter() {
    return new NewsListPresenterImp(this);
  }

  @Override
  public void onRefreshBegin() {
    // Refresh starts over from page 1 before requesting.
    pageNum = 1;
    doNetWork();
  }
}
