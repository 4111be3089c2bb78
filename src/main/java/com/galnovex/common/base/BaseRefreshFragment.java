/*
 * Replaces the fragment content with a pull-to-refresh layout that holds getRecyclerContentView(),
 * using the helper shared with BaseRefreshActivity. The layout is created in onCreateView and kept
 * in swipeRefreshLayout, and setRefreshComplete closes its header.
 */
package com.galnovex.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.common.view.CustomPtrFrameLayout;

/**
 * Fragment counterpart of BaseRefreshActivity: getRecyclerContentView() in a pull-to-refresh
 * layout that calls onRefreshBegin().
 */
public abstract class BaseRefreshFragment<P extends IBasePresenter> extends BaseFragment<P> implements ISwipeRefreshView {
    protected CustomPtrFrameLayout swipeRefreshLayout;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        swipeRefreshLayout = BaseRefreshActivity.createRefreshLayout(mContext, getRecyclerContentView(), this);
        return swipeRefreshLayout;
    }

    @Override
    public View getRecyclerContentView() {
        // Inflated with no parent, so the layout root's layout_* attributes are not applied.
        return View.inflate(mContext, bindLayout(), null);
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }

    @Override
    public void setRefreshComplete() {
        // This needs the view to exist already, because swipeRefreshLayout is null before
        // onCreateView.
        swipeRefreshLayout.refreshComplete();
    }
}
