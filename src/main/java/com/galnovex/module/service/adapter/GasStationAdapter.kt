/*
 * Lists gas stations with a 1-based number before each name, and a distance line that also repeats
 * the address.
 */
package com.galnovex.module.service.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.NumberUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.GasStationBean

class GasStationAdapter() :
    MyBaseQuickAdapter<GasStationBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_recycler_gas_station, null) {

    override fun convert(helper: BaseViewHolder, item: GasStationBean.ResultBean.DataBean) {

        helper.setText(R.id.tvName, (helper.layoutPosition + 1).toString() + " " + item.name)
            .setText(R.id.tvAddress, item.address)
        val distance = item.distance
        // Distances below 1000 are shown raw with an m suffix. From 1000 up, they are divided by
        // 1000 to two decimal places by NumberUtils.divide and given a km suffix.
        if (distance < 1000) {
            helper.setText(R.id.tvDistance, distance.toString() + "m | " + item.address)
        } else {
            helper.setText(
                R.id.tvDistance,
                NumberUtils.divide(distance.toString(), "1000", 2) + "km | " + item.address
            )
        }
    }
}
