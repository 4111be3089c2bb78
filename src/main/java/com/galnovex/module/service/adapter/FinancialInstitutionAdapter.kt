/*
 * Lays out bank names as equal-width tabs that share the screen width minus 40 dp. The selected
 * tab gets fake-bold text and a background image. Unselected tabs get background resource 0, which
 * clears any background left from a recycled view.
 */
package com.galnovex.module.service.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.UIUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.FinancialInstitutionBean

class FinancialInstitutionAdapter :
    MyBaseQuickAdapter<FinancialInstitutionBean, BaseViewHolder>(R.layout.item_recycler_financial_institution, null) {

    override fun convert(helper: BaseViewHolder, item: FinancialInstitutionBean) {
        val tvInstitutionName = helper.getView<TextView>(R.id.tvInstitutionName)
        // Divides by the adapter's itemCount, so each tab narrows as items are added. For example,
        // 1080 px minus 120 px spread over 4 items gives 240 px each.
        val width = (UIUtils.getScreentWidth(context) - UIUtils.dp2px(context, 40f)) / itemCount
        tvInstitutionName.width = width
        tvInstitutionName.text = item.bankName
        tvInstitutionName.paint.isFakeBoldText = item.isSelected
        tvInstitutionName.setBackgroundResource(
            if (item.isSelected) {
                R.drawable.img_bg_financial_institution_item
            } else {
                0
            }
        )
    }

}
