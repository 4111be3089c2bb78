/*
 * Lists the labour items of a maintenance order. Each row is a CommonItemView with the labour name
 * on the left and the discounted amount on the right, prefixed with "¥ ".
 */
package com.galnovex.module.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean;

import java.util.List;

public class MaintainItemAdapter extends MyBaseQuickAdapter<MaintenanceOrderDetailBean.LabourListBean, BaseViewHolder> {

    public MaintainItemAdapter(int layoutResId, @Nullable List<MaintenanceOrderDetailBean.LabourListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceOrderDetailBean.LabourListBean item) {
        CommonItemView itemView = helper.getView(R.id.itemName);
        itemView.setLeftText(item.getLabourName());
        // Shows the amount after discount, not the original labour price.
        itemView.setRightText("¥ " + item.getAfterDiscountAmount());
    }
}
