/*
 * Shows a paged list of car owners with a follow button on each row. The title comes from the
 * "forum_block_name" extra, or the car_owner string when that is empty. pageNum grows on each
 * load-more and resets to 1 on refresh. getCarOwnerListSucc replaces the list for page 1 and
 * appends for later pages. Follow taps go to the presenter for logged-in users, and followSucc
 * stores the returned code on the row.
 */
package com.galnovex.module.community.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.CarFansAdapter;
import com.galnovex.module.community.bean.CarOwnerListInfo;
import com.galnovex.module.community.presenter.ICarOwnerListPresenter;
import com.galnovex.module.community.presenter.impl.ICarOwnerListPresenterImp;

public class CarOwnerListActivity extends BaseRecyclerActivity<ICarOwnerListPresenter>
        implements ICarOwnerListPresenter.ICarOwnerListView {

    /**
     * Page to request next; when it is 1, the reply replaces the list instead of appending.
     */
    private int pageNum = 1;
    private String title;

    @Override
    protected ICarOwnerListPresenter getPresenter() {
        return new ICarOwnerListPresenterImp(this);
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new CarFansAdapter(R.layout.item_recycler_car_owners, null);
    }

    @Override
    public void initParam(Bundle bundle) {
        title = bundle.getString("forum_block_name");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        initTitleBar(TextUtils.isEmpty(title) ? getString(R.string.car_owner) : title);
    }

    @Override
    public void initListener() {
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                doNetWork();
            }
        });
        // Registers tv_follow so the child-click listener below receives its taps.
        recyclerAdapter.addChildClickViewIds(R.id.tv_follow);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.tv_follow == view.getId()) {
                    if (AccountUtils.isLogin()) {
                        CarOwnerListInfo.RowsBean rowsBean = (CarOwnerListInfo.RowsBean) adapter.getData().get(position);
                        presenter.follow(rowsBean.getId(), position);
                    } else {
                        AccountUtils.goLogin(mContext);
                    }
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getCarOwnerList(pageNum);
    }

    @Override
    public void onRefreshBegin() {
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void getCarOwnerListSucc(CarOwnerListInfo carOwnerListInfo) {
        setRefreshComplete();
        // With null or empty rows, page 1 shows the empty view and a later page ends loading.
        // Otherwise rows replace the list (page 1) or are appended (page 2 and up), and loading is
        // marked complete.
        if (carOwnerListInfo != null && carOwnerListInfo.getRows() != null && !carOwnerListInfo.getRows().isEmpty()) {
            if (pageNum > 1) {
                recyclerAdapter.addData(carOwnerListInfo.getRows());
            } else {
                recyclerAdapter.setNewDatas(carOwnerListInfo.getRows());
            }
            recyclerAdapter.loadMoreComplete();
        } else if (pageNum == 1) {
            showEmptyView(1);
        } else {
            recyclerAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getCarOwnerListFailed() {
        setRefreshComplete();
        // A failed request also ends load-more.
        recyclerAdapter.loadMoreEnd();
    }

    @Override
    public void followSucc(int code, int position) {
        CarOwnerListInfo.RowsBean car = (CarOwnerListInfo.RowsBean) recyclerAdapter.getData().get(position);
        // The presenter's code is stored as the row's follow state, and only that row is redrawn.
        car.setCareStatus(code);

        recyclerAdapter.notifyItemChanged(position);
    }
}
