/*
 * Shows the user's points totals and a paged list of point records, and the title bar's right icon
 * opens the points rule page. Each doNetWork call requests both the totals and the current page,
 * so load-more fetches the totals again too. Refresh resets pageNum to 1. The list callback
 * replaces the data on page 1 and appends on later pages. An empty page shows the empty view on
 * page 1 and ends load-more on any later page.
 */
package com.galnovex.module.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galnovex.business.base.WebviewActivity
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MyScoreAdapter
import com.galnovex.module.mine.bean.ScoreBean
import com.galnovex.module.mine.bean.TotalScoreBean
import com.galnovex.module.mine.presenter.IMyScorePresenter
import com.galnovex.module.mine.presenter.IMyScorePresenter.IMyScoreView
import com.galnovex.module.mine.presenter.impl.MyScorePresenterImpl

@Route(path = RouterPath.ACTIVITY_MINE_SCORE)
class MyScoreActivity : BaseRecyclerActivity<IMyScorePresenter>(), IMyScoreView {
    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MyScoreAdapter()
    }

    override fun getRecyclerId(): Int {
        return R.id.recyclerScore
    }

    override fun bindLayout(): Int {
        return R.layout.activity_my_score
    }

    override fun getPresenter(): IMyScorePresenter {
        return MyScorePresenterImpl(this)
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_my_score),
            resources.getDrawable(R.drawable.ic_instruction_black),
            object : BaseActivity.OnRightClickListener {
                override fun onRightClick(view: View) {
                    startActivity(
                        Intent(mContext, WebviewActivity::class.java)
                            .putExtra("param_title", getString(R.string.title_score_rule))
                            .putExtra("param_url", "${BuildConfigHelper.H5_BASE_URL}/pointRule")
                    )
                }
            })
    }

    override fun initListener() {
        // pageNum goes up before doNetWork, so the list request asks for the next page.
        recyclerAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                pageNum += 1
                doNetWork()
            }
        })
    }

    override fun initData() {
    }

    override fun onViewClick(v: View?) {
    }

    override fun doNetWork() {
        presenter.getTotalScore()
        presenter.getMyScoreList(pageNum)
    }

    override fun onRefreshBegin() {
        pageNum = 1
        doNetWork()
    }

    override fun getTotalScoreSucc(bean: TotalScoreBean?) {
        // A null bean leaves the three texts as they were.
        bean?.let {
            // Remaining points come from useScores and used points are the total minus that, so
            // totalScores 500 and useScores 120 show 120 remaining, 380 used and 500 total.
            findViewById<TextView>(R.id.tvRestScore).text = "${it.useScores}"
            findViewById<TextView>(R.id.tvUsedScore).text = "${it.totalScores-it.useScores}"
            findViewById<TextView>(R.id.tvTotalScore).text = "${it.totalScores}"
        }
    }

    override fun getMyScoreListSucc(bean: ScoreBean?) {
        // Refresh is ended before any check, so the spinner stops even when the page is empty.
        setRefreshComplete()
        // A null bean, a null list and an empty list are all handled the same way.
        if (bean?.dataList == null || bean.dataList!!.isEmpty()) {
            if (pageNum == 1) {
                showEmptyView(1)
            } else {
                recyclerAdapter.loadMoreEnd()
            }
            return
        }
        bean.dataList?.let {
            // Later pages are appended through the MyScoreAdapter cast, while page 1 replaces
            // whatever was shown before.
            if (pageNum > 1) {
                (recyclerAdapter as MyScoreAdapter).addData(it)
            } else {
                recyclerAdapter.setNewDatas(it)
            }
            // Marks this load-more as done so the adapter can request the next page.
            recyclerAdapter.loadMoreComplete()
        }
    }
}
