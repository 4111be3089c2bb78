/*
 * Declares a presenter that lists the stored trouble light search history and deletes one entry by
 * title, with view callbacks for each success.
 */
package com.galnovex.module.service.presenter

import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.service.bean.TroubleLightDetailBean

interface ITroubleLightHistoryPresenter : IBasePresenter {

    fun queryTroubleLightSearchHistory()
    fun deleteTroubleLightSearchHistory(title:String)

    interface ITroubleLightHistoryView : IBaseView {
        fun queryTroubleLightSearchHistorySucc(list:List<TroubleLightDetailBean>)
        fun deleteTroubleLightSearchHistorySucc()
    }
}
