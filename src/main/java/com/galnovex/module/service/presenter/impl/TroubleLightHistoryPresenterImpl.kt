/*
 * Loads and deletes the user's trouble-light search history through the service API and forwards
 * the results to the history view. Both requests run asynchronously. Each success path calls its
 * own view method, while failures only undo loading state on the view.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.bean.TroubleLightDetailBean
import com.galnovex.module.service.presenter.ITroubleLightHistoryPresenter

class TroubleLightHistoryPresenterImpl : BasePresenterImp<ITroubleLightHistoryPresenter.ITroubleLightHistoryView, IServiceApi>, ITroubleLightHistoryPresenter{

    override fun getApi(view: ITroubleLightHistoryPresenter.ITroubleLightHistoryView?): IServiceApi {
        return ServiceApiImpl(view)
    }

    constructor(view: ITroubleLightHistoryPresenter.ITroubleLightHistoryView) : super(view)

    override fun queryTroubleLightSearchHistory() {
        api.queryTroubleLightSearchHistory(object : HttpCallback<List<TroubleLightDetailBean>>(){
            override fun onSuccess(result: List<TroubleLightDetailBean>?) {
                // A null list on success is ignored, so the view is told nothing and keeps what it
                // already shows.
                result?.let {
                    view.queryTroubleLightSearchHistorySucc(it)
                }
            }
            override fun onFailure(response: HttpResponse<*>?) {
                // Failure resets both the progress indicator and the pull-to-refresh state, so
                // neither is left running.
                view.dismissProgress()
                view.setRefreshComplete()
            }
        })
    }

    override fun deleteTroubleLightSearchHistory(title: String) {
        // The title string identifies which history entry to remove, and the returned string is
        // not inspected before success is reported.
        api.deleteTroubleLightSearchHistory(title, object : HttpCallback<String>(){
            override fun onSuccess(result: String?) {
               view.deleteTroubleLightSearchHistorySucc()
            }
            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
            }
        })
    }
}
