/*
 * Shows a paged recommendation feed and opens each item's detail screen according to its business
 * type. pageNum is the 1-based page cursor: load-more raises it before requesting, a refresh sets
 * it back to 1, and getRecommendListSucc uses it to choose between replacing the list, appending
 * to it, showing the empty view or ending paging.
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
import com.galnovex.module.community.adapter.RecommendAdapter;
import com.galnovex.module.community.bean.RecommendData;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.IRecommendPresenter;
import com.galnovex.module.community.presenter.impl.RecommendPresenterImp;

public class RecommendListFragment extends BaseRecyclerFragment<IRecommendPresenter> implements IRecommendPresenter.IRecommendView {
    /**
     * Page number of the last request; starts at 1 and is read by getRecommendListSucc to tell a
     * first page from a later one.
     */
    private int pageNum = 1;

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new RecommendAdapter(R.layout.item_recycler_recommend, null);
    }

    @Override
    protected IRecommendPresenter getPresenter() {
        return new RecommendPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so getRecommendListSucc sees pageNum > 1 and
                // appends, e.g. after the first page the next call asks for page 2.
                pageNum++;
                presenter.getRecommendList(pageNum);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // business_id goes into the bundle for every type; types matching no case below
                // open nothing.
                RecommendData.RowsBean rowsBean = (RecommendData.RowsBean) recyclerAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("business_id", rowsBean.getBizId());
                switch (rowsBean.getBizType()) {
                    case CommunityConstants.BUSINESS_TYPE_NEWS:
                        // third-party content opens in a web view
                        if(CommunityConstants.NEWS_TYPE_THIRD == rowsBean.getContentType()){
                            startActivity(new Intent(mContext, WebviewActivity.class)
                                    .putExtra("param_title", getString(R.string.title_news_detail))
                                    .putExtra("param_url", rowsBean.getThirdPartLink()));
                        }else {
                            // Non-third-party news keeps its content type so the news detail route
                            // can tell the kinds apart.
                            bundle.putInt("news_type", rowsBean.getContentType());
                            startActivity("/community/news/detail",bundle);
                        }

                        break;
                    case CommunityConstants.BUSINESS_TYPE_POST:
                        startActivity("/community/post/detail",bundle);
                        break;
                    // Business type 20161007 opens the activity detail route.
                    case 20161007:
                        startActivity("/community/active/detail",bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getRecommendList(pageNum);
    }

    @Override
    public void onRefreshBegin() {
        // Back to the first page so the result replaces the list instead of being appended.
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void getRecommendListSucc(RecommendData recommendData) {
        setRefreshComplete();
        if (recommendData != null && recommendData.getRows() != null && !recommendData.getRows().isEmpty()) {
            // The first page replaces whatever the list held, and later pages are appended.
            if (pageNum > 1) {
                recyclerAdapter.addData(recommendData.getRows());
            } else {
                recyclerAdapter.setNewDatas(recommendData.getRows());
            }
            recyclerAdapter.loadMoreComplete();
        } else {
            // An empty first page means no data at all and shows the empty view, while an empty
            // later page only ends paging.
            if (pageNum == 1) {
                showEmptyView(1);
            } else {
                recyclerAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getRecommendListFailed() {
        // The refresh indicator is stopped and paging ends; pageNum is not moved back.
        setRefreshComplete();
        recyclerAdapter.loadMoreEnd();
    }
}
