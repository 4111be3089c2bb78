/*
 * Shows city search results in a recycler backed by a CityAdapter, and swaps between that list and
 * a history panel held in the flHistory frame. A caller pushes results through notifyDataChanged
 * or asks for the history panel through showSearchHistory. Neither method loads data itself, and
 * refresh and the empty view are turned off. The history panel is a SearchResultView created in
 * initView, so both public methods need the view to exist, and they skip the panel if initView has
 * not run.
 */
package com.galnovex.module.main.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.galnovex.common.adapter.MyBaseMultiTypeAdapter
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.view.SearchResultView
import com.galnovex.module.main.R
import com.galnovex.module.main.adapter.CityAdapter
import com.galnovex.module.main.bean.CityBean

/**
 * @Description 城市搜索页面
 */
class CitySearchFragment : BaseRecyclerFragment<IBasePresenter>() {
    private var historyView: SearchResultView? = null

    override fun bindLayout(): Int = R.layout.fragment_city_search
    override fun initParam(params: Bundle) {}
    override fun doNetWork() {}
    override fun onViewClick(v: View) {}

    override fun getPresenter(): IBasePresenter? = null

    protected override fun getRecyclerAdapter(): MyBaseQuickAdapter<*,*>? = null

    protected override fun getMultiTypeAdapter(): MyBaseMultiTypeAdapter<*,*>
        = CityAdapter(null)

    protected override fun getRecyclerId(): Int = R.id.recyclerCitySearch

    override fun onRefreshBegin() {}

    override fun isEnableRefresh(): Boolean = false

    override fun isShowEmptyView(): Boolean = false

    override fun initView(view: View) {
        // Wraps the flHistory frame and starts it with an empty history list; requireView throws
        // if the fragment has no view yet.
        historyView = SearchResultView(mContext, requireView().findViewById<FrameLayout>(R.id.flHistory))
        historyView?.refreshHistory(emptyList())
    }

    override fun initData() {

    }

    override fun initListener() {
    }


    /**
     * A non-empty list hides the history frame and replaces the adapter data; an empty list shows
     * the frame with layout type 7 instead of an empty recycler.
     */
    fun notifyDataChanged(list: MutableList<CityBean.ChildsBean>) {
        if (list.isNotEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.flHistory).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            multiTypeAdapter.setNewDatas(list)
        } else {
            requireView().findViewById<FrameLayout>(R.id.flHistory).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            historyView?.setLayoutType(7)
        }
    }

    fun showSearchHistory() {
        requireView().findViewById<FrameLayout>(R.id.flHistory).visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        historyView?.setLayoutType(1)
    }
}
