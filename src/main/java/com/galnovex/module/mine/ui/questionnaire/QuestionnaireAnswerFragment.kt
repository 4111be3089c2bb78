/*
 * Shows a questionnaire one question at a time and records the user's answers. The question type
 * picks the widget: an option list, a text box or a seek bar. The chosen option's jump target
 * decides which question Next opens. Answers live on the beans in questionList, so revisited
 * questions show what was entered before. Next pushes one QuestionnaireParam per answered question
 * onto paramList and Previous pops it, so paramList always matches the path taken; on the last
 * question Next submits it through the presenter. initParam must run before initData, which
 * indexes questionList.
 */
package com.galnovex.module.mine.ui.questionnaire

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galnovex.common.base.BaseFragment
import com.galnovex.common.utils.CommonUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.AnswerAdapter
import com.galnovex.module.mine.bean.QuestionnaireDetailBean
import com.galnovex.module.mine.bean.QuestionnaireParam
import com.galnovex.module.mine.presenter.IQuestionnaireDetailPresenter
import com.galnovex.module.mine.presenter.impl.QuestionnaireDetailPresenterImpl
import com.galnovex.module.mine.view.SeekbarView

// Question types (qtId): 1 single choice, 2 multiple choice, 3 free text, 4 seek bar.
// detailBean.answer: 10041001 marks a required question, 10041002 an optional one.
class QuestionnaireAnswerFragment : BaseFragment<IQuestionnaireDetailPresenter>(), IQuestionnaireDetailPresenter.IQuestinnaireDetailView {
    /**
     * Told the new question index on every Previous and Next move, before the new question is
     * shown.
     */
    private var questionChangeListener: OnQuestionChangeListener? = null
    /**
     * Taken from the fragment arguments; checked flags and lastAnswer are written back into these
     * beans as the user answers.
     */
    private var questionList: MutableList<QuestionnaireDetailBean> = mutableListOf()
    private var ownerQtnId = 0
    /**
     * Stack of answers for the questions passed so far, in visiting order; it is sent as-is on
     * commit.
     */
    private var paramList: MutableList<QuestionnaireParam> = mutableListOf()

    private var detailBean: QuestionnaireDetailBean? = null
    private var answerAdapter = AnswerAdapter()
    private var index = 0
    /**
     * Index Next will open; set from the selected option's jump target, otherwise index + 1.
     */
    private var forwardQtnNo = 0

    override fun initParam(params: Bundle) {
        questionList = params.getSerializable("param_questionnaire_detail_list") as MutableList<QuestionnaireDetailBean>
        ownerQtnId = params.getInt("business_id", 0)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_questionnaire_answer
    }

    override fun initView(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recyclerOptions).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerOptions).adapter = answerAdapter
    }

    /**
     * Redraws the screen for questionList[index] and recomputes forwardQtnNo; runs on first
     * display and after every Previous or Next.
     */
    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvPrevious).visibility = if (index == 0) View.GONE else View.VISIBLE
        // The button becomes commit only at the last list position, whatever path led there.
        requireView().findViewById<TextView>(R.id.tvNext).text = if (index < questionList.size - 1) getString(R.string.next_question) else getString(R.string.commit)
        detailBean = questionList[index]
        when (detailBean?.qtId) {
            1, 2 -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerOptions).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llEdit).visibility = View.GONE
                requireView().findViewById<SeekbarView>(R.id.seekBarView).visibility = View.GONE
                answerAdapter.setNewDatas(detailBean?.answerInfo)
                initNextEnable()
            }
            3 -> {
                // Free text has no options to jump from, so Next always goes to the following
                // question.
                forwardQtnNo = index + 1
                requireView().findViewById<RecyclerView>(R.id.recyclerOptions).visibility = View.GONE
                requireView().findViewById<SeekbarView>(R.id.seekBarView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llEdit).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(detailBean?.lastAnswer)) {
                    requireView().findViewById<EditText>(R.id.etAnswer).setText(detailBean?.lastAnswer)
                    requireView().findViewById<EditText>(R.id.etAnswer).setSelection(detailBean!!.lastAnswer.length)
                } else {
                    requireView().findViewById<EditText>(R.id.etAnswer).setText("")
                }
                // Next is allowed with an empty box only when the question is optional.
                requireView().findViewById<TextView>(R.id.tvNext).isEnabled = !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etAnswer).text) || detailBean?.answer == 10041002
            }
            4 -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerOptions).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llEdit).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNext).isEnabled = true
                requireView().findViewById<SeekbarView>(R.id.seekBarView).visibility = View.VISIBLE
                requireView().findViewById<SeekbarView>(R.id.seekBarView).setData(detailBean?.answerInfo)
                // The seek position is stored as text in lastAnswer, so a revisited question
                // resumes where it was left.
                if (!TextUtils.isEmpty(detailBean?.lastAnswer)) {
                    requireView().findViewById<SeekbarView>(R.id.seekBarView).progress = detailBean?.lastAnswer!!.toInt()
                } else {
                    requireView().findViewById<SeekbarView>(R.id.seekBarView).progress = 0
                }
                setForwardQtnNo((requireView().findViewById<SeekbarView>(R.id.seekBarView)).progress)
            }
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvPrevious -> {
                // The last entry belongs to the question being returned to, because Next pushed it
                // when leaving that question; popping it stops a duplicate when Next is pressed
                // there again.
                paramList.removeAt(paramList.size - 1)
                // lastQtnNo was set when Next opened this question, so Previous follows the actual
                // path rather than index - 1.
                questionChangeListener?.onQuestionChange(detailBean!!.lastQtnNo)
                index = detailBean!!.lastQtnNo
                initData()
            }
            R.id.tvNext -> {
                // Drops a stale entry for the current question, e.g. when commit is pressed again
                // on the last question, so it is not sent twice.
                if (paramList.isNotEmpty() && paramList[paramList.size - 1].questionId == questionList[index].qtnId.toString()) {
                    paramList.removeAt(paramList.size - 1)
                }
                initCommitParam()
                if (index < questionList.size - 1) {
                    if (forwardQtnNo == 0) {
                        forwardQtnNo = index + 1
                    }
                    // Records the back link. Example: on index 2 with six questions and a jump
                    // target of 999, forwardQtnNo is 5 and questionList[5].lastQtnNo becomes 2, so
                    // Previous from 5 returns to 2.
                    questionList[forwardQtnNo].lastQtnNo = index
                    questionChangeListener?.onQuestionChange(forwardQtnNo)
                    index = forwardQtnNo
                    initData()
                } else {
                    showProgress()
                    // The result arrives in commitQuestionnaireSucc.
                    presenter?.commitQuestionnaire(paramList)
                }
            }
            R.id.llEdit -> {
                requireView().findViewById<EditText>(R.id.etAnswer).run {
                    requestFocus()
                    CommonUtils.openOrHideKeyBoard(mContext)
                }
            }
        }
    }

    /**
     * Builds the answer entry for questionList[index] from the current widget state and pushes it
     * onto paramList.
     */
    private fun initCommitParam() {
        val questionBean = questionList[index]
        val paramBean = QuestionnaireParam()
        paramBean.ownerQuestionnaireId = ownerQtnId
        paramBean.questionId = questionBean.qtnId.toString()
        paramBean.questionnaireId = questionBean.qneId.toString()
        paramBean.sfdt = "1"
        var answerIds = ""
        when (questionBean.qtId) {
            1, 2 -> {
                // Joins checked option ids with commas and strips the trailing one: ids 7 and 9
                // give "7,9," and then "7,9"; with nothing checked the answer stays empty.
                for (answer in questionBean.answerInfo) {
                    if (answer.isChecked) {
                        answerIds = answerIds + answer.answerId + ","
                    }
                }
                if (answerIds.isNotEmpty()) {
                    answerIds = answerIds.substring(0, answerIds.lastIndex)
                }
            }
            3 -> {
                answerIds = requireView().findViewById<EditText>(R.id.etAnswer).text.trim().toString()
            }
            4 -> {
                // The seek progress is used directly as an index into answerInfo, so each step
                // matches one option.
                val position = (requireView().findViewById<SeekbarView>(R.id.seekBarView)).progress
                val answerBean = questionBean.answerInfo[position]
                answerIds = answerBean.answerId.toString()
            }
        }
        paramBean.answer = answerIds
        paramList.add(paramBean)
    }

    /**
     * False only for a required question with no answer yet; an optional question or a missing
     * bean counts as done.
     */
    private fun isCompleted(): Boolean {
        detailBean?.run {
            if (answer == 10041001) {
                when (qtId) {
                    1, 2 -> {
                        for (answer in this.answerInfo) {
                            if (answer.isChecked) {
                                return true
                            }
                        }
                        return false
                    }
                    3 -> {
                        return !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etAnswer).text)
                    }
                    4 -> {
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }
        return true
    }

    override fun doNetWork() {

    }

    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.llEdit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPrevious).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        // qtId 1 keeps at most one option checked; every other type that shows the list toggles
        // options freely.
        answerAdapter.setOnItemClickListener { adapter, _, position ->
            if (detailBean?.qtId == 1) {
                // Tapping the checked option clears it and drops its jump, so Next falls back to
                // the following question and is disabled for a required question.
                if (detailBean!!.answerInfo[position].isChecked) {
                    detailBean!!.answerInfo[position].isChecked = false
                    adapter.notifyItemChanged(position)
                    forwardQtnNo = index + 1
                    requireView().findViewById<TextView>(R.id.tvNext).isEnabled = detailBean!!.answer != 10041001
                } else {
                    for (i in 0 until detailBean!!.answerInfo.size) {
                        // Checks only the tapped option and takes its jump target.
                        detailBean!!.answerInfo[i].isChecked = position == i
                        if (detailBean!!.answerInfo[i].isChecked) {
                            setForwardQtnNo(i)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<TextView>(R.id.tvNext).isEnabled = true
                }
            } else {
                // Multiple choice: toggles the option, then initNextEnable recomputes both the
                // jump and the Next state.
                detailBean!!.answerInfo[position].isChecked = !detailBean!!.answerInfo[position].isChecked
                adapter.notifyDataSetChanged()
                initNextEnable()
            }
        }
        requireView().findViewById<EditText>(R.id.etAnswer).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The counter shows the trimmed length against 100.
                requireView().findViewById<TextView>(R.id.tvWordNum).text = "${s.trim().length}/100"
                requireView().findViewById<TextView>(R.id.tvNext).isEnabled = (!s.isBlank() || detailBean?.answer == 10041002)
                // Saving the trimmed text lets initData restore it if the user comes back to this
                // question.
                detailBean?.lastAnswer = s.trim().toString()
            }
        })
        requireView().findViewById<SeekbarView>(R.id.seekBarView).setOnSeekBarChangeListener(object : SeekbarView.OnSeekBarChangeListener {
            override fun onProgressChanged(progress: Int) {
                // Saved as text and parsed back in initData.
                detailBean?.lastAnswer = progress.toString()
                setForwardQtnNo(progress)
            }
        })
    }

    // 999 jumps to the last question, 0 goes on to the next one
    private fun setForwardQtnNo(position: Int) {
        // Any other value is used as an index into questionList, which Next reads directly.
        forwardQtnNo = detailBean!!.answerInfo[position].forwardQtnNo
        if (forwardQtnNo == 999) {
            forwardQtnNo = questionList.size - 1
        } else if (forwardQtnNo == 0) {
            forwardQtnNo = index + 1
        }
    }

    /**
     * Scans the options and takes the jump target of the first checked one. In multiple choice
     * that first option decides where Next goes.
     */
    private fun initNextEnable() {
        var hasChecked = false
        var position = 0
        for (answer in detailBean!!.answerInfo) {
            if (answer.isChecked) {
                setForwardQtnNo(position)
                hasChecked = true
                break
            }
            position++
        }
        // A required question needs at least one checked option. An optional one is always
        // passable and falls back to the next question when nothing is checked.
        if (detailBean?.answer == 10041001) {
            requireView().findViewById<TextView>(R.id.tvNext).isEnabled = hasChecked
        } else {
            if (!hasChecked) {
                forwardQtnNo = index + 1
            }
            requireView().findViewById<TextView>(R.id.tvNext).isEnabled = true
        }

    }

    override fun getPresenter(): IQuestionnaireDetailPresenter {
        return QuestionnaireDetailPresenterImpl(this)
    }

    override fun queryQuestionnaireDetailSucc(data: MutableList<QuestionnaireDetailBean>) {

    }

    /**
     * Closes the hosting activity and opens the result screen once the whole list has been
     * submitted.
     */
    override fun commitQuestionnaireSucc() {
        activity?.finish()
        startActivity(QuestionnaireResultActivity::class.java)
    }

    /**
     * Implemented by the host to follow the current question index, for example to update its own
     * display.
     */
    interface OnQuestionChangeListener {
        fun onQuestionChange(index: Int)
    }

    fun setOnQuestionChangeListener(listener: OnQuestionChangeListener) {
        questionChangeListener = listener
    }
}
