/*
 * Binds each part of a maintenance order into a list row, showing the part name, its unit price
 * times quantity and, for discounted parts, a struck-through original price with a second
 * discounted line. The base quick adapter calls convert once per visible row, and the row views it
 * writes to may be recycled from another part.
 */
package com.galnovex.module.mine.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean;

import java.util.List;

public class MaintainPartAdapter extends
        MyBaseQuickAdapter<MaintenanceOrderDetailBean.PartListBean, BaseViewHolder> {

    public MaintainPartAdapter(int layoutResId,
            @Nullable List<MaintenanceOrderDetailBean.PartListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceOrderDetailBean.PartListBean item) {
        TextView tvPartName = helper.getView(R.id.tv_part_name);
        TextView tvPartPrice = helper.getView(R.id.tv_price);
        TextView tvDiscountPrice = helper.getView(R.id.tv_discount_price);

        // Both strings put the unit price before an asterisk and the quantity, so a price of 50
        // with quantity 3 reads ¥ 50*3; the total is never multiplied out.
        String price = "¥ " + item.getPartSalesPrice() + "*" + item.getPartQuantity();
        // The discounted unit price is the sales price times the discount factor, so 100 and 0.8
        // give 80 before the *quantity.
        String discountPrice =
                "¥ " + item.getPartSalesPrice() * item.getDiscount() + "*" + item.getPartQuantity();
        tvPartName.setText(item.getPartName());
        tvPartPrice.setText(price);
        tvDiscountPrice.setText(discountPrice);

        // 10041001: part is sold at a discount
        if (10041001 == item.getIsDiscount()) {
            tvPartPrice.getPaint().setFlags(tvPartPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscountPrice.setVisibility(View.VISIBLE);
        } else {
            // The strike-through flag is cleared explicitly rather than left alone, because a
            // recycled row may still carry it from a discounted part.
            tvPartPrice.getPaint().setFlags(
                    tvPartPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscountPrice.setVisibility(View.GONE);
        }
    }
}
