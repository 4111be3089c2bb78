/*
 * Supplies the load-more footer for the list adapter library. getRootView inflates a single
 * layout, and each state getter returns one child of that layout by id. The base class shows or
 * hides these children to signal loading, complete, end or failure.
 */
package com.galnovex.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.R;

/**
 * 列表加载更多的底部视图：加载中、加载失败(点击重试)、加载完成、没有更多
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflated with attachToRoot false because the adapter's view holder adds the view to the
        // list itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.ll_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.fl_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.fl_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.fl_load_more_fail);
    }
}
