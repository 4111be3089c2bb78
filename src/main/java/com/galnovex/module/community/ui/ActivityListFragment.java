/*
 * Shows a paged list of community activities in a fragment. doNetWork and load-more ask the
 * presenter for page pageNum, replies pass through getActivityListSucc into the base class's
 * setPageData, and pull-to-refresh goes back to page 1. Tapping the interest icon toggles interest
 * for logged-in users. addOrCancelInterestSucc then updates that row's avatar list, count and
 * status locally, finding the user by the avatar URL saved in getCurrentUserInfoSucc.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerFragment;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.ActivityAdapter;
import com.galnovex.module.community.bean.ActivityListInfo;
import com.galnovex.module.community.presenter.IActivityListPresenter;
import com.galnovex.module.community.presenter.impl.ActivityPresenterImp;

import java.util.List;

public class ActivityListFragment extends BaseRecyclerFragment<IActivityListPresenter>
        implements IActivityListPresenter.IActivityListView {

    @Override
    protected IActivityListPresenter getPresenter() {
        return new ActivityPresenterImp(this);
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // Starts with no data; rows arrive later through setPageData.
        return new ActivityAdapter(R.layout.item_activity_list, null);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.iv_interest == view.getId()) {
                    if (AccountUtils.isLogin()) {
                        // The row id and position go to the presenter so its reply can update that
                        // exact row.
                        ActivityListInfo.RowsBean rowsBean = (ActivityListInfo.RowsBean) adapter.getData().get(position);
                        presenter.addOrCancelInterest(rowsBean.getId(), position);
                    } else {
                        AccountUtils.goLogin(mContext);
                    }
                }
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityListInfo.RowsBean rowsBean = (ActivityListInfo.RowsBean) adapter.getData().get(position);

                // Only activity kind 0 opens ActivityDetailActivity, with the id passed as
                // "business_id"; any other kind shows an upgrade prompt.
                if (rowsBean.getActivityKind() == 0) {
                    Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                    startActivity(intent.putExtra("business_id", rowsBean.getId()));
                } else {
                    showToast("该版本暂不支持查看该活动，请升级最新版本！");
                }
            }
        });
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before requesting, so page 1 is followed by 2, then 3, and so
                // on.
                pageNum++;
                presenter.getActivityListInfo(pageNum);
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getActivityListInfo(pageNum);
    }

    @Override
    public void getActivityListSucc(ActivityListInfo activityListInfo) {
        // The refresh indicator stops on every reply; a null body leaves the list unchanged.
        setRefreshComplete();
        if (activityListInfo != null) {
            setPageData(activityListInfo.getRows());
        }
    }

    @Override
    public void getActivityListFailed() {
        setRefreshComplete();
        // A failed page ends further loading instead of retrying.
        recyclerAdapter.loadMoreEnd();
    }

    @Override
    public void addOrCancelInterestSucc(int code, int position) {
        String localAvatar = SPUtils.readString(mContext, "spkey_user_avatar_url");

        ActivityListInfo.RowsBean rowsBean = (ActivityListInfo.RowsBean) recyclerAdapter.getData().get(position);
        List<ActivityListInfo.RowsBean.InsterestedsListBean> interesteds = rowsBean.getInsterestedsList();

        ActivityListInfo.RowsBean.InsterestedsListBean listBean = new ActivityListInfo.RowsBean.InsterestedsListBean();
        // Any code other than 10041001 counts as removal. The first avatar equal to the stored one
        // is removed, and the count drops by one even when no entry matched. Code 10041001 puts a
        // new entry with the stored avatar at the front and adds one.
        if (10041001 != code) {
            for (int i = 0; i < interesteds.size(); i++) {
                if (localAvatar.equals(interesteds.get(i).getAvatar())) {
                    interesteds.remove(i);
                    break;
                }
            }
            rowsBean.setInterestedNum(rowsBean.getInterestedNum() - 1);
        } else {
            listBean.setAvatar(localAvatar);
            interesteds.add(0, listBean);
            rowsBean.setInterestedNum(rowsBean.getInterestedNum() + 1);
        }

        // The reply code becomes the row's interest status, and only that row is redrawn.
        rowsBean.getInstreStatus().setCode(code);

        recyclerAdapter.notifyItemChanged(position);
    }

    @Override
    public void getCurrentUserInfoSucc(UserInfo userInfo) {
        if (userInfo != null) {
            // Stores the avatar that is used to find the user's own entry when interest changes.
            SPUtils.keepContent(mContext, "spkey_user_avatar_url", userInfo.getAvatar());
        }
    }

    @Override
    public void onRefreshBegin() {
        // Goes back to the first page before fetching again.
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void getCurrentUserInfoFailed() {

    }
}
