/*
 * Lists the user's test-drive appointments under five tabs (all, committed, confirmed, completed,
 * canceled) from a single presenter fetch. getAppointmentListSucc rebuilds the five cached lists
 * on each load, classifyData splits the records by status, and refreshTablayout shows the list for
 * the selected tab; switching tabs only swaps cached lists and does not refetch. Tapping a row
 * opens DriveAppointmentDetailActivity with the row's id, and when there are no appointments at
 * all the empty view offers a way to book one.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.DriveAppointmentAdapter;
import com.galnovex.module.service.bean.DriveAppointmentListBean;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.presenter.IDriveAppointmentListPresenter;
import com.galnovex.module.service.presenter.impl.DriveAppointmentListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * description：试驾预约列表
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_DRIVE_APPOINTMENT_LIST)
public class DriveAppointmentListActivity extends BaseRecyclerActivity<IDriveAppointmentListPresenter>
        implements IDriveAppointmentListPresenter.IDriveAppointmentListView {
    private CustomTabLayout tabLayout;

    private LinearLayout llEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private TextView tvDesc;
    private TextView tvAction;

    /**
     * These lists are filled only by getAppointmentListSucc and read by refreshTablayout; they
     * persist between loads so tab switches need no network call.
     */
    private ArrayList<DriveAppointmentListBean> allList = new ArrayList<>();//存放所有预约数据
    private ArrayList<DriveAppointmentListBean> commitedList = new ArrayList<>();//存放已提交状态预约
    private ArrayList<DriveAppointmentListBean> confirmedList = new ArrayList<>();//存放已确认状态预约
    private ArrayList<DriveAppointmentListBean> completedList = new ArrayList<>();//存放已完成状态预约
    private ArrayList<DriveAppointmentListBean> canceledList = new ArrayList<>();//存放已取消状态预约

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // The adapter starts empty; refreshData supplies the rows for the current tab.
        return new DriveAppointmentAdapter(R.layout.item_recycler_drive_appointment, null);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_drive_appointment_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_appointment;
    }

    @Override
    protected IDriveAppointmentListPresenter getPresenter() {
        return new DriveAppointmentListPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getString(R.string.title_my_drive_appointment));
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);
        llEmpty = (LinearLayout) findViewById(R.id.ll_none_store);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvAction = (TextView) findViewById(R.id.tv_action);
        // The order of the tab titles must match positions 0 to 4 in refreshTablayout, or tabs
        // would show the wrong status.
        String[] titles = getResources().getStringArray(R.array.drive_appointment_status);
        tabLayout.setTabData(titles);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                refreshTablayout(position);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from the adapter's data, which is the cached list of the tab
                // currently shown.
                DriveAppointmentListBean data = (DriveAppointmentListBean) recyclerAdapter.getData().get(position);
                // The id goes under "business_id", the key the detail screen reads in initParam.
                startActivity(new Intent(mContext, DriveAppointmentDetailActivity.class)
                        .putExtra("business_id", data.getId()));
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the booking screen by its router path.
                startActivity("/service/testDrive/appointment");
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getAppointmentList();
    }

    @Override
    public void onRefreshBegin() {
        doNetWork();
    }

    @Override
    public void getAppointmentListSucc(List<DriveAppointmentListBean> list) {
        showEmptyView(0);
        // All five lists are cleared before refilling; otherwise each refresh would add the same
        // appointments again.
        allList.clear();
        commitedList.clear();
        confirmedList.clear();
        completedList.clear();
        canceledList.clear();
        // Two empty states: with no appointments at all the view shows the booking prompt and
        // hides the tabs; otherwise it is set up for a tab that happens to be empty, such as
        // canceled when nothing was canceled.
        if (list == null || list.isEmpty()) {
            ivEmpty.setImageResource(R.drawable.img_no_appointment);
            tvEmpty.setText(R.string.no_appointment);
            tvDesc.setText(R.string.no_appointment_desc);
            tvAction.setText(R.string.go_appointment);
            tvAction.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            allList.addAll(list);//将所有数据加到所有预约列表
            classifyData(list);
            ivEmpty.setImageResource(R.drawable.img_empty);
            tvEmpty.setText(R.string.no_data_text);
            tvDesc.setText(R.string.no_data_desc);
            tvAction.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Re-applies the current tab, so a refresh keeps the user on the tab they were viewing.
        refreshTablayout(tabLayout.getCurrentPosition());
    }

    private void classifyData(List<DriveAppointmentListBean> list) {
        for (DriveAppointmentListBean bean : list) {
            // Statuses outside the four constants land in no status list and appear only under the
            // all tab.
            switch (bean.getAppointmentStatus()) {
                case ServiceConstants.APPOINTMENT_STATUS_COMMITED://已提交
                    commitedList.add(bean);
                    break;

                case ServiceConstants.APPOINTMENT_STATUS_CONFIRMED://已确认
                    confirmedList.add(bean);
                    break;

                case ServiceConstants.APPOINTMENT_STATUS_COMPLETED://已完成
                    completedList.add(bean);
                    break;

                case ServiceConstants.APPOINTMENT_STATUS_CANCELED://已取消
                    canceledList.add(bean);
                    break;
            }
        }
    }

    private void refreshTablayout(int position) {
        // Positions outside 0 to 4 leave the recycler unchanged.
        switch (position) {
            case 0://全部
                refreshData(allList);
                break;
            case 1://已提交
                refreshData(commitedList);
                break;
            case 2://已确认
                refreshData(confirmedList);
                break;
            case 3://已完成
                refreshData(completedList);
                break;
            case 4://已取消
                refreshData(canceledList);
                break;
        }
    }


    /**
     * The recycler and the empty layout are mutually exclusive: an empty list hides the recycler
     * and shows the empty layout, a non-empty list does the reverse.
     */
    private void refreshData(ArrayList<DriveAppointmentListBean> list) {
        recyclerAdapter.setNewDatas(list);
        recyclerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
