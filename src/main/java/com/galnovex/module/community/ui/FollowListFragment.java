/*
 * Shows the signed-in user's followed news and post items as a paged list, or a login prompt
 * instead when no one is signed in. doNetWork decides which of the two is visible and asks the
 * presenter for page pageNum. The presenter answers through getFollowListSucc, which hands rows to
 * the base class paging, or getFollowListFailed, which ends load-more. pageNum is shared state:
 * load-more increments it before each request, while pull-to-refresh and the login, logout or
 * follow-change events reset it to 1.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.FollowAdapter;
import com.galnovex.module.community.bean.FollowListInfo;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.IFollowListPresenter;
import com.galnovex.module.community.presenter.impl.FollowListPresenterImp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表fragment
 */

public class FollowListFragment extends BaseRecyclerFragment<IFollowListPresenter> implements
    IFollowListPresenter.IFollowListView {
  /**
   * Login prompt container, visible only while signed out; doNetWork swaps it with recyclerView.
   */
  private LinearLayout llLogin;
  private TextView tvLogin;

  @Override
  public int bindLayout() {
    return R.layout.layout_recycler_view;
  }

  @Override
  protected int getRecyclerId() {
    return R.id.recyclerView;
  }

  @Override
  protected MyBaseQuickAdapter getRecyclerAdapter() {
    return new FollowAdapter(R.layout.item_recycler_follow_list, null);
  }

  @Override
  public void initParam(Bundle bundle) {

  }

  @Override
  public void initView(View contentView) {
    super.initView(contentView);
    llLogin = (LinearLayout) contentView.findViewById(R.id.ll_login);
    tvLogin = (TextView) contentView.findViewById(R.id.tv_login);
  }

  @Override
  public void initData() {
    // Sets what the base class shows when the list is empty, with an empty third text.
    setEmptyData(R.drawable.img_follow_empty, getString(R.string.follow_content_empty), "");
  }

  @Override
  public void onViewClick(View v) {
    if (R.id.tv_login == v.getId()) {
      AccountUtils.goLogin(mContext);
    }
  }

  @Override
  public void initListener() {

    // Paired with the unregister in onDestroy; without that, the default bus would keep a
    // reference to this fragment after it is destroyed.
    EventBus.getDefault().register(this);
    tvLogin.setOnClickListener(this);
    recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FollowListInfo.RowsBean followInfo = (FollowListInfo.RowsBean) adapter.getData().get(position);

        // Routes by business type: news opens NewsDetailActivity unless it is third-party news, in
        // which case the tap does nothing here; posts open PostDetailActivity with their title;
        // any other type is ignored.
        int bizType = followInfo.getBizType();
        switch (bizType){
          case CommunityConstants.BUSINESS_TYPE_NEWS:
            //资讯
            int contentType =followInfo.getContentType();
            if (CommunityConstants.NEWS_TYPE_THIRD != contentType) {
              startActivity(new Intent(mContext, NewsDetailActivity.class)
                  .putExtra("business_id", followInfo.getId())
                  .putExtra("news_type", followInfo.getContentType()));
            }
            break;
          case CommunityConstants.BUSINESS_TYPE_POST:
            //日志
            startActivity(new Intent(mContext, PostDetailActivity.class)
                .putExtra("business_id", followInfo.getId())
                .putExtra("forum_post_title", followInfo.getTitle())
            );
            break;
          default:
            break;
        }



      }
    });
    recyclerAdapter.addChildClickViewIds(R.id.iv_avatar, R.id.tv_follow);

    recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The page number is advanced before the request, so the first load-more after page 1 asks
        // for page 2.
        pageNum++;
        presenter.getFollowList(pageNum);
      }
    });
  }

  @Override
  public void doNetWork() {
    if (AccountUtils.isLogin()) {
      llLogin.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      presenter.getFollowList(pageNum);
    } else {
      // When signed out no request is made; the list is hidden rather than cleared.
      showEmptyView(View.VISIBLE);
      llLogin.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  protected IFollowListPresenter getPresenter() {
    return new FollowListPresenterImp(this);
  }

  @Override
  public void getFollowListSucc(FollowListInfo followListInfo) {
    // A null response or null rows is ignored, leaving the list and load-more state as they were.
    if (followListInfo != null && followListInfo.getRows() != null) {
      setPageData(followListInfo.getRows());
    }
  }

  @Override
  public void getFollowListFailed() {
    // Any failure, on the first page or a later one, ends load-more for this list.
    recyclerAdapter.loadMoreEnd();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    switch (event.getMsg()) {
      case "event_login":
      case "event_logout":
      case "event_follow_changed":
        // All three events restart from page 1 behind a progress indicator; doNetWork then shows
        // either the list or the login prompt for the new sign-in state.
        showProgress();
        pageNum = 1;
        doNetWork();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRefreshBegin() {
    // Reset before reloading so a refresh pages again from the first page.
    pageNum = 1;
    doNetWork();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
