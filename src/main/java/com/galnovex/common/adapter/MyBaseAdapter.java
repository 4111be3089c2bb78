/*
 * Contract for a paged list adapter: replace or append data, report load-more end or completion,
 * and register a load-more listener.
 */
package com.galnovex.common.adapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

public interface MyBaseAdapter {

    public void setNewDatas(List list);

    public void addNewData(List list);

    public void loadMoreEnd();

    public void loadMoreComplete();

    public void setOnLoadMoreListener(OnLoadMoreListener requestLoadMoreListener);
}
