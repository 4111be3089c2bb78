/*
 * Contract for loading a task list, where the presenter fetches and the nested view receives the
 * resulting list.
 */
package com.galnovex.module.mine.presenter

import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.mine.bean.NoobTaskBean

interface INoobTaskPresenter : IBasePresenter {
    fun getTaskList()

    interface INoobTaskView : IBaseView {
        fun getTaskListSucc(taskList: List<NoobTaskBean>)
    }
}
