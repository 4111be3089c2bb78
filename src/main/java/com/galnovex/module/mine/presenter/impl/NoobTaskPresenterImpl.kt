/*
 * Fetches the task list through the mine API and hands it to the view. getApi supplies a
 * MineApiImp built with the same view, and the base class stores it as api. getTaskList sends a
 * fixed code with a callback that hides the progress indicator on both success and failure before
 * passing a non-null list on.
 */
package com.galnovex.module.mine.presenter.impl

import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.mine.api.IMineApi
import com.galnovex.module.mine.api.MineApiImp
import com.galnovex.module.mine.bean.NoobTaskBean
import com.galnovex.module.mine.presenter.INoobTaskPresenter
import com.galnovex.module.mine.presenter.INoobTaskPresenter.INoobTaskView

class NoobTaskPresenterImpl(
    view: INoobTaskView
) : BasePresenterImp<INoobTaskView, IMineApi>(view),
    INoobTaskPresenter {
    override fun getApi(view: INoobTaskView): IMineApi {
        return MineApiImp(view)
    }

    override fun getTaskList() {
        api!!.getTaskList(
            11071001,
            object : HttpCallback<List<NoobTaskBean>>() {
                override fun onSuccess(result: List<NoobTaskBean>?) {
                    view.dismissProgress()
                    // A null result only hides progress, so the view's getTaskListSucc work, such
                    // as ending a pull-to-refresh, is skipped.
                    result?.let {
                        view.getTaskListSucc(it)
                    }
                }

                override fun onFailure(response: HttpResponse<*>?) {
                    view.dismissProgress()
                }
            })
    }
}
