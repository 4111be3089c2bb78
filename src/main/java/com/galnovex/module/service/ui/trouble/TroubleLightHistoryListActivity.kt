/*
 * Shows the trouble light search history in a list, and reloads and deletes entries through the
 * presenter. doNetWork shows progress and asks the presenter to query. onRefreshBegin runs the
 * same query. queryTroubleLightSearchHistorySucc ends both states and replaces the adapter data.
 * deleteHistory sends a title to the presenter, and the delete callback reloads the whole list
 * through doNetWork.
 */
package com.galnovex.module.service.ui.trouble

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.view.SwipeItemLayout
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.TroubleLightHistoryAdapter
import com.galnovex.module.service.bean.TroubleLightDetailBean
import com.galnovex.module.service.presenter.ITroubleLightHistoryPresenter
import com.galnovex.module.service.presenter.impl.TroubleLightHistoryPresenterImpl

class TroubleLightHistoryListActivity : BaseRecyclerActivity<ITroubleLightHistoryPresenter>(), ITroubleLightHistoryPresenter.ITroubleLightHistoryView {

    override fun initParam(params: Bundle?) {

    }

    override fun getPresenter() = TroubleLightHistoryPresenterImpl(this)

    override fun bindLayout(): Int {
        return R.layout.activity_trouble_light_history_list
    }

    override fun getRecyclerId() = R.id.recyclerHistory

    override fun initData() {

    }

    /**
     * Unlike doNetWork this does not call showProgress; the success callback still ends both the
     * refresh and the progress state.
     */
    override fun onRefreshBegin() {
        presenter.queryTroubleLightSearchHistory()
    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_trouble_light))
        // Registers swipe handling on the list so rows built with SwipeItemLayout can be swiped
        // open.
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
    }

    override fun initListener() {
        findViewById<Button>(R.id.btnBack).setOnClickListener { finish() }
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> = TroubleLightHistoryAdapter()

    override fun doNetWork() {
        showProgress()
        presenter.queryTroubleLightSearchHistory()
    }

    /**
     * setNewDatas replaces the adapter contents rather than appending, so a reload after a delete
     * shows the list without the removed entry.
     */
    override fun queryTroubleLightSearchHistorySucc(list: List<TroubleLightDetailBean>) {
        setRefreshComplete()
        dismissProgress()
        recyclerAdapter.setNewDatas(list)
    }

    /**
     * The adapter is not edited locally; the list is fetched again, with progress shown again by
     * doNetWork.
     */
    override fun deleteTroubleLightSearchHistorySucc() {
        doNetWork()
    }

    override fun isShowEmptyView(): Boolean {
        return false
    }

    /**
     * The title is passed unchanged to the presenter as the key of the entry to remove.
     */
    fun deleteHistory(title: String) {
        showProgress()
        presenter.deleteTroubleLightSearchHistory(title)
    }
}
