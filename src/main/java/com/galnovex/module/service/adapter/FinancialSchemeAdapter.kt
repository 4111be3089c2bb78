/*
 * Renders financial plan names as cells three to a screen width after 64 dp of margin. Selection
 * toggles bold text, blue versus light black text color, and a blue versus grey stroked
 * background.
 */
package com.galnovex.module.service.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.UIUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.FinancialSchemeBean

class FinancialSchemeAdapter :
    MyBaseQuickAdapter<FinancialSchemeBean, BaseViewHolder>(R.layout.item_recycler_financial_scheme, null) {

    override fun convert(helper: BaseViewHolder, item: FinancialSchemeBean) {
        val tvSchemeName = helper.getView<TextView>(R.id.tvSchemeName)
        // The divisor is fixed at 3 whatever the item count. For example, 1080 px at 3x density
        // gives (1080 − 192) / 3 = 296 px per cell.
        val width = (UIUtils.getScreentWidth(context) - UIUtils.dp2px(context, 64f)) / 3
        tvSchemeName.width = width
        tvSchemeName.text = item.financialPlanName
        tvSchemeName.paint.isFakeBoldText = item.isSelected
        // Both the color and the background are set on each branch, so a recycled cell never keeps
        // the previous item's selection style.
        tvSchemeName.setTextColor(
            if (item.isSelected) {
                context.resources.getColor(R.color.common_text_color_blue)
            } else {
                context.resources.getColor(R.color.common_text_color_light_black)
            }
        )
        tvSchemeName.setBackgroundResource(
            if (item.isSelected) {
                R.drawable.shape_rect_blue_stroke_middle_corner
            } else {
                R.drawable.shape_rect_light_grey_stroke
            }
        )
    }

}
