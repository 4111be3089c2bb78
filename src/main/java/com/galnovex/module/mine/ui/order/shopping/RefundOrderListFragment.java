/*
 * Shows a paged list of after-sale orders and opens the after-sale progress screen for a tapped
 * row. Pages come from the presenter: page 1 replaces the list and later pages append. The
 * fragment registers with EventBus in initListener and unregisters in onDestroy, and an
 * "event_refund_cancel" message reloads the list from page 1.
 */
package com.galnovex.module.mine.ui.order.shopping;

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
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.AfterSaleOrderAdapter;
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean;
import com.galnovex.module.mine.bean.AfterSaleOrderListBean;
import com.galnovex.module.mine.presenter.IRefundOrderListPresenter;
import com.galnovex.module.mine.presenter.impl.RefundOrderListPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundOrderListFragment extends BaseRecyclerFragment<IRefundOrderListPresenter> implements IRefundOrderListPresenter.IRefundOrderListView {

    /**
     * 1-based page index. Load-more increments it, a refresh resets it to 1, and getOrderListSucc
     * reads it to decide between replacing and appending.
     */
    private int pageNum = 1;
    private LinearLayout llNoOrder;

    @Override
    public int bindLayout() {
        return R.layout.fragment_refund_order_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_refund_order;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new AfterSaleOrderAdapter(R.layout.item_order_list, null);
    }

    @Override
    protected IRefundOrderListPresenter getPresenter() {
        return new RefundOrderListPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        llNoOrder = view.findViewById(R.id.ll_none_order);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.no_data_text);
    }

    @Override
    public void initListener() {
        // Without this registration onMessageEvent receives nothing. onDestroy undoes it.
        EventBus.getDefault().register(this);
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                presenter.getOrderList(pageNum);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AfterSaleOrderDetailBean bean = ((AfterSaleOrderDetailBean) adapter.getData().get(position));
                // Passes the row's order id to the progress screen under business_id.
                startActivity(new Intent(mContext,
                        AfterSaleProgressActivity.class).putExtra("business_id", bean.getOrderId()));
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getOrderList(pageNum);
    }

    @Override
    public void onRefreshBegin() {
        pageNum = 1;
        doNetWork();
    }


    @Override
    public void getOrderListSucc(AfterSaleOrderListBean mData) {
        // A null or empty reply on page 1 shows the empty view. On a later page it ends load-more
        // and leaves the existing rows in place.
        if (mData == null || mData.getRows() == null
                || mData.getRows().isEmpty()) {
            if (pageNum == 1) {
                //暂无数据
                recyclerView.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
            } else {
                recyclerAdapter.loadMoreEnd();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
            // Page 1 replaces the rows so a refresh drops stale entries. Later pages append.
            if (pageNum > 1) {
                recyclerAdapter.addData(mData.getRows());
            } else {
                recyclerAdapter.setNewDatas(mData.getRows());
            }
            recyclerAdapter.loadMoreComplete();
        }
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly. Messages other than
     * "event_refund_cancel" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("event_refund_cancel".equals(messageEvent.getMsg())) {
            onRefreshBegin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
