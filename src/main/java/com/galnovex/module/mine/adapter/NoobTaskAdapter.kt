/*
 * Fills each task row with its name, description and action label, and disables the action button
 * once the task is finished.
 */
package com.galnovex.module.mine.adapter

import android.widget.Button

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.NoobTaskBean

class NoobTaskAdapter : MyBaseQuickAdapter<NoobTaskBean, BaseViewHolder>(R.layout.item_noob_task, null) {

    override fun convert(helper: BaseViewHolder, item: NoobTaskBean) {

        helper.setText(R.id.tv_task_name, item.businessTypeName)
            .setText(R.id.tv_task_desc, item.describe)
            .setText(R.id.btn_action, item.actionName)
        // Set on every bind so recycled rows do not keep an earlier enabled state.
        helper.getView<Button>(R.id.btn_action).isEnabled = !item.finished

    }
}
