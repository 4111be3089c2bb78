/*
 * Binds one questionnaire answer option, with the item's isChecked flag driving the checkbox, the
 * text's enabled state and the row background together.
 */
package com.galnovex.module.mine.adapter

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.QuestionnaireDetailBean

class AnswerAdapter : MyBaseQuickAdapter<QuestionnaireDetailBean.AnswerInfoBean, BaseViewHolder>(R.layout.item_questionnaire_answer_options, null) {
    override fun convert(helper: BaseViewHolder, item: QuestionnaireDetailBean.AnswerInfoBean?) {
        helper.setText(R.id.tvAnswer,item?.answer)
        val llAnswer=helper.getView<LinearLayout>(R.id.llAnswer)
        val cbAnswer=helper.getView<CheckBox>(R.id.cbAnswer)
        val tvAnswer=helper.getView<TextView>(R.id.tvAnswer)
        // All three views are set on every bind so a recycled row never keeps the previous item's
        // checked look; this adapter does not toggle isChecked itself, it only shows it.
        tvAnswer.isEnabled=item!!.isChecked
        cbAnswer.isChecked=item!!.isChecked
        llAnswer.setBackgroundResource(if (item!!.isChecked) R.drawable.shape_rect_bg_answer_checked else R.drawable.shape_rect_bg_answer_uncheck)
    }
}
