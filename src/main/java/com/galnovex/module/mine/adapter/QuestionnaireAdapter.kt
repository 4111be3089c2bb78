/*
 * Binds each questionnaire row: the title, a date line, a title colour and a type icon, all
 * switched on the item's isDone value. The value 10041001 selects the submit date, the grey title,
 * the answered mark and the _done icons. Every other value selects the end date, the black title
 * and the plain icons.
 */
package com.galnovex.module.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.QuestionListBean
import com.galnovex.module.mine.constant.MineConstants

class QuestionnaireAdapter : MyBaseQuickAdapter<QuestionListBean, BaseViewHolder>(R.layout.item_questionnaire, null) {

    override fun convert(helper: BaseViewHolder, item: QuestionListBean) {
        // tvAnswer shows only for 10041002 and ivAnswered only for 10041001, so any other isDone
        // value hides both.
        helper
            .setText(R.id.tvQuestion,item.qneTitle)
            .setVisible(R.id.tvAnswer, item.isDone==10041002)
            .setVisible(R.id.ivAnswered, item.isDone==10041001)
        when (item.isDone) {
            10041001 -> {
                // Both date lines format their timestamp through DateFormatUtils.longToStr as
                // yyyy-MM-dd behind a fixed label.
                helper
                    .setText(R.id.tvDate,"答题日期：${DateFormatUtils.longToStr(item.userSubmitDate,"yyyy-MM-dd")}")
                    .setTextColor(R.id.tvQuestion,context.resources.getColor(R.color.common_text_color_grey))
            }
            else->{
                helper
                    .setText(R.id.tvDate,"问卷截止：${DateFormatUtils.longToStr(item.qneEndDate,"yyyy-MM-dd")}")
                    .setTextColor(R.id.tvQuestion,context.resources.getColor(R.color.common_text_color_black))
            }
        }
        val imageView = helper.getView<ImageView>(R.id.ivType)
        // Only the three questionnaire type constants set an icon; inside each, the nested when
        // picks the _done variant for 10041001.
        when (item.qneType) {
            MineConstants.QUESTIONNAIRE_SALE->{//销售
                imageView.setImageResource(
                    when(item.isDone){
                        10041001->R.drawable.ic_questionnaire_sale_done
                        else->R.drawable.ic_questionnaire_sale
                    }
                )
            }
            MineConstants.QUESTIONNAIRE_AFTER_SALE->{//售后
                imageView.setImageResource(
                    when(item.isDone){
                        10041001->R.drawable.ic_questionnaire_after_sale_done
                        else->R.drawable.ic_questionnaire_after_sale
                    }
                )
            }
            MineConstants.QUESTIONNAIRE_OTHER->{//其他
                imageView.setImageResource(
                    when(item.isDone){
                        10041001->R.drawable.ic_questionnaire_other_done
                        else->R.drawable.ic_questionnaire_other
                    }
                )
            }
        }
    }

}
