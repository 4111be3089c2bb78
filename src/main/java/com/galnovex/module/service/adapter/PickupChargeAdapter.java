/*
 * Binds each charge item's title to the left text view and its content to the right one.
 */
package com.galnovex.module.service.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.PickupChargeItemBean;

import java.util.List;

public class PickupChargeAdapter extends MyBaseQuickAdapter<PickupChargeItemBean, BaseViewHolder> {
    public PickupChargeAdapter(int layoutResId, List<PickupChargeItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PickupChargeItemBean item) {
        // The chained setText calls fill both columns of the same row.
        helper.setText(R.id.tv_left, item.getTitle())
                .setText(R.id.tv_right, item.getContent());
    }
}
