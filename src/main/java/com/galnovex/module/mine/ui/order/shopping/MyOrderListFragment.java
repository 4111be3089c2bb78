/*
 * Shows a paged list of shopping orders, filtered by a status tab, and turns each row's buttons
 * into order actions: delete, view or apply for an invoice, view logistics, confirm receipt and
 * pay. Page requests go through the presenter, whose success callbacks either fill the list or
 * reload it from page 1. Paying stores the tapped row in payOrderInfo, may first spend points
 * through the presenter, and then hands a PayParam to the payment singleton. The result comes back
 * as a local broadcast that opens an H5 result page and sets isNeedRefresh, so the list reloads on
 * the next onResume.
 */
package com.galnovex.module.mine.ui.order.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.MyOrderAdapter;
import com.galnovex.module.mine.bean.LogisticsInfoBean;
import com.galnovex.module.mine.bean.OrderListData;
import com.galnovex.module.mine.constant.MineConstants;
import com.galnovex.module.mine.presenter.IOrderListPresenter;
import com.galnovex.module.mine.presenter.impl.OrderListPresenterImpl;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.utils.GalnoVexPay;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyOrderListFragment extends BaseRecyclerFragment<IOrderListPresenter> implements IOrderListPresenter.IOrderListView {

    /**
     * 1-based page index sent with every request. Load-more increments it, and each refresh or tab
     * change resets it to 1. getOrderListSucc reads it to decide between replacing and appending
     * rows.
     */
    private int pageNum = 1;
    /**
     * Status filter sent with each page request. It stays 0 until refreshTab picks a tab, and tab
     * 0 also sets it to 0.
     */
    private int orderStatus;
    private CustomTabLayout tabLayout;
    private LinearLayout llNoOrder;

    private BroadcastReceiver receiver;//支付广播
    private int payOrderId;//订单id
    /**
     * Row being paid, set when the pay button is tapped. goPay, payPointsSucc, payPointsFailed and
     * the pay-result receiver all read it later, so they rely on an earlier pay tap having set it.
     */
    private OrderListData.RowsBean payOrderInfo;//订单信息
    /**
     * Set whenever a pay result page is opened. onResume then reloads page 1 once and clears it,
     * so the list shows the new order state after the user returns.
     */
    private boolean isNeedRefresh;
    /**
     * The order id and a success flag are appended to this prefix. For example, id 42 on success
     * gives ...payresult?from=app&id=42&success=1.
     */
    private String payResultUrl = BuildConfigHelper.H5_BASE_URL + "/payresult?from=app&id=";//支付H5地址

    @Override
    public int bindLayout() {
        return R.layout.fragment_my_order_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_order;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new MyOrderAdapter(R.layout.item_order_list, null);
    }

    @Override
    protected IOrderListPresenter getPresenter() {
        return new OrderListPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        llNoOrder = view.findViewById(R.id.ll_none_order);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.no_data_text);
    }

    @Override
    public void initListener() {
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page goes out with the current filter. Its rows are appended because
                // pageNum is now above 1.
                pageNum++;
                presenter.getOrderList(pageNum, orderStatus);
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListData.RowsBean bean = ((OrderListData.RowsBean) adapter.getData().get(position));
                // Opens the order's H5 detail page in the mall web container, with the row's id in
                // the query string.
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", BuildConfigHelper.H5_BASE_URL + "/orderdetail?from=app&id=" + bean.getId());
                startActivity("/service/shopping/mall", bundle);
            }
        });

        // Only these two button ids report child clicks. The action is chosen by the button's
        // visible label, so the case strings below must match the labels the adapter sets exactly.
        // A label that matches no case does nothing.
        recyclerAdapter.addChildClickViewIds(R.id.tv_grey, R.id.tv_blue);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListData.RowsBean bean = ((OrderListData.RowsBean) adapter.getData().get(position));
                //按按钮文字区分操作
                if (view.getId() == R.id.tv_grey) {
                    switch (((TextView) view).getText().toString()) {
                        case "删除订单":
                            // The progress indicator stays up while the request runs.
                            // deleteOrderSucc then reloads from page 1.
                            showProgress();
                            presenter.deleteOrder(bean.getId());
                            break;
                        case "查看发票":
                            //查看发票
                            Bundle bundle = new Bundle();
                            bundle.putString("arg_param_str", bean.getOrderCode());
                            startActivity("/service/invoice/image", bundle);

                            break;
                        case "查看物流":
                            // The reply arrives in queryLogisticsInfoSucc, which shows it in a
                            // dialog.
                            presenter.queryLogisticsInfo(bean.getId(), MineConstants.ORDER_TYPE_SALE);
                            break;
                        case "申请开票":
                            //申请发票
                            Bundle bundle1 = new Bundle();
                            // Builds a one-line invoice request for the whole order. The total
                            // comes from getMoney, is also formatted to 2 decimals as the priced
                            // amount, and tax is fixed at 0. The single goods line uses the
                            // order's invoice content as its name and has quantity 1.
                            InvoiceBean invoiceBean = new InvoiceBean();
                            invoiceBean.setBillCode(bean.getOrderCode());
                            invoiceBean.setInvoiceBiz(bean.getInvoiceBizType());
                            invoiceBean.setTotalAmount(String.valueOf(bean.getMoney()));
                            invoiceBean.setTotalPriceAmount(NumberUtils.numberToDecimal(String.valueOf(bean.getMoney()), 2));
                            invoiceBean.setTotalTaxAmount("0");
                            invoiceBean.setHasTax(1);

                            InvoiceBean.GoodsVOListBean goodsVOListBean = new InvoiceBean.GoodsVOListBean();
                            goodsVOListBean.setGoodsName(bean.getInvoiceContent());
                            goodsVOListBean.setGoodsNum("1");
                            goodsVOListBean.setTotalAmount(String.valueOf(bean.getMoney()));

                            ArrayList<InvoiceBean.GoodsVOListBean> goodsVOListBeans = new ArrayList<>();
                            goodsVOListBeans.add(goodsVOListBean);
                            invoiceBean.setGoodsVOList(goodsVOListBeans);
                            bundle1.putSerializable("arg_param_obj", invoiceBean);
                            startActivity("/service/invoice", bundle1);
                            break;

                    }
                } else if (view.getId() == R.id.tv_blue) {
                    switch (((TextView) view).getText().toString()) {
                        case "确认收货":
                            //弹出二次确认对话框，确认后提交收货
                            CommonUtils.showCenterDialog(getActivity(),
                                    getString(R.string.dialog_content_confirm_receipt),
                                    new CommonCallBack() {
                                        @Override
                                        public void call(Object e) {
                                            presenter.confirmReceipt(bean.getId());
                                            showProgress();
                                        }
                                    });
                            break;
                        case "支付":
                            // Saved before any branch because the points and payment results
                            // arrive later and use this field to tell which order they belong to.
                            payOrderInfo = bean;
                            // If the order has points and getPointsPayed equals 10041002, the user
                            // first confirms spending the points, and payPointsSucc carries on to
                            // cash payment when money remains. Otherwise cash payment starts
                            // directly when money is above 0. For example, points 200 with that
                            // value and money 0 shows the dialog, and after success the success
                            // page opens. An order with no points and zero money does nothing
                            // here.
                            if (bean.getPoints() > 0) {
                                if (bean.getPointsPayed() == 10041002) {
                                    CommonUtils.showCenterDialog(getActivity(), "确认使用" + bean.getPoints() + "积分?", new CommonCallBack() {
                                        @Override
                                        public void call(Object e) {
                                            presenter.payPoints(bean.getId());
                                        }
                                    });
                                } else if (bean.getMoney() > 0) { //金额不为0,立即支付
                                    goPay();
                                }
                            } else if (bean.getMoney() > 0) {
                                goPay();
                            }

                            break;
                        case "评价":
                            showToast("该功能暂未开放");
                            break;
                    }

                }
            }
        });
        //支付广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every result shows its message as a toast. Only the two codes below open the
                // result page for payOrderInfo and flag a reload; any other code changes nothing
                // else.
                PayResponse payResponse = (PayResponse) intent.getSerializableExtra("param_pay_response");
                Toast.makeText(mContext, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                if (payResponse.getResultCode() == 10451004) {//支付成功
                    isNeedRefresh = true;
                    bundle.putString("webview_url", payResultUrl + payOrderInfo.getId() + "&success=1");
                    startActivity("/service/shopping/mall", bundle);

                } else if (payResponse.getResultCode() == 10451005) {//支付失败
                    isNeedRefresh = true;
                    bundle.putString("webview_url", payResultUrl + payOrderInfo.getId() + "&success=0");
                    startActivity("/service/shopping/mall", bundle);
                }
            }
        };
        // Registered through the local broadcast manager, so only broadcasts sent inside this app
        // process reach it. onDestroy unregisters this same instance.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver,
                new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));
    }

    /**
     * Builds the payment request from payOrderInfo. The bill code and item count come from the
     * order, and the goods name from its first SKU, so the order needs at least one SKU. The
     * remaining fields are fixed values. The outcome returns through the receiver registered in
     * initListener.
     */
    private void goPay() {
        PayParam param = new PayParam();
        param.setDealerType("10081001");
        param.setDealerCode("CCN03BT");
        param.setBillType("10101001");
        param.setBillCode(payOrderInfo.getOrderCode());
        param.setAmount("0.01");
        param.setPayDevice("2");
        param.setGoodsName(payOrderInfo.getSkuDto().get(0).getPname());
        param.setGoodsId("123");
        param.setGoodsNum(payOrderInfo.getTotalNum() + "");
        GalnoVexPay.getInstance().pay(getActivity(), param);
    }

    @Override
    public void doNetWork() {
        // Fetches whichever page pageNum holds, so callers set pageNum before calling this.
        presenter.getOrderList(pageNum, orderStatus);
    }

    @Override
    public void onRefreshBegin() {
        pageNum = 1;
        doNetWork();
    }

    public void refreshTab(int pos) {
        // Tab positions 0 to 4 map onto status filters, and then page 1 reloads. A position
        // outside 0..4 keeps the previous filter but still reloads.
        switch (pos) {
            case 0:
                orderStatus = 0;
                break;
            case 1:
                orderStatus = MineConstants.ORDER_STATUS_UNPAID;
                break;
            case 2:
                orderStatus = MineConstants.ORDER_STATUS_NO_DELIVER;
                break;
            case 3:
                orderStatus = MineConstants.ORDER_STATUS_DELEVERED;
                break;
            case 4:
                orderStatus = MineConstants.ORDER_STATUS_NO_COMMENT;
                break;
        }

        pageNum = 1;
        doNetWork();
    }


    @Override
    public void getOrderListSucc(OrderListData mData) {
        // A null or empty reply on page 1 swaps the list for the empty view. On a later page it
        // only tells the adapter there is nothing more to load. For example, if page 3 returns 0
        // rows, loadMoreEnd is called and the existing rows stay.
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
            // Page 1 replaces the adapter data, so a refresh or tab switch drops the old rows.
            // Later pages append.
            if (pageNum > 1) {
                recyclerAdapter.addData(mData.getRows());
            } else {
                recyclerAdapter.setNewDatas(mData.getRows());
            }
            recyclerAdapter.loadMoreComplete();
        }
    }

    @Override
    public void cancelOrderSucc() {
        // Each successful change reloads from page 1 so the row's new state and buttons appear.
        onRefreshBegin();
    }

    @Override
    public void confirmReceiptSucc() {
        onRefreshBegin();
    }

    @Override
    public void deleteOrderSucc() {
        onRefreshBegin();
    }

    @Override
    public void queryLogisticsInfoSucc(LogisticsInfoBean bean) {
        dismissProgress();
        // Null logistics data shows an error toast instead of the dialog.
        if (bean != null) {
            new LogisticsInfoDialog(mContext, bean).show();
        } else {
            showToast(getString(R.string.toast_logistics_info_error));
        }
    }

    @Override
    public void payPointsSucc() {
        //刷新积分
        EventBus.getDefault().post(new MessageEvent("event_score_changed"));
        if (payOrderInfo.getMoney() > 0) {
            goPay();
        } else {
            isNeedRefresh = true;
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", payResultUrl + payOrderInfo.getId() + "&success=1");
            startActivity("/service/shopping/mall", bundle);
        }
    }

    @Override
    public void payPointsFailed() {
        // Opens the failure page for the same order and flags a reload, the same as a failed cash
        // payment.
        isNeedRefresh = true;
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", payResultUrl + payOrderInfo.getId() + "&success=0");
        startActivity("/service/shopping/mall", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set while another page is open, so the reload runs once the user comes back.
        if (isNeedRefresh){
            onRefreshBegin();
            isNeedRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
