/*
 * Shows a city picker whose list comes from a preferences cache or, when that is empty, from the
 * presenter, with a header showing the located city and a letter bar for jumping through the list.
 * Focusing the search input swaps the list for a result view that filters the same in-memory list
 * and shows saved search history. Every way of choosing a city ends in setResult, which stores the
 * name and posts a sticky event before finishing. Tapping the located city first asks the
 * presenter for a province id and finishes only when getProvinceIdSucc is called back.
 */
package com.galnovex.module.main.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.GaodeMapUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.view.SearchInputView
import com.galnovex.common.view.SearchResultView
import com.galnovex.common.widget.QuickSearchBar
import com.galnovex.module.main.R
import com.galnovex.module.main.adapter.CityAdapter
import com.galnovex.module.main.bean.CityBean
import com.galnovex.module.main.presenter.ICityPickPresenter
import com.galnovex.module.main.presenter.impl.CityPickPresenterImpl

import kotlinx.android.synthetic.main.activity_city_pick.*

import org.greenrobot.eventbus.EventBus

@Route(path = RouterPath.ACTIVITY_MAIN_CITY_PICK)
class CityPickActivity : BaseRecyclerActivity<ICityPickPresenter>(), ICityPickPresenter.ICityPickView {

    /**
     * Created lazily the first time the search input gains focus, so its click listener is
     * attached only once.
     */
    var cityResultAdapter: CityAdapter? = null
    /**
     * Read from preferences on first search focus and kept most-recent-first with at most six
     * entries by addHistory.
     */
    var historyList: MutableList<String>? = null
    /**
     * Target adapter position kept so the scroll listener can finish aligning it after a smooth
     * scroll stops.
     */
    private var currentPosition: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Flat list of province section entries followed by their cities; it feeds the main adapter,
     * search filtering and letter jumps alike.
     */
    var allList: MutableList<CityBean.ChildsBean> = mutableListOf()
    var searchList: MutableList<CityBean.ChildsBean> = mutableListOf()
    /**
     * True only while a smooth scroll started by scrollToPosition is still running.
     */
    private var needScroll = false
    private var tvLocation: TextView? = null
    private var tvRefresh: TextView? = null
    private val gaodeMapUtils = GaodeMapUtils.getInstance()
    /**
     * Province from the last successful fix, passed to the presenter when the located city is
     * tapped.
     */
    private var locationProvince = ""

    override fun initParam(params: Bundle?) {}
    override fun bindLayout(): Int {
        return R.layout.activity_city_pick
    }

    override fun getRecyclerId(): Int {
        return R.id.recyclerCity
    }

    override fun getMultiTypeAdapter(): MyBaseMultiTypeAdapter<*, *> {
        return CityAdapter(null)
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *>? {
        return null
    }

    override fun getPresenter(): ICityPickPresenter {
        return CityPickPresenterImpl(this)
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    /**
     * The header sits ahead of the data rows, so adapter positions run ahead of allList indexes by
     * headerLayoutCount.
     */
    override fun initView(view: View) {
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val header = View.inflate(this, R.layout.header_city_pick, null)
        tvLocation = header.findViewById(R.id.tvLocation)
        tvRefresh = header.findViewById(R.id.tvRefresh)
        multiTypeAdapter.addHeaderView(header)
    }

    /**
     * Only registers the callback; in this class location is started by tapping refresh, and both
     * outcomes dismiss the progress shown then.
     */
    override fun initData() {
        gaodeMapUtils.initGaodeMap(this)
        gaodeMapUtils.setOnLocationListener(object : GaodeMapUtils.OnLocationListener {
            override fun onLocation(location: AMapLocation) {
                tvLocation?.text = location.city
                locationProvince = location.province
                dismissProgress()
            }

            override fun onLocateFailed() {
                dismissProgress()
            }
        })
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvRefresh -> {
                gaodeMapUtils.startLocation()
                showProgress()
            }
            R.id.tvLocation -> {
                // The located city is selected only after the presenter answers through
                // getProvinceIdSucc.
                presenter.getProvinceId(locationProvince)
                showProgress()
            }
        }
    }

    override fun initListener() {
        tvLocation?.setOnClickListener(this)
        tvRefresh?.setOnClickListener(this)
        searchView.setOnSearchListener(object : SearchInputView.OnSearchListener {
            override fun onBack() {
                finish()
            }

            override fun onInputFocus() {
                recyclerView.visibility = View.GONE
                searchBar.visibility = View.GONE
                // Result rows are clicked only after a search, so the click handler saves the
                // query to history before selecting the city.
                if (cityResultAdapter == null) {
                    cityResultAdapter = CityAdapter(null)
                    searchResultView.setResultAdapter(cityResultAdapter!!)
                    cityResultAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val bean = adapter.data[position] as CityBean.ChildsBean
                            addHistory(searchView.editText)
                            SPUtils.keepContent(mContext, "spkey_search_history_city", historyList)
                            // A nonzero parentId marks a city under a province, so the parent is
                            // stored; otherwise the entry's own regionId is used, e.g. parentId 0
                            // and regionId 11 stores "11".
                            val provinceId = if (bean.parentId != 0) bean.parentId else bean.regionId
                            SPUtils.keepContent(mContext, "spkey_province_id", provinceId.toString())
                            setResult(bean.regionFullname)
                        }
                    })
                }
                if (historyList == null) {
                    historyList = SPUtils.readStrList(mContext, "spkey_search_history_city")
                }
                searchResultView.refreshHistory(historyList)
            }

            override fun onCancel() {
                searchResultView.setLayoutType(0)
                recyclerView.visibility = View.VISIBLE
                searchBar.visibility = View.VISIBLE
                recyclerView.requestFocus()
            }

            override fun onTextChanged(text: String) {
                if (!TextUtils.isEmpty(text)) {
                    searchList.clear()
                    for (item in allList) {
                        // Entries with regionType 0 are left out of results; a row matches when
                        // its full name contains the text or its spell starts with it ignoring
                        // case, so "sh" matches spell "Shanghai".
                        if (item.regionType != 0) {
                            if (item.regionFullname.contains(text) || item.spell.startsWith(text, true))
                                searchList.add(item)
                        }
                    }

                    cityResultAdapter?.setNewDatas(searchList)
                    // Layout type 7 is used when nothing matched and 5 otherwise.
                    searchResultView.setLayoutType(if (searchList.isEmpty()) 7 else 5)
                } else {
                    searchResultView.refreshHistory(historyList)
                }
            }

            override fun onCityClick() {

            }

            override fun onSearch() {
            }
        })

        // Posted so the bar is laid out and its y is final before being used as the offset for the
        // letter bubbles.
        searchBar.post(object : Runnable {
            override fun run() {
                val ySearchBar = searchBar.y
                searchBar.setOnLetterChangedListener(object : QuickSearchBar.OnLetterChangedListener {
                    override fun onLetterChanged(letter: String?, y: Float) {
                        // The touch y is relative to the bar, so the bar's y is added and half the
                        // bubble height subtracted to centre it on the finger.
                        tvLetter.y = ySearchBar + y - tvLetter.measuredHeight / 2
                        tvLetter.text = letter?.toUpperCase()
                        tvLetter.visibility = View.VISIBLE
                        tvBarLetter.y = ySearchBar + y - UIUtils.dp2px(mContext, 8f)
                        tvBarLetter.text = letter?.toUpperCase()
                        tvBarLetter.visibility = View.VISIBLE
                        if (!allList.isEmpty()) {
                            for (index in 0 until allList.size) {
                                // Jumps to the first entry whose full name equals the letter
                                // ignoring case; index 10 with one header becomes adapter position
                                // 11.
                                if (letter.equals(allList[index].regionFullname, true)) {
                                    var indexWithHeader = index + multiTypeAdapter.headerLayoutCount
                                    scrollToPosition(indexWithHeader)
                                    break
                                }
                            }
                        }
                    }

                    override fun onTouchStop() {
                        tvLetter.visibility = View.GONE
                        tvBarLetter.visibility = View.GONE
                    }
                })
            }
        })
        // After a smooth scroll settles, align the target item to the top
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // By now the target is on screen, so the second call takes the scrollBy branch and
                // aligns it to the top.
                if (needScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    needScroll = false
                    scrollToPosition(currentPosition)
                }
            }
        })
        multiTypeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.data[position] as CityBean.ChildsBean
                // Same province rule as in search results, but no history is recorded for list
                // clicks.
                val provinceId = if (bean.parentId != 0) bean.parentId else bean.regionId
                SPUtils.keepContent(mContext, "spkey_province_id", provinceId.toString())
                setResult(bean.regionFullname)
            }
        })
        searchResultView.setOnHistoryTagClickListener(object : SearchResultView.OnHistoryTagClickListener {
            override fun onHistoryTagClick(position: Int) {
                searchView.setEditText(historyList!![position])
            }

            // Clears the in-memory list and the stored key together so reopening search does not
            // bring the old tags back.
            override fun onClearHistory() {
                historyList?.clear()
                searchResultView.refreshHistory(historyList)
                SPUtils.removeByKey(mContext, "spkey_search_history_city")
            }
        })
    }

    /**
     * Moves the query to the front without duplicates and caps the list at six: adding g to
     * [a,b,c,d,e,f] gives [g,a,b,c,d,e], while adding c gives [c,a,b,d,e,f]. It relies on
     * historyList having been loaded by onInputFocus.
     */
    internal fun addHistory(string: String) {
        if (historyList!!.contains(string)) {
            if (historyList!!.indexOf(string) == 0) return
            historyList!!.remove(string)
        }
        if (historyList!!.size == 6) {
            historyList!!.removeAt(5)
        }
        historyList!!.add(0, string)
    }

    /**
     * The event is posted sticky so subscribers that register after this activity finishes still
     * receive the new city; an empty name shows a toast and keeps the picker open.
     */
    private fun setResult(city: String) {
        if (!TextUtils.isEmpty(city)) {
            SPUtils.keepContent(this, "spkey_selected_city", city)
            EventBus.getDefault().postSticky(MessageEvent("event_city_changed", city))
            finish()
        } else {
            showToast("城市名不能为空！")
        }
    }

    /**
     * Above the visible range, scrollToPosition brings the row to the top; inside it, scrolling by
     * the child's top offset aligns it, e.g. first visible 4 and target 7 uses child 3; below it,
     * a smooth scroll stops with the row at the bottom, so needScroll asks for a second alignment
     * once idle.
     */
    internal fun scrollToPosition(position: Int) {
        currentPosition = position
        val firstItem = layoutManager!!.findFirstVisibleItemPosition()
        val lastItem = layoutManager!!.findLastVisibleItemPosition()
        if (position < firstItem) {
            recyclerView.scrollToPosition(position)
        } else if (position <= lastItem) {
            val top = recyclerView.getChildAt(position - firstItem).top
            recyclerView.scrollBy(0, top)
        } else {
            recyclerView.smoothScrollToPosition(position)
            needScroll = true
        }
    }

    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun onRefreshBegin() {

    }

    override fun doNetWork() {
        // A non-empty cached list is shown directly; otherwise the presenter is asked and
        // getCityListSucc fills allList.
        allList = SPUtils.readList(this, "spkey_city_list", CityBean.ChildsBean::class.java)
        if (allList == null || allList.isEmpty()) {
            presenter.getCityList()
        } else {
            multiTypeAdapter.setNewDatas(allList)
            showEmptyView(0)
        }
    }

    /**
     * Flattens provinces into allList by inserting before each province's cities a section entry
     * holding the uppercased province name and an empty spell, then caches the result so later
     * opens skip the presenter.
     */
    override fun getCityListSucc(records: MutableList<CityBean>?) {
        if (records == null || records.isEmpty()) return
        for (item in records) {
            // Province name as a section entry ahead of its cities
            val child = CityBean.ChildsBean()
            child.regionFullname = item.regionFullname.toUpperCase()
            child.spell = ""
            // Inserting into item.childs changes the records list passed in, not just allList.
            item.childs.add(0, child)
            allList.addAll(item.childs)
        }
        multiTypeAdapter.setNewDatas(allList)
        SPUtils.keepContent(this, "spkey_city_list", allList)
    }

    override fun getProvinceIdSucc() {
        // Selects whatever city name the header currently shows, set by the last location fix.
        setResult(tvLocation!!.text.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates so no callback reaches this activity after it is destroyed.
        gaodeMapUtils.stopLocation()
    }
}
