/*
 * Shows a paged list of maintenance appointments filtered by a status tab. Selecting a tab sets
 * orderStatus and reloads from page 1, while load-more increments pageNum; both reach the
 * presenter through doNetWork. getAppointmentListSucc replaces or appends rows depending on
 * pageNum, or shows an empty state. The row's left button cancels or deletes after a confirmation
 * dialog, chosen by its label text, and either success reloads page 1. Tapping a row opens the
 * detail screen, and the empty state's action routes to the appointment page.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.MaintainAppointmentAdapter;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.bean.MaintenanceAppointmentListBean;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.presenter.IMaintainAppointmentListPresenter;
import com.galnovex.module.service.presenter.impl.MaintainAppointmentPresenterImpl;

/**
 * 预约列表
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_LIST)
public class MaintainAppointmentListActivity extends BaseRecyclerActivity<IMaintainAppointmentListPresenter>
        implements IMaintainAppointmentListPresenter.IMaintainAppointmentListView {

    /**
     * onActivityResult reloads page 1 when a result for this code comes back RESULT_OK.
     */
    public static final int REQUEST_CODE_MODIFY_ORDER = 16;

    private CustomTabLayout tabLayout;
    private LinearLayout llEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private TextView tvDesc;
    private TextView tvAction;//去预约

    /**
     * One-based page sent with each request; onRefreshBegin resets it and load-more increments it.
     */
    private int pageNum = 1;
    /**
     * Sent with every request and also selects which empty-state content getAppointmentListSucc
     * shows.
     */
    private int orderStatus;//订单状态，0表示全部

    @Override
    public int bindLayout() {
        return R.layout.layout_recylcer_with_tab;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    protected IMaintainAppointmentListPresenter getPresenter() {
        return new MaintainAppointmentPresenterImpl(this);
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // Starts with no data; rows arrive through getAppointmentListSucc.
        return new MaintainAppointmentAdapter(R.layout.item_maintenance_appointment_order, null);
    }

    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_appointment_list));
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvAction = (TextView) findViewById(R.id.tv_action);
    }

    @Override
    public void initData() {
        String[] items = getResources().getStringArray(R.array.tab_names_maintenance_appointment_list);
        // The array order must match the positions 0 to 4 handled in onTabSelect.
        tabLayout.setTabData(items);
    }

    @Override
    public void initListener() {
        //Tab选择点击事件
        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 4 keeps the previous status but still reloads.
                switch (position) {
                    case 0:
                        orderStatus = 0;
                        break;
                    case 1:
                        orderStatus = ServiceConstants.APPOINTMENT_STATUS_COMMITED;
                        break;
                    case 2:
                        orderStatus = ServiceConstants.APPOINTMENT_STATUS_CONFIRMED;
                        break;
                    case 3:
                        orderStatus = ServiceConstants.APPOINTMENT_STATUS_COMPLETED;
                        break;
                    case 4:
                        orderStatus = ServiceConstants.APPOINTMENT_STATUS_CANCELED;
                        break;
                }
                onRefreshBegin();
            }
        });

        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so getAppointmentListSucc sees pageNum > 1 and
                // appends.
                pageNum++;
                doNetWork();
            }
        });
        // Needed for tv_left clicks to reach the child-click listener below.
        recyclerAdapter.addChildClickViewIds(R.id.tv_left);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MaintenanceAppointmentBean bean = (MaintenanceAppointmentBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_left) {
                    TextView textView = (TextView) view;
                    // The action is chosen by comparing the button's visible text with string
                    // resources, so the adapter must label the button with exactly those strings;
                    // any other label does nothing.
                    if (textView.getText().equals(getString(R.string.btn_text_cancel))) {
                        //如果订单包含取送车，提示将一同取消，否则正常提示
                        String message;
                        // Every pick-up type other than ARRIVE_BY_SELF gets the
                        // combined-cancellation warning.
                        if (bean.getPickUpType() != ServiceConstants.ARRIVE_BY_SELF) {//10471004:不需取送车
                            message = "该订单包含取送车订单，将一同取消。请确认是否取消预约？";
                        } else {
                            message = "请确认是否取消预约？";
                        }
                        CommonUtils.showCenterDialog(activity, message,
                                new CommonCallBack() {
                                    @Override
                                    public void call(Object result) {
                                        // Runs only when the dialog confirms;
                                        // cancelAppointmentSucc then reloads page 1.
                                        presenter.cancelAppointment(bean.getBoId());
                                        showProgress();
                                    }
                                });
                    } else if (textView.getText().equals(getString(R.string.delete))) {
                        CommonUtils.showCenterDialog(activity, getString(R.string.dialog_content_delete_appointment_order),
                                new CommonCallBack() {
                                    @Override
                                    public void call(Object result) {
                                        presenter.deleteAppointment(bean.getBoId());
                                        showProgress();
                                    }
                                });
                    }
                }
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaintenanceAppointmentBean appointmentBean = (MaintenanceAppointmentBean) adapter.getData().get(position);
                // The detail screen receives the appointment's boId under the key "business_id".
                startActivity(new Intent(mContext, MaintenanceAppointmentDetailActivity.class)
                        .putExtra("business_id", appointmentBean.getBoId()));
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the appointment page by route path rather than by class.
                startActivity("/service/maintenance/appointment");
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getAppointmentList(orderStatus, pageNum);
    }

    @Override
    public void onRefreshBegin() {
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void getAppointmentListSucc(MaintenanceAppointmentListBean bean) {
        // A null bean, null rows and an empty list are all treated as no results. On page 1 the
        // list is replaced by the empty view; on later pages it only ends load-more.
        if (bean == null || bean.getRows() == null || bean.getRows().isEmpty()) {
            if (pageNum == 1) {
                recyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                // Only the all-status tab gets the no-appointment art and action and hides the
                // tabs. A filtered tab keeps whatever empty texts were set last, which after any
                // successful load are the generic ones set below.
                if (orderStatus == 0) {
                    ivEmpty.setImageResource(R.drawable.img_no_appointment);
                    tvEmpty.setText(R.string.no_appointment);
                    tvDesc.setText(R.string.no_appointment_desc);
                    tvAction.setText(R.string.go_appointment);
                    tvAction.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }
            } else {
                recyclerAdapter.loadMoreEnd();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);

            // Page 1 replaces the rows so a refresh or tab switch drops old data; later pages
            // append.
            if (pageNum > 1) {
                recyclerAdapter.addData(bean.getRows());
            } else {
                recyclerAdapter.setNewDatas(bean.getRows());
            }
            recyclerAdapter.loadMoreComplete();

            // Resets the empty view to the generic texts and restores the tabs, so a later empty
            // filtered page does not show the no-appointment prompt.
            ivEmpty.setImageResource(R.drawable.img_empty);
            tvEmpty.setText(R.string.no_data_text);
            tvDesc.setText(R.string.no_data_desc);
            tvAction.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelAppointmentSucc() {
        // Reloads from page 1 with the current tab's status.
        onRefreshBegin();
    }

    @Override
    public void deleteAppointmentSucc() {
        // Reloads from page 1 with the current tab's status.
        onRefreshBegin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results leave the list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (REQUEST_CODE_MODIFY_ORDER == requestCode) {
            onRefreshBegin();
        }
    }
}
