/*
 * Formats each score-change row with its description, the change time as MM-dd HH:mm, and the
 * amount signed by direction.
 */
package com.galnovex.module.mine.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.ScoreBean

class MyScoreAdapter :
    MyBaseQuickAdapter<ScoreBean.DataListBean, BaseViewHolder>(R.layout.item_elv_score_child, null) {

    override fun convert(helper: BaseViewHolder, item: ScoreBean.DataListBean) {
        var score=item.chgAmount.toString()
        // A direct of 1 turns 5 into "+ 5" and 2 turns it into "- 5"; any other value shows the
        // bare number.
        when(item.direct){
            1->score= "+ $score"
            2->score= "- $score"
        }
        helper.setText(R.id.tvContent,item.chgDesc)
            .setText(R.id.tvDate, DateFormatUtils.longToStr(item.chgDat,"MM-dd HH:mm"))
            .setText(R.id.tvScore,score)
    }
}
