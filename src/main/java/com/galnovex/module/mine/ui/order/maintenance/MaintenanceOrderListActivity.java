/*
 * Shows a paged list of maintenance orders filtered by a status tab, and from each row opens the
 * order detail or an invoice screen. The two fields `pageNum` and `orderStatus` are the shared
 * state. Tab changes and detail returns reset to page 1, and load-more advances the page. Both
 * routes go through `doNetWork` to the presenter. The presenter answers through
 * `queryOrderListSucc`, which reads `pageNum` again to choose between replacing rows, appending
 * them, showing the empty view or ending load-more.
 */
package com.galnovex.module.mine.ui.order.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.business.enums.InvoiceStatus;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.MaintenanceOrderAdapter;
import com.galnovex.module.mine.bean.MaintenanceOrderListBean;
import com.galnovex.module.mine.constant.MineConstants;
import com.galnovex.module.mine.presenter.IMaintenanceOrderListPresenter;
import com.galnovex.module.mine.presenter.impl.MaintenanceOrderListPresenterImpl;

import java.util.ArrayList;

/**
 * 维修订单列表页面
 */
public class MaintenanceOrderListActivity extends BaseRecyclerActivity<IMaintenanceOrderListPresenter> implements IMaintenanceOrderListPresenter.IMaintenanceOrderListView {
    /**
     * Tab bar whose selected position sets the `orderStatus` filter in `onTabSelect`.
     */
    private CustomTabLayout tabLayout;
    private LinearLayout llNoOrder;//无订单

    /**
     * Status filter sent with each query; the first tab sets 0, which is also the field's value
     * before any tab is selected.
     */
    private int orderStatus;//订单状态
    /**
     * Page number, starting at 1; reset by `onRefreshBegin`, raised by load-more, and read by
     * `queryOrderListSucc` to decide between replacing and appending rows.
     */
    private int pageNum=1;//分页
    /**
     * Request code for the detail screen; `onActivityResult` refreshes only for this code.
     */
    private static final int REQUEST_CODE_GO_DETAIL = 0x0010;
    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // The adapter starts with no data; rows arrive later through `setNewDatas` or `addData`.
        return new MaintenanceOrderAdapter(R.layout.item_maintenance_order, null);
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_maintenance;
    }

    @Override
    protected IMaintenanceOrderListPresenter getPresenter() {
        return new MaintenanceOrderListPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_maintenance_list;
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_maintenance_order));
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);
        llNoOrder = (LinearLayout) findViewById(R.id.ll_none_order);
    }

    @Override
    public void initData() {
        // Label order in this array must match the positions handled by the switch in
        // `onTabSelect`.
        String[] tabNames = getResources().getStringArray(R.array.tab_names_maintenance_order);
        tabLayout.setTabData(tabNames);

    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to a status constant, for example position 2 gives
                // `MAINTENANCE_ORDER_STATUS_MAINTAINING`; a position outside 0 to 5 leaves the
                // previous filter unchanged.
                switch (position) {
                    case 0:
                        orderStatus = 0;
                        break;
                    case 1://待进厂
                        orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_NO_MAINTAIN;
                        break;
                    case 2://已进厂
                        orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING;
                        break;
                    case 3://请领中
                        orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN;
                        break;
                    case 4://维修中
                        orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED;
                        break;
                    case 5://待取车
                        orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_CANCELED;
                        break;
                }
                // Every tab change restarts at page 1, so rows from the old filter are replaced
                // rather than appended.
                onRefreshBegin();
            }
        });

        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the response is appended; after
                // pages 1 and 2, the next load-more asks for page 3.
                pageNum++;
                doNetWork();
            }
        });

        /**
         * 跳转详情
         */
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly, and each item is expected
                // to be a `RowsBean`.
                MaintenanceOrderListBean.RowsBean orderBean = (MaintenanceOrderListBean.RowsBean) recyclerAdapter.getData().get(position);
                // The detail screen receives the order's `roId` under the key `business_id`.
                Intent intent = new Intent(mContext, MaintenanceOrderDetailActivity.class).putExtra("business_id", orderBean.getRoId());
                startActivityForResult(intent, REQUEST_CODE_GO_DETAIL);
            }
        });

        // Registering this view id routes its taps to the child-click listener below instead of
        // the row click.
        recyclerAdapter.addChildClickViewIds(R.id.tv_pay_status);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_pay_status) {
                        MaintenanceOrderListBean.RowsBean orderBean = (MaintenanceOrderListBean.RowsBean) recyclerAdapter.getData().get(position);
                        int invoiceStatus = orderBean.getInvoiceStatus();
                        // Orders waiting for an invoice, or whose invoicing failed, get a
                        // prefilled `InvoiceBean` and open the invoice route.
                        if (invoiceStatus == InvoiceStatus.TO_BE_INVOICED.getStatus() || invoiceStatus == InvoiceStatus.INVOICE_FAILUER.getStatus()) { //待开票、开票失败状态,进入开票界面
                            Bundle bundle = new Bundle();
                            InvoiceBean invoiceBean = new InvoiceBean();
                            invoiceBean.setBillCode(orderBean.getRoNo());
                            invoiceBean.setInvoiceBiz(orderBean.getInvoiceBizType());
                            invoiceBean.setTotalAmount(String.valueOf(orderBean.getAmount()));
                            // The same amount is passed both as plain text and through
                            // `NumberUtils.numberToDecimal` with 2 as its second argument; tax is
                            // fixed at "0" with `hasTax` set to 1.
                            invoiceBean.setTotalPriceAmount(NumberUtils.numberToDecimal(String.valueOf(orderBean.getAmount()), 2));
                            invoiceBean.setTotalTaxAmount("0");
                            invoiceBean.setHasTax(1);
                            // The invoice carries a single goods line: the invoice content as its
                            // name, quantity "1", and the full order amount.
                            InvoiceBean.GoodsVOListBean goodsVOList = new InvoiceBean.GoodsVOListBean();
                            goodsVOList.setGoodsName(orderBean.getInvoiceContent());
                            goodsVOList.setGoodsNum("1");
                            goodsVOList.setTotalAmount(String.valueOf(orderBean.getAmount()));
                            ArrayList<InvoiceBean.GoodsVOListBean> goodsVOListBeans = new ArrayList<>();
                            goodsVOListBeans.add(goodsVOList);
                            invoiceBean.setGoodsVOList(goodsVOListBeans);
                            // The invoice screen reads the serialized bean under `arg_param_obj`.
                            bundle.putSerializable("arg_param_obj", invoiceBean);
                            startActivity("/service/invoice", bundle);
                        }else if (invoiceStatus == InvoiceStatus.INVOICE_SUCC.getStatus() || invoiceStatus == InvoiceStatus.OPEN_TO_CHANGE.getStatus()){ //开票成功、开票变更
                            Bundle bundle = new Bundle();
                            bundle.putString("arg_param_str", orderBean.getRoNo());
                            startActivity("/service/invoice/image",bundle);
                        }
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        // Sends the current page and filter; the result comes back through `queryOrderListSucc`.
        presenter.queryOrderList(pageNum,orderStatus);
    }

    @Override
    public void onRefreshBegin() {
        // Reset before the request so the success handler treats the response as a first page.
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void queryOrderListSucc(MaintenanceOrderListBean bean) {

        // A null bean, null rows and an empty row list are all handled the same way.
        if (bean == null || bean.getRows() == null || bean.getRows().isEmpty()){

            // An empty first page means no orders at all, so the empty view replaces the list; an
            // empty later page only ends load-more.
            if (pageNum == 1){
                //无数据
                recyclerView.setVisibility(View.GONE);
                llNoOrder.setVisibility(View.VISIBLE);
            }else {
                recyclerAdapter.loadMoreEnd();
            }
        }else {
            // Visibility is restored here because an earlier empty result may have hidden the
            // list.
            recyclerView.setVisibility(View.VISIBLE);
            llNoOrder.setVisibility(View.GONE);
            // Pages after the first are appended; page 1 replaces the whole list.
            if (pageNum > 1){//分页加载
                recyclerAdapter.addData(bean.getRows());
            }else {
                recyclerAdapter.setNewDatas(bean.getRows());
            }
            // Marks this load finished so the next scroll can request the following page.
            recyclerAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a `RESULT_OK` return from the detail screen refreshes the list; a cancelled return
        // keeps the current rows and page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GO_DETAIL) {//从详情返回后刷新列表
            onRefreshBegin();
        }
    }
}
