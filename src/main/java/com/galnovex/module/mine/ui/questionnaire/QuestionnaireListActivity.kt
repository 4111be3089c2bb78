/*
 * Lists the user's questionnaires in two groups split by isDone. getQuestionListSucc puts items
 * with isDone 10041001 into the main adapter, and all others into a nested RecyclerView inside the
 * header view. When there are four or more of those, only the first three show until the expand
 * row is tapped. Taps in either list go through onItemClick, which opens
 * QuestionnaireDetailActivity only for items whose isDone is 10041002. The header views are looked
 * up once in initView and later dereferenced with !!, so initView has to run before any list
 * result or click arrives.
 */
package com.galnovex.module.mine.ui.questionnaire

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.QuestionnaireAdapter
import com.galnovex.module.mine.bean.QuestionListBean
import com.galnovex.module.mine.presenter.IQuestionnaireListPresenter
import com.galnovex.module.mine.presenter.impl.QuestionnaireListPresenterImpl

/**
 * @description : 问卷调查列表Activity
 */
class QuestionnaireListActivity : BaseRecyclerActivity<IQuestionnaireListPresenter>(), IQuestionnaireListPresenter.IQuestionListView {
    /**
     * headerView中的adapter
     */
    private val headerAdapter = QuestionnaireAdapter()
    /**
     * This field and the views below are null until initView inflates the header.
     */
    private var headerView: View? = null
    private var llNoAnswer: LinearLayout? = null
    private var llExpand: LinearLayout? = null
    private var tvExpand: TextView? = null
    private var tvAnswered: TextView? = null
    private var ivArrow: ImageView? = null
    private var recyclerHeader: RecyclerView? = null

    /*已回答的问卷调查列表*/
    private val answeredList = arrayListOf<QuestionListBean>()
    /*未回答的问卷调查列表*/
    private val noAnsweredList = arrayListOf<QuestionListBean>()
    /**
     * Holds the first three entries of noAnsweredList, filled only when that list has four or more
     * items.
     */
    private val noAnsweredShowList = arrayListOf<QuestionListBean>()

    /**折叠状态*/
    private var isFolded = true

    /**
     * When an existing instance receives a new intent, the list is fetched again, so it does not
     * show stale answer states.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        doNetWork()
    }

    override fun initParam(params: Bundle?) {}

    override fun getPresenter(): IQuestionnaireListPresenter {
        return QuestionnaireListPresenterImpl(this)
    }

    /**
     * The main adapter holds the isDone 10041001 items; it is separate from headerAdapter, which
     * holds the rest.
     */
    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return QuestionnaireAdapter()
    }

    override fun onRefreshBegin() {
        doNetWork()
    }

    override fun doNetWork() {
        presenter.getQuestionList()
    }

    /**
     * The header is inflated without a parent and added to the main adapter, so the unanswered
     * section scrolls above the other items. Clicks on ll_expand go to this activity and are
     * handled in onViewClick.
     */
    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_qustionnaire_list))
        headerView = View.inflate(this, R.layout.header_questionnaire_list, null)
        llNoAnswer = headerView!!.findViewById(R.id.ll_no_answer)
        llExpand = headerView!!.findViewById(R.id.ll_expand)
        tvExpand = headerView!!.findViewById(R.id.tv_expand)
        tvAnswered = headerView!!.findViewById(R.id.tv_answered)
        ivArrow = headerView!!.findViewById(R.id.iv_arrow)
        recyclerHeader = headerView!!.findViewById(R.id.recycler_question_header)
        recyclerHeader!!.layoutManager = LinearLayoutManager(this)
        recyclerHeader!!.adapter = headerAdapter
        recyclerAdapter.addHeaderView(headerView!!)
        llExpand!!.setOnClickListener(this)
    }


    /**
     * Row clicks and shadow_layout child clicks from both adapters all go to onItemClick, together
     * with the adapter that fired, so position is looked up in that adapter's own data.
     */
    override fun initListener() {
        recyclerAdapter.setOnItemClickListener {
            adapter, _, position ->
            onItemClick(adapter, position)
        }
        headerAdapter.setOnItemClickListener {
            adapter, _, position ->
            onItemClick(adapter, position)
        }

        recyclerAdapter.addChildClickViewIds(R.id.shadow_layout)
        recyclerAdapter.setOnItemChildClickListener { adapter, _, position ->
            onItemClick(adapter, position)
        }
        headerAdapter.addChildClickViewIds(R.id.shadow_layout)
        headerAdapter.setOnItemChildClickListener { adapter, _, position ->
            onItemClick(adapter, position)
        }
    }


    /**
     * Only isDone equal to 10041002 opens the detail screen; null or any other value shows a toast
     * instead. The extra keys must match QuestionnaireDetailActivity.initParam, with item.id sent
     * as business_id.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = adapter.data[position] as QuestionListBean
        if (item.isDone != null && item.isDone == 10041002) {
            val intent = Intent(this, QuestionnaireDetailActivity::class.java)
            intent.putExtra("business_id", item.id)
            intent.putExtra("param_questionnaire_id", item.qneId)
            intent.putExtra("param_questionnaire_type", item.qneType)
            startActivity(intent)
        } else {
            showToast("已回答的问卷，不能点击哦")
        }
    }

    /**
     * Swaps the header data between the full unanswered list and the three-item preview, and flips
     * the label and arrow to match the new state.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.ll_expand //展开全部
            -> if (isFolded) {
                isFolded = false
                headerAdapter.setNewDatas(noAnsweredList)
                tvExpand!!.text = "收起"
                ivArrow!!.setImageResource(R.drawable.ic_triangle_up)
            } else {
                isFolded = true
                headerAdapter.setNewDatas(noAnsweredShowList)
                tvExpand!!.text = "展开全部"
                ivArrow!!.setImageResource(R.drawable.ic_triangle_down)
            }
            else -> {
            }
        }
    }

    /**
     * A null or empty result shows the empty view and returns, leaving the adapters as they were.
     * Otherwise all three lists are cleared first, so a refresh does not add duplicates. Items
     * with a null isDone or any value other than 10041001 count as unanswered.
     */
    override fun getQuestionListSucc(list: MutableList<QuestionListBean>?) {
        if (list.isNullOrEmpty()) {
            baseEmptyView?.setEmptyText(getString(R.string.no_questinnaire))
            baseEmptyView?.setEmptyDrawableId(R.drawable.img_no_questionnaire)
            showEmptyView(1)
            return
        }
        answeredList.clear()
        noAnsweredList.clear()
        noAnsweredShowList.clear()
        for (item in list) {
            if (item.isDone == 10041001) {
                answeredList.add(item)
            } else {
                noAnsweredList.add(item)
            }
        }
        // The heading above the main list is hidden when that list is empty.
        if (answeredList.isNotEmpty()) {
            tvAnswered?.visibility = View.VISIBLE
        } else {
            tvAnswered?.visibility = View.GONE
        }
        recyclerAdapter.setNewDatas(answeredList)
        if (noAnsweredList.isNotEmpty()) {
            llNoAnswer?.visibility = View.VISIBLE
            // Example: with 3 unanswered items all are shown and the expand row is hidden; with 5,
            // items 0 to 2 are shown folded and the expand row appears. The folded state is reset
            // on every load.
            if (noAnsweredList.size < 4) {
                llExpand!!.visibility = View.GONE
                headerAdapter.setNewDatas(noAnsweredList)
            } else {
                noAnsweredShowList.add(noAnsweredList[0])
                noAnsweredShowList.add(noAnsweredList[1])
                noAnsweredShowList.add(noAnsweredList[2])
                headerAdapter.setNewDatas(noAnsweredShowList)
                isFolded = true
                llExpand!!.visibility = View.VISIBLE
                tvExpand!!.text = "展开全部"
                ivArrow!!.setImageResource(R.drawable.ic_triangle_down)
            }
        } else {
            llNoAnswer?.visibility = View.GONE
        }
    }

    override fun initData() {
    }
}
