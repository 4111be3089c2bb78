/*
 * Binds each shop order row. The order status decides which of the status text, status icon and
 * two action buttons (grey and blue) are shown and what they say. The shared fields then show the
 * creation time, item count and a points/money amount. Each row also gets its own nested goods
 * list, built fresh on every bind, and tapping any line of it opens the order's detail page
 * through the hosting activity's routed startActivity.
 */
package com.galnovex.module.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.enums.InvoiceStatus;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.OrderListData;
import com.galnovex.module.mine.constant.MineConstants;

import java.util.List;

public class MyOrderAdapter extends MyBaseQuickAdapter<OrderListData.RowsBean, BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, @Nullable List<OrderListData.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListData.RowsBean item) {
        ImageView ivStatus = helper.getView(R.id.iv_order_status);
        TextView tvStatus = helper.getView(R.id.tv_order_status);
        TextView tvGrey = helper.getView(R.id.tv_grey);
        TextView tvBlue = helper.getView(R.id.tv_blue);

        // This stays empty for cancelled and no-comment orders, whose status text is hidden and
        // replaced by an icon.
        String orderStatus = "";
        switch (item.getStatus()) {
            case MineConstants.ORDER_STATUS_UNPAID:
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvGrey.setVisibility(View.GONE);
                tvBlue.setVisibility(View.VISIBLE);
                tvBlue.setText(R.string.pay);

                orderStatus = getContext().getString(R.string.order_status_unpaid);
                break;
            // Cancelled orders show only the cancel icon and a grey delete-order button.
            case MineConstants.ORDER_STATUS_CANCELED:
                tvStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                tvGrey.setVisibility(View.VISIBLE);
                tvBlue.setVisibility(View.GONE);
                tvGrey.setText(R.string.delete_order);
                ivStatus.setImageResource(R.drawable.ic_cancel);
                break;
            case MineConstants.ORDER_STATUS_NO_DELIVER:
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvGrey.setVisibility(View.GONE);
                tvBlue.setVisibility(View.GONE);
                tvGrey.setText(R.string.look_logistics);
                orderStatus = getContext().getString(R.string.order_status_no_delever);
                break;
            case MineConstants.ORDER_STATUS_DELEVERED:
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                orderStatus = getContext().getString(R.string.order_status_wait_receive);

                // For delivered orders the after-sale status decides the buttons: refunding or
                // completed hides both, while cancelled or any other value shows view-logistics
                // and confirm-receipt.
                switch (item.getServiceStatus()) {
                    case MineConstants.AFTER_SALE_STATUS_CANCEL:
                        tvGrey.setVisibility(View.VISIBLE);
                        tvBlue.setVisibility(View.VISIBLE);
                        tvGrey.setText(R.string.look_logistics);
                        tvBlue.setText(R.string.confirm_receive);
                        break;
                    case MineConstants.AFTER_SALE_STATUS_REFUNDING:
                    case MineConstants.AFTER_SALE_STATUS_COMPLETE:
                        tvGrey.setVisibility(View.GONE);
                        tvBlue.setVisibility(View.GONE);
                        break;
                    default:
                        tvGrey.setVisibility(View.VISIBLE);
                        tvBlue.setVisibility(View.VISIBLE);
                        tvGrey.setText(R.string.look_logistics);
                        tvBlue.setText(R.string.confirm_receive);
                        break;
                }
                break;
            case MineConstants.ORDER_STATUS_NO_COMMENT:
                tvStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                // The grey invoice button appears only when the order costs money; orders with
                // money at most 0 get just the comment button.
                tvGrey.setVisibility(item.getMoney() > 0 ? View.VISIBLE : View.GONE);
                tvBlue.setVisibility(View.VISIBLE);
                tvBlue.setText(R.string.comment);
                ivStatus.setImageResource(R.drawable.ic_complete);
                if (item.getMoney() > 0) {
                    // Invoice status maps as in the maintenance list: to-be-invoiced or failed
                    // offers applying, in-progress is disabled, and succeeded or open-to-change
                    // offers viewing; other values keep whatever text the button already had.
                    int invoiceStatus = item.getInvoiceStatus();
                    if (invoiceStatus == InvoiceStatus.TO_BE_INVOICED.getStatus() || invoiceStatus == InvoiceStatus.INVOICE_FAILUER.getStatus()){
                        tvGrey.setText(getContext().getString(R.string.apply_invoice));
                        tvGrey.setEnabled(true);
                    } else if (invoiceStatus == InvoiceStatus.INVOICEING_IN.getStatus()) {
                        tvGrey.setText(getContext().getString(R.string.invoicing_in));
                        tvGrey.setEnabled(false);
                    } else if (invoiceStatus == InvoiceStatus.INVOICE_SUCC.getStatus() || invoiceStatus == InvoiceStatus.OPEN_TO_CHANGE.getStatus()) {
                        tvGrey.setText(getContext().getString(R.string.check_invoice));
                        tvGrey.setEnabled(true);
                    }
                }
                break;
            case MineConstants.ORDER_STATUS_SALES_RETURNING:
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvGrey.setVisibility(View.GONE);
                tvBlue.setVisibility(View.GONE);
                orderStatus = getContext().getString(R.string.order_status_sales_returning);
                break;
        }
        // When points and money are both positive, the amount reads as the points, then " + ¥",
        // then the money, e.g. 120 + ¥ followed by the money; with no points it is "¥ " plus the
        // money, even when that is 0.
        String grade = "";
        if (item.getPoints() > 0 && item.getMoney() > 0) {
            grade = item.getPoints() + " + ¥" + item.getMoney();
        } else if (item.getPoints() > 0) {
            // Reaching this branch means money is already at most 0, so the check always passes
            // and only the points show.
            if (item.getMoney() <= 0) grade = item.getPoints() +"";
        } else {
            grade = "¥ " + item.getMoney();
        }
        // The coin icon is hidden when there are no points, which keeps it consistent with the
        // amount text.
        helper.setText(R.id.tv_order_status, orderStatus)
                .setText(R.id.tv_time,
                        DateFormatUtils.longToStr(item.getCreateDate(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_num, "共" + item.getTotalNum() + "件商品")
                .setText(R.id.tv_amount, grade)
                .setGone(R.id.iv_coin, item.getPoints() <= 0);

        ListView lvGoods = helper.getView(R.id.lv_goods);
        // A new goods adapter is created on every bind, carrying the row's SKUs, after-sale status
        // and order id.
        lvGoods.setAdapter(new GoodsBaseAdapter(getContext(), item.getSkuDto(), item.getServiceStatus(), item.getId()));

        // Every goods line opens the same order detail page: the clicked position is ignored, and
        // only the order id goes into the H5 URL.
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bundle carries the web view URL. The context is cast to BaseActivity, so
                // this adapter must be hosted by one, or the click throws ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", BuildConfigHelper.H5_BASE_URL
                        + "/orderdetail?from=app&id=" + item.getId());
                ((BaseActivity)getContext()).startActivity("/service/shopping/mall", bundle);
            }
        });
    }
}
