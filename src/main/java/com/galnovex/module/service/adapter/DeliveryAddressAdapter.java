/*
 * Binds delivery-address rows: addressee, phone, a full address joined from province, city, county
 * and street with no separator, a default tag, and a divider below each entry.
 */
package com.galnovex.module.service.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.service.R;

import java.util.List;

public class DeliveryAddressAdapter extends MyBaseQuickAdapter<DeliveryAddressBean, BaseViewHolder> {
    public DeliveryAddressAdapter(int layoutResId, @Nullable List<DeliveryAddressBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressBean item) {
        // The default tag shows only when getIsDefault() equals 10041001. The divider is hidden on
        // the last item, whose adapter position equals the data size minus one.
        helper.setText(R.id.tv_name, item.getAddressee())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getCounty() + item.getAddress())
                .setVisible(R.id.tv_default, item.getIsDefault() == 10041001)
                .setVisible(R.id.divider,helper.getAdapterPosition()!=getData().size()-1);

    }
}
