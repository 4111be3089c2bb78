/*
 * Feeds a ListView of order goods. Each row shows the SKU picture, name, quantity, attributes and
 * a price built from points and money, with a coin icon when there are points. The constructors
 * choose the mode: plain, after-sale with a "refund amount" prefix in black, or with an after-sale
 * status and order id that drive a refunding tag. Tapping the tag opens the progress screen. Rows
 * reuse convertView, and their views are cached in a ViewHolder stored as the tag.
 */
package com.galnovex.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.SkuBean;
import com.galnovex.module.mine.constant.MineConstants;
import com.galnovex.module.mine.ui.order.shopping.AfterSaleProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 绑定到listview
 */
public class GoodsBaseAdapter extends BaseAdapter {
    private Context context;
    private List<SkuBean> list;
    /**
     * Set only by the three-argument constructor and false otherwise.
     */
    private boolean isAfterSale;
    /**
     * afterSaleStatus and orderId stay 0 unless the four-argument constructor sets them.
     */
    private int afterSaleStatus;
    private int orderId;

    public GoodsBaseAdapter(Context context, List<SkuBean> list) {
        this.context = context;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<SkuBean>() : list;
    }

    public GoodsBaseAdapter(Context context, List<SkuBean> list, boolean isAfterSale) {
        this.context = context;
        this.list = list == null ? new ArrayList<SkuBean>() : list;
        this.isAfterSale = isAfterSale;
    }

    public GoodsBaseAdapter(Context context, List<SkuBean> list, int afterSaleStatus, int orderId) {
        this.context = context;
        this.list = list == null ? new ArrayList<SkuBean>() : list;
        this.afterSaleStatus = afterSaleStatus;
        this.orderId = orderId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SkuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up once for each recycled row. Later binds read the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_goods_list, null);
            holder = new ViewHolder();
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.ivCoin = (ImageView) convertView.findViewById(R.id.iv_coin);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvAttr = (TextView) convertView.findViewById(R.id.tv_attr);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvPricePre = (TextView) convertView.findViewById(R.id.tv_price_pre);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_refund_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SkuBean item = getItem(position);
        String priceStr = "";
        // Example: 100 points and price 9.9 give "100 + ¥9.9". With 0 points the row shows "¥ 9.9"
        // even when the price is also 0. With a price of 0 it shows only "100".
        if (item.getPoints() > 0 && item.getPrice() > 0) {
            priceStr = item.getPoints() + " + ¥" + item.getPrice();
        } else {
            if (item.getPoints() <= 0) {
                priceStr = "¥ " + item.getPrice();
            } else if (item.getPrice() <= 0) {
                priceStr = item.getPoints() + "";
            }
        }

        // The flag is fixed for each adapter instance, so every row sets the same prefix and color
        // and none need resetting.
        if (isAfterSale) {
            holder.tvPricePre.setVisibility(View.VISIBLE);
            holder.tvPricePre.setText("退款金额：");
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.common_text_color_black));
        }

        GlideUtils.loadImage(context, item.getSkuPic(), holder.ivGoods);
        holder.tvName.setText(item.getSkuName());
        holder.tvNum.setText("x " + item.getNum());
        holder.tvAttr.setText(item.getSkuAttribute());
        holder.ivCoin.setVisibility(item.getPoints() > 0 ? View.VISIBLE : View.GONE);
        holder.tvPrice.setText(priceStr);
        //售后状态为退款中时显示状态
        if (afterSaleStatus == MineConstants.AFTER_SALE_STATUS_REFUNDING) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("退款中");
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the tag is hidden. It passes orderId,
        // which is 0 unless the four-argument constructor set it.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AfterSaleProgressActivity.class)
                        .putExtra("business_id", orderId));
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder {
        private ImageView ivGoods;
        private ImageView ivCoin;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvAttr;
        private TextView tvPrice;
        private TextView tvPricePre;
        private TextView tvStatus;
    }
}
