/*
 * Binds each car model's title and directive price into a row of the selection list, and shows the
 * top line, bottom line and check icon only when that item's isChecked is true.
 */
package com.galnovex.module.service.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.business.bean.CarModelBean
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.service.R

class CarModelSelectAdapter() :
    MyBaseQuickAdapter<CarModelBean, BaseViewHolder>(R.layout.item_recycler_car_model_select, null) {

    override fun convert(helper: BaseViewHolder, item: CarModelBean) {

        helper.setText(R.id.tvModelName, item.title)
            .setText(R.id.tvPrice, item.directivePrice)
            .setGone(R.id.topLine, !item.isChecked)
            .setGone(R.id.bottomLine, !item.isChecked)
            .setGone(R.id.ivCheck, !item.isChecked)
    }
}
