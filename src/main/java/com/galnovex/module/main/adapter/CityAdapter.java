/*
 * Shows a list of region entries in which type 0 items render as group header rows and every other
 * registered type renders as a city row; both kinds display the region's full name.
 */
package com.galnovex.module.main.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.CityBean;

import java.util.List;

public class CityAdapter extends MyBaseMultiTypeAdapter<CityBean.ChildsBean, BaseViewHolder> {

    public CityAdapter(List<CityBean.ChildsBean> data) {
        super(data);
        addItemType(0, R.layout.item_city_group);
        // Three type codes map to the same child layout, so convert only has to tell type 0 apart
        // from the rest.
        addItemType(20241001, R.layout.item_city_child);
        addItemType(20241002, R.layout.item_city_child);
        addItemType(20241003, R.layout.item_city_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.ChildsBean item) {
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_index, item.getRegionFullname());
        } else {
            helper.setText(R.id.tv_city_name, item.getRegionFullname());
        }
    }
}
