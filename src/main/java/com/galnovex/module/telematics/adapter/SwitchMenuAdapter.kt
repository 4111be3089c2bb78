/*
 * Binds each SwitchMenuBean to an item_telematics_switch row: the bean's resId string is looked up
 * at runtime as a drawable name for the check box's button image, and its name and isChecked fill
 * the label and check box.
 */
package com.galnovex.module.telematics.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.telematics.R
import com.galnovex.module.telematics.bean.SwitchMenuBean

class SwitchMenuAdapter : MyBaseQuickAdapter<SwitchMenuBean, BaseViewHolder>(R.layout.item_telematics_switch, null) {

    override fun convert(helper: BaseViewHolder, item: SwitchMenuBean) {
        val resId = context.resources.getIdentifier(item.resId, "drawable", context.packageName)
        helper.getView<CheckBox>(R.id.cbSwitch).setButtonDrawable(resId)
        helper.setText(R.id.tvName, item.name)
        helper.getView<CheckBox>(R.id.cbSwitch).isChecked = item.isChecked
    }

}
