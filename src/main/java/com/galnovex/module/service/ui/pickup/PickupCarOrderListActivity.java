/*
 * Lists the user's pickup orders page by page, filtered by a tab strip, and sends each row's
 * buttons to cancel, delete, pay, track, invoice or modify actions. Two fields carry the query
 * state: pageNum and orderStatus, the status codes sent with every presenter request through
 * doNetWork. A tab change or a successful cancel or delete resets to page 1, and load-more moves
 * to the next page. getOrderListSucc then reads pageNum to decide whether to replace or append
 * rows. An OK result from the detail or modify screens also reloads page 1.
 */
package com.galnovex.module.service.ui.pickup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.PickupCarOrderAdapter;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.bean.PickupCarListInfo;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.presenter.IPickupCarOrderPresenter;
import com.galnovex.module.service.presenter.impl.PickupCarOrderPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;

@Route(path = RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_LIST)
public class PickupCarOrderListActivity extends BaseRecyclerActivity<IPickupCarOrderPresenter>
        implements IPickupCarOrderPresenter.IPickupCarOrderView {
    private LinearLayout llEmpty;
    private CustomTabLayout tabLayout;
    /**
     * The page index starts at 1. getOrderListSucc reads it back, so it must still match the
     * requested page when the reply arrives.
     */
    private int pageNum = 1;
    /**
     * This is the status filter sent with each request. initData and the tab listener change it in
     * place rather than replacing it.
     */
    private ArrayList<Integer> orderStatus = new ArrayList<>();
    /**
     * Lists every status a tab can pick, in the order of tabs 1 to 6; tab 0 sends all of them.
     */
    private Integer[] orderStatusAll = {ServiceConstants.PICKUP_STATUS_UNCONFIRM, ServiceConstants.PICKUP_STATUS_UNSEND, ServiceConstants.PICKUP_STATUS_SERVING, ServiceConstants.PICKUP_STATUS_UNPAID, ServiceConstants.PICKUP_STATUS_COMPLETED, ServiceConstants.PICKUP_STATUS_CANCELED};

    /**
     * Request codes for the detail and modify screens; onActivityResult reloads the list for
     * either one when the result is RESULT_OK.
     */
    private final static int REQUEST_CODE_GO_DETAIL = 0x10;
    private final static int REQUEST_CODE_MODIFY = 0x11;

    @Override
    public int bindLayout() {
        return R.layout.layout_recylcer_with_tab;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // The adapter starts with null data, and rows arrive later through setNewDatas or addData.
        return new PickupCarOrderAdapter(R.layout.item_pickup_car_order, null);
    }

    @Override
    protected IPickupCarOrderPresenter getPresenter() {
        return new PickupCarOrderPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_pickup_car_list));
        tabLayout = findViewById(R.id.tab_layout);
        llEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    public void initData() {
        String[] tabStr = getResources().getStringArray(R.array.tab_names_pickup_car_order);
        tabLayout.setTabData(tabStr);
        // Fills the filter with all six statuses, the same set that tab 0 sends.
        orderStatus.addAll(Arrays.asList(orderStatusAll));
    }

    @Override
    public void doNetWork() {
        // Sends the current pageNum and orderStatus, so callers set those first; for example,
        // onRefreshBegin resets the page to 1 before calling here.
        presenter.getOrderList(pageNum, orderStatus);
    }

    @Override
    public void initListener() {
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request, so getOrderListSucc sees pageNum > 1
                // and appends the rows.
                pageNum++;
                doNetWork();
            }
        });

        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clears and then refills the same list. A position outside 0 to 6 leaves it
                // empty, and the request still goes out with no status.
                orderStatus.clear();
                switch (position) {
                    case 0:
                        orderStatus.addAll(Arrays.asList(orderStatusAll));
                        break;
                    case 1:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_UNCONFIRM);
                        break;
                    case 2:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_UNSEND);
                        break;
                    case 3:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_SERVING);
                        break;
                    case 4:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_UNPAID);
                        break;
                    case 5:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_COMPLETED);
                        break;
                    case 6:
                        orderStatus.add(ServiceConstants.PICKUP_STATUS_CANCELED);
                        break;
                    default:
                        break;
                }
                // Reloads from page 1 with the new filter; for example, tapping position 3 sends
                // only PICKUP_STATUS_SERVING.
                onRefreshBegin();
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens its detail screen, the same as the pay button does.
                PickupCarDetailBean detailBean = (PickupCarDetailBean) adapter.getData().get(position);
                goOrderDetail(detailBean);
            }
        });

        // Only these two TextViews report child clicks. The handler below tells the actions apart
        // by the button's current text, so the labels the adapter sets must equal these string
        // resources exactly.
        recyclerAdapter.addChildClickViewIds(R.id.tv_left, R.id.tv_right);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PickupCarDetailBean detailBean = (PickupCarDetailBean) adapter.getData().get(position);
                CharSequence textStr = ((TextView) view).getText();
                if (textStr.equals(getString(R.string.btn_text_cancel))) {
                    // Cancel and delete both ask for confirmation first. The presenter call and
                    // the progress indicator run only from the dialog callback, and the matching
                    // success method then reloads page 1.
                    CommonUtils.showCenterDialog(activity, getString(R.string.dialog_content_cancel_order), new CommonCallBack() {
                        @Override
                        public void call(Object obj) {
                            presenter.cancelOrder(detailBean.getId());
                            showProgress();
                        }
                    });
                } else if (textStr.equals(getString(R.string.delete))) {
                    CommonUtils.showCenterDialog(activity, getString(R.string.dialog_content_delete_order), new CommonCallBack() {
                        @Override
                        public void call(Object obj) {
                            presenter.deleteOrder(detailBean.getId());
                            showProgress();
                        }
                    });
                } else if (textStr.equals(getString(R.string.pay))) {
                    goOrderDetail(detailBean);
                } else if (textStr.equals(getString(R.string.check_the_track))) {
                    startActivity(new Intent(mContext, PickupTrackActivity.class)
                            .putExtra("business_id", detailBean.getId()));
                } else if (textStr.equals(getString(R.string.apply_invoice))) {
                    // Builds the invoice request from the order. The bill code is the
                    // takeDeliveryId, and accountPrice fills both the total and the single goods
                    // line. The price amount is that same value formatted by NumberUtils to 2
                    // decimals. Tax is fixed at "0" with hasTax 1, and the goods count is fixed at
                    // "1".
                    Bundle bundle = new Bundle();
                    InvoiceBean invoiceBean = new InvoiceBean();
                    invoiceBean.setBillCode(String.valueOf(detailBean.getTakeDeliveryId()));
                    invoiceBean.setInvoiceBiz(detailBean.getInvoiceBizType());
                    invoiceBean.setTotalAmount(String.valueOf(detailBean.getAccountPrice()));
                    invoiceBean.setTotalPriceAmount(NumberUtils.numberToDecimal(String.valueOf(detailBean.getAccountPrice()), 2));
                    invoiceBean.setTotalTaxAmount("0");
                    invoiceBean.setHasTax(1);
                    InvoiceBean.GoodsVOListBean goodsVOListBean = new InvoiceBean.GoodsVOListBean();
                    goodsVOListBean.setGoodsName(detailBean.getInvoiceContent());
                    goodsVOListBean.setGoodsNum("1");
                    goodsVOListBean.setTotalAmount(String.valueOf(detailBean.getAccountPrice()));
                    ArrayList<InvoiceBean.GoodsVOListBean> goodsVOList = new ArrayList<>();
                    goodsVOList.add(goodsVOListBean);
                    invoiceBean.setGoodsVOList(goodsVOList);

                    // The invoice screen is opened by router path, with the bean passed under
                    // arg_param_obj.
                    bundle.putSerializable("arg_param_obj", invoiceBean);
                    startActivity("/service/invoice", bundle);
                } else if (textStr.equals(getString(R.string.check_invoice))) {
                    Bundle bundle = new Bundle();
                    // Viewing the invoice needs only the takeDeliveryId, passed as a string under
                    // arg_param_str.
                    bundle.putString("arg_param_str", String.valueOf(detailBean.getTakeDeliveryId()));
                    startActivity("/service/invoice/image", bundle);
                } else if (textStr.equals(getString(R.string.modify))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arg_param_obj", detailBean);
                    // Started for a result, so an OK return from the modify screen reloads the
                    // list.
                    startActivityForResult(PickupModifyActivity.class, bundle, REQUEST_CODE_MODIFY);
                }
            }
        });
    }

    /**
     * Row taps and the pay button both come here. The detail screen gets the whole bean, and it is
     * started for a result so an OK return refreshes the list.
     */
    private void goOrderDetail(PickupCarDetailBean detailBean) {
        Intent intent = new Intent(mContext, PickupCarOrderDetailActivity.class);
        intent.putExtra("arg_param_obj", detailBean);
        startActivityForResult(intent, REQUEST_CODE_GO_DETAIL);
    }

    @Override
    public void onRefreshBegin() {
        // Resetting to 1 makes getOrderListSucc replace the rows instead of appending them.
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void getOrderListSucc(PickupCarListInfo listInfo) {
        // A null reply, null rows and an empty page are all handled the same way. On page 1 the
        // list is hidden behind the empty view; on later pages load-more is marked as ended.
        if (listInfo == null || listInfo.getRows() == null || listInfo.getRows().isEmpty()) {
            if (pageNum == 1) {
                recyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerAdapter.loadMoreEnd();
            }
        } else {
            // Any non-empty page brings the list back from the empty state, for example after
            // switching from an empty tab to one with orders.
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            if (pageNum > 1) {
                recyclerAdapter.addData(listInfo.getRows());
            } else {
                recyclerAdapter.setNewDatas(listInfo.getRows());
            }
            // Ends the current load-more round so the adapter can ask for the next page.
            recyclerAdapter.loadMoreComplete();
        }
    }

    @Override
    public void cancelOrderSucc() {
        // Reloads page 1 under the current tab filter so the list reflects the cancellation.
        onRefreshBegin();
    }

    @Override
    public void deleteOrderSucc() {
        onRefreshBegin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_MODIFY || requestCode == REQUEST_CODE_GO_DETAIL) {
            onRefreshBegin();
        }
    }
}
