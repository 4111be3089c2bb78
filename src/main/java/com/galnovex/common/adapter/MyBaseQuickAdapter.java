/*
 * Base for BaseQuickAdapter list adapters that sends list replacement and paging signals to the
 * library's load-more module. Subclasses supply only the item binding in convert.
 */
package com.galnovex.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.view.CustomLoadMoreView;

import java.util.List;

public abstract class MyBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements LoadMoreModule {

    public MyBaseQuickAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Every subclass gets the custom load-more footer view when it is constructed.
        getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
    }

    public void setNewDatas(List<T> list) {
        // Defaults to false, so load-more is not enabled when the new page does not fill the
        // screen.
        setNewDatas(list, false);
    }

    public void setNewDatas(List<T> list, boolean isEnable) {
        // The flag is set first, then the whole list is replaced.
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(isEnable);
        super.setList(list);
    }

    public void loadMoreEnd() {
        getLoadMoreModule().loadMoreEnd();
    }

    public void loadMoreComplete() {
        getLoadMoreModule().loadMoreComplete();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener requestLoadMoreListener) {
        getLoadMoreModule().setOnLoadMoreListener(requestLoadMoreListener);
    }

    /**
     * Subclasses bind one item to its view holder here.
     */
    @Override
    protected abstract void convert(K helper, T item);
}
