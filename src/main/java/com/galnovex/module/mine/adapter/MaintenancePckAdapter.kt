/*
 * Binds one maintenance package card with its name, price, first-purchase bounty text and a
 * background chosen at run time.
 */
package com.galnovex.module.mine.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.MaintenancePckBean

class MaintenancePckAdapter : MyBaseQuickAdapter<MaintenancePckBean, BaseViewHolder>(R.layout.item_maintenance_package, null) {
    override fun convert(helper: BaseViewHolder, item: MaintenancePckBean) {
        helper.setText(R.id.tvPckType, item.cardName)
                .setText(R.id.tvAmount, "¥ " + item.amount)
                .setText(R.id.tvBounty, "首购奖励金返 ${item.bounty}元")
        // bgImgResId is a drawable name looked up in this app's package; an unknown name yields 0,
        // which clears the background.
        helper.getView<ConstraintLayout>(R.id.rootLayout).setBackgroundResource(context.resources.getIdentifier(item.bgImgResId,"drawable",context.packageName))
    }

}
