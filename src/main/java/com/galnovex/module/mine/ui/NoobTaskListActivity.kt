/*
 * Shows a full-screen task list and sends each task's action button to a destination chosen by its
 * business type. Requests go through NoobTaskPresenterImpl, which calls getTaskListSucc on
 * success. The first load, coming back to the page and pull-to-refresh each fetch the whole list,
 * with no paging.
 */
package com.galnovex.module.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.view.View
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.constant.Constants
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.NoobTaskAdapter
import com.galnovex.module.mine.bean.NoobTaskBean
import com.galnovex.module.mine.presenter.INoobTaskPresenter
import com.galnovex.module.mine.presenter.INoobTaskPresenter.INoobTaskView
import com.galnovex.module.mine.presenter.impl.NoobTaskPresenterImpl

@Route(path = RouterPath.ACTIVITY_MINE_NOOB_TASK)
class NoobTaskListActivity : BaseRecyclerActivity<INoobTaskPresenter>(), INoobTaskView {
    override fun bindLayout(): Int {
        return R.layout.activity_noob_task_list
    }

    override fun getRecyclerId(): Int {
        return R.id.recyclerTask
    }

    override fun doNetWork() {
        // The progress shown after the request starts is hidden by the presenter on both success
        // and failure; a pull-to-refresh does not show it.
        presenter.getTaskList()
        showProgress()
    }

    override fun getPresenter(): INoobTaskPresenter {
        return NoobTaskPresenterImpl(this)
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return NoobTaskAdapter()
    }

    override fun initParam(params: Bundle?) {
    }

    override fun onRefreshBegin() {
        presenter.getTaskList()
    }

    override fun initListener() {
        recyclerAdapter.addChildClickViewIds(R.id.btn_action)
        recyclerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_action -> {
                    val bean = adapter.data[position] as NoobTaskBean
                    // Types 11081003 and 11081004 open /main/main on the community tab, 11081005
                    // only closes this page, and any other type is routed to the task's
                    // androidUrl.
                    when (bean.businessType) {
                        11081003,
                        11081004 ->
                            startActivity("/main/main", Bundle().apply {
                                putInt(
                                    "main_tab_position",
                                    Constants.MAIN_TAB_COMMUNITY
                                )
                            })
                        11081005 ->
                            finish()
                        else ->
                            startActivity(bean.androidUrl)
                    }
                }
            }
        }
    }

    override fun initView(view: View?) {
        // The title is left empty and the back icon is white.
        initTitleBar("")
        setTvLeftImgRes(R.drawable.ic_arrow_left_white)
    }

    override fun initData() {
    }

    /**
     * 用于刷新，还在任务列表，刷新新的任务
     */
    override fun onRestart() {
        super.onRestart()
        doNetWork()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * The base empty view is turned off; getTaskListSucc sets the common empty layout instead.
     */
    override fun isShowEmptyView(): Boolean {
        return false
    }

    override fun getTaskListSucc(taskList: List<NoobTaskBean>) {
        // Ends any pull-to-refresh, then replaces the whole list, because every request returns
        // all tasks.
        setRefreshComplete()
        recyclerAdapter.setNewDatas(taskList as ArrayList<NoobTaskBean>)
        recyclerAdapter.setEmptyView(R.layout.view_common_empty)
    }

    private val REQUEST_CODE_DO_TASK = 0x10
}
