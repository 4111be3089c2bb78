/*
 * Shows a questionnaire one question at a time, using ids read from the launching bundle.
 * initParam stores the ids, then doNetWork asks the presenter for the question list by qtnId. On
 * success the list is stored, the header for the current question is drawn, and the answer
 * fragment is created with the same list and businessId. The fragment reports each question change
 * back, which updates questionIndex and redraws the header through initData.
 */
package com.galnovex.module.mine.ui.questionnaire

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galnovex.common.base.BaseActivity
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.QuestionnaireDetailBean
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IQuestionnaireDetailPresenter
import com.galnovex.module.mine.presenter.impl.QuestionnaireDetailPresenterImpl

import java.io.Serializable

/**
 * @Description : 问卷调查详情
 */
@Route(path = RouterPath.ACTIVITY_MINE_QUESTIONNAIRE_DETAIL)
class QuestionnaireDetailActivity : BaseActivity<IQuestionnaireDetailPresenter>(), IQuestionnaireDetailPresenter.IQuestinnaireDetailView {
    /**
     * Read from the "business_id" extra and only forwarded to the answer fragment.
     */
    private var businessId: Int = 0

    /**
     * Questionnaire id sent to the presenter in doNetWork.
     */
    private var qtnId = 0

    // 问卷类型
    private var type: Int = 0

    // 当前question的下标
    private var questionIndex = 0

    /**
     * Empty until the query succeeds and then replaced as a whole; initData relies on that
     * emptiness to skip drawing.
     */
    private var questionList = mutableListOf<QuestionnaireDetailBean>()


    override fun bindLayout(): Int {
        return R.layout.activity_questionnaire_detail
    }

    override fun getPresenter(): IQuestionnaireDetailPresenter {
        return QuestionnaireDetailPresenterImpl(this)
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_questionnaire_detail))
    }

    override fun initListener() {}
    /**
     * These keys match the extras QuestionnaireListActivity puts into its intent; a missing key
     * leaves the value at 0.
     */
    override fun initParam(params: Bundle) {
        businessId = params.getInt("business_id", 0)
        qtnId = params.getInt("param_questionnaire_id", 0)
        type = params.getInt("param_questionnaire_type", 0)
    }

    override fun onViewClick(v: View?) {}
    /**
     * commitAllowingStateLoss lets the replace run even after the activity state has been saved,
     * at the cost of the transaction not being restored. The listener is set on the same instance
     * after committing, and each reported index feeds straight into initData.
     */
    private fun initAnswerFragment() {
        val questionnaireAnswerFragment = QuestionnaireAnswerFragment()
        val bundle = Bundle()
        bundle.putSerializable("param_questionnaire_detail_list", questionList as Serializable)
        bundle.putInt("business_id", businessId)
        questionnaireAnswerFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.flAnswer, questionnaireAnswerFragment)
                .commitAllowingStateLoss()
        questionnaireAnswerFragment.setOnQuestionChangeListener (object : QuestionnaireAnswerFragment.OnQuestionChangeListener {
            override fun onQuestionChange(index: Int) {
                questionIndex = index
                initData()
            }
        })
    }


    /**
     * Redraws the header for questionList[questionIndex]; the empty check covers calls made before
     * the query returns. For index 2 of a 5-item list whose qtName is "Q", tvNo reads "3/5 | Q".
     */
    override fun initData() {

        if (questionList.isNotEmpty()) {
            val item = questionList[questionIndex]
            val tvType: TextView = findViewById(R.id.tvType)
            // An answer of exactly 10041001 shows the required label; any other value shows the
            // not-required one.
            tvType.text = if (item.answer== 10041001) getString(R.string.question_required) else getString(
                            R.string.question_not_required)
            val tvQtTitle: TextView = findViewById(R.id.tvQtTitle)
            tvQtTitle.text = item.qtnTitle
            val tvNo: TextView = findViewById(R.id.tvNo)
            tvNo.text = "${questionIndex + 1}/${questionList.size} | ${item.qtName}"
            // A type matching none of the three constants leaves the background as the layout set
            // it.
            when (type) {
                MineConstants.QUESTIONNAIRE_SALE -> findViewById<LinearLayout>(R.id.llQuestion).setBackgroundResource(
                        R.drawable.img_questionnaire_bg_sale
                )
                MineConstants.QUESTIONNAIRE_AFTER_SALE -> findViewById<LinearLayout>(R.id.llQuestion).setBackgroundResource(
                        R.drawable.img_questionnaire_bg_after_sale
                )
                MineConstants.QUESTIONNAIRE_OTHER -> findViewById<LinearLayout>(R.id.llQuestion).setBackgroundResource(
                        R.drawable.img_questionnaire_bg_other
                )
            }
        }
    }

    override fun doNetWork() {
        presenter.queryQuestionnaireDetail(qtnId)
    }

    /**
     * An empty result leaves the screen blank and creates no fragment; initData runs before the
     * fragment so the header shows the first question.
     */
    override fun queryQuestionnaireDetailSucc(list: MutableList<QuestionnaireDetailBean>) {
        if (list.isNotEmpty()) {
            questionList = list
            initData()
            initAnswerFragment()
        }
    }

    override fun commitQuestionnaireSucc() {

    }
}
