/*
 * Binds after-sale orders in a list. Each row shows a colored status label, an icon and label for
 * the return type, an item count and a combined points-and-money amount. Each row also holds a
 * nested ListView of the order's goods, and tapping any of those goods opens the progress screen
 * for the order. A status with no matching case leaves the label empty but visible, and it keeps
 * whatever text color the recycled view had before.
 */
package com.galnovex.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean;
import com.galnovex.module.mine.constant.MineConstants;
import com.galnovex.module.mine.ui.order.shopping.AfterSaleProgressActivity;

import java.util.List;

/**
 * 售后单adapter
 */
public class AfterSaleOrderAdapter extends MyBaseQuickAdapter<AfterSaleOrderDetailBean, BaseViewHolder> {
    public AfterSaleOrderAdapter(int layoutResId, @Nullable List<AfterSaleOrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleOrderDetailBean item) {
        ImageView ivReturn = helper.getView(R.id.iv_return_sale);
        TextView tvStatus = helper.getView(R.id.tv_order_status);
        tvStatus.setVisibility(View.VISIBLE);
        String status = "";
        // Committed and under-review fall through to the same blue "refunding" text.
        switch (item.getReturnStatus()) {
            //退款中、退货退款中
            case MineConstants.ORDER_RETURN_STATUS_COMMITED:
            case MineConstants.ORDER_RETURN_STATUS_CHECK:
                status = getContext().getString(R.string.order_return_status_refunding);
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_color_blue));
                break;
            //退款关闭
            case MineConstants.ORDER_RETURN_STATUS_CLOSED:
                status = getContext().getString(R.string.refund_canceled);
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
                break;
            //审核未通过
            case MineConstants.ORDER_RETURN_STATUS_CHECK_FAILED:
                status = getContext().getString(R.string.check_no_pass);
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_red));
                break;
            //已完成
            case MineConstants.ORDER_RETURN_STATUS_COMPLETED:
                status = getContext().getString(R.string.refund_complete);
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                break;
            default:
                break;
        }
        String amountStr = "";
        // Examples: 200 points and money 15.5 give "200 + ¥15.5"; 0 points and 15.5 give "¥ 15.5";
        // 200 points and 0 money give "200". When both values are zero or less, the points branch
        // still produces a "¥ " string.
        if (item.getPoints() > 0 && item.getMoney() > 0) {
            amountStr = item.getPoints() + " + ¥" + item.getMoney();
        } else {
            if (item.getPoints() <= 0) {
                amountStr = "¥ " + item.getMoney();
            } else if (item.getMoney() <= 0) {
                amountStr = item.getPoints() + "";
            }
        }

        // Any return type other than refund-only gets the return-goods icon and text. The coin
        // icon is hidden when there are no points, and the pay row is always gone in this list.
        helper.setText(R.id.tv_order_status, status)
                .setVisible(R.id.iv_return_sale, true)
                .setImageResource(R.id.iv_return_sale, item.getReturnType() == MineConstants.TYPE_REFUND_ONLY ? R.drawable.ic_refund_grey : R.drawable.ic_return_sales_grey)
                .setText(R.id.tv_time, item.getReturnType() == MineConstants.TYPE_REFUND_ONLY ? getContext().getString(R.string.refund_only) : getContext().getString(R.string.return_goods_and_refund))
                .setText(R.id.tv_num, "共" + item.getSkuDto().size() + "件商品")
                .setText(R.id.tv_amount, amountStr)
                .setGone(R.id.iv_coin, item.getPoints() <= 0)
                .setGone(R.id.ll_order_pay, true);

        ListView listView = helper.getView(R.id.lv_goods);
        // A fresh adapter is built on every bind through the two-argument constructor, so the
        // goods rows get no refund-amount prefix and no refunding tag.
        listView.setAdapter(new GoodsBaseAdapter(getContext(), item.getSkuDto()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is ignored, so every goods row opens the progress screen
                // for the whole order.
                getContext().startActivity(new Intent(getContext(), AfterSaleProgressActivity.class)
                        .putExtra("business_id", item.getOrderId()));
            }
        });
    }
}
