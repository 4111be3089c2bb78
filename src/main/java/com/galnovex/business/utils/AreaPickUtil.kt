/*
 * Shows a three-level province, city and district picker and reports the chosen names through a
 * listener. Region JSON is read from a cached preference string or, when that is empty, fetched
 * over the network and cached under the same key. The JSON is parsed on the IO dispatcher into
 * three parallel nested lists, which feed both the picker and the selection callback. One shared
 * instance keeps the parsed lists across calls, and the context stored by showPickerView is what
 * the other methods use, so showPickerView must run before them.
 */
package com.galnovex.business.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.business.R
import com.galnovex.business.api.CommonApiImpl
import com.galnovex.business.bean.ProvinceBean
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.SPUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from get().
 */
class AreaPickUtil private constructor() {
    private val scope = MainScope()
    /**
     * The parsed provinces; allCityList[i] holds province i's city names and areaList[i][j] holds
     * the district names of city j in province i.
     */
    private var provinceBeanList = ArrayList<ProvinceBean>()
    private var allCityList: ArrayList<ArrayList<String?>> = ArrayList()
    private var areaList: ArrayList<ArrayList<ArrayList<String?>>> = ArrayList()
    /**
     * Reading this before showPickerView sets it throws, because it is lateinit.
     */
    private lateinit var context: Context

    companion object {
        private var instance: AreaPickUtil? = null

        private fun setInstance(util: AreaPickUtil) {
            instance = util
        }

        private fun getInstance(): AreaPickUtil? {
            if (instance == null) {
                setInstance(AreaPickUtil())
            }
            return instance
        }

        /**
         * Creates the instance on first call and returns the same one afterwards.
         */
        @Synchronized
        fun get(): AreaPickUtil {
            return getInstance()!!
        }
    }

    /**
     * 展示省市区选择器
     */
    suspend fun showPickerView(context: Context, title: String, onAreaSelectListener: OnAreaSelectListener) {
        this.context = context
        // An empty list means nothing has been parsed yet; once it is filled, later calls skip
        // loading and show the picker at once.
        if (provinceBeanList.size ==0) {
            if (context is BaseActivity<*>) {
                context.showProgress()
            }
            val provinceJson = SPUtils.readString(context, "spkey_province_list")
            // The loading runs in MainScope, so showPickerView returns before the data is ready,
            // and the picker opens on the main thread after parsing.
            scope.launch {
                if (!TextUtils.isEmpty(provinceJson)) {
                    parseJson(provinceJson)
                } else {
                    val provinceJsonValue = getProvinceData()
                    // An empty result means the fetch failed or returned no data; getProvinceData
                    // has already closed the progress, so no picker opens.
                    if (provinceJsonValue.isEmpty()) return@launch
                    parseJson(provinceJsonValue)
                }
                initPickerView(onAreaSelectListener, title)
            }
        } else {
            initPickerView(onAreaSelectListener, title)
        }
    }

    private fun initPickerView(listener: OnAreaSelectListener, title: String) {
        val pickerViewFactory = PickerViewFactory.getInstance(context as Activity)
        val option = pickerViewFactory.optionsPickerView!!
        // The casts only satisfy the picker's generic parameters; the lists hold ProvinceBean and
        // String values.
        option.setPicker(
            provinceBeanList as ArrayList<Nothing>,
            allCityList as ArrayList<ArrayList<Nothing>>,
            areaList as ArrayList<ArrayList<ArrayList<Nothing>>>
        )
        dismissProgress()
        option.show()
        pickerViewFactory.setOptionsPickerViewTitle(title)
        pickerViewFactory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            // For options (2, 0, 1) this reports province 2's full name, that province's first
            // city and that city's second district.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val provinceValue = provinceBeanList[options1].getRegionFullname()
                val cityValue = allCityList[options1][options2]
                val areaValue = areaList[options1][options2][options3]
                listener.onAreaSelect(provinceValue, cityValue, areaValue)
            }
        })
    }

    /**
     * 关闭进度条
     */
    fun dismissProgress() {
        if (context is BaseActivity<*>) {
            (context as BaseActivity<*>).dismissProgress()
        }
    }

    /**
     * 获取省份列表
     */
    suspend fun getProvinceData(): String = suspendCoroutine { continuation ->
        val commonApiImpl = CommonApiImpl(null)
        // The coroutine suspends until one of these callbacks resumes it, and each path resumes it
        // once.
        commonApiImpl.getProvinceList(object : HttpCallback<String>() {
            override fun onSuccess(data: String?) {
                if (!TextUtils.isEmpty(data)) {
                    // The cached string is what showPickerView reads on later runs.
                    SPUtils.keepContent(context, "spkey_province_list", data)
                    continuation.resume(data!!)
                } else {
                    dismissProgress()
                    val msg = context.getString(R.string.toast_province_info_error)
                    CommonUtils.showToast(context, msg)
                    // The empty string tells showPickerView that no data arrived.
                    continuation.resume("")
                }
            }

            override fun onFailure(res: HttpResponse<*>?) {
                dismissProgress()
                continuation.resume("")
            }

        })
    }

    /**
     * Each call replaces the province list and rebuilds both derived lists from scratch.
     */
    suspend fun parseJson(provinceJson: String) = withContext(Dispatchers.IO) {
        val type = object : TypeToken<List<ProvinceBean>>() {}.type
        provinceBeanList = Gson().fromJson(provinceJson, type)
        allCityList.clear()
        areaList.clear()
        val provinceNum = provinceBeanList.size
        for (i in 0 until provinceNum) {
            val cityList = ArrayList<String?>()
            val wholeAreaList = ArrayList<ArrayList<String?>>()
            val cities = provinceBeanList[i].getChildren()
            // A province with no cities gets a single empty city holding one empty district, so
            // every level has at least one entry for the picker to index.
            if (cities != null && !cities.isEmpty()) {
                for (m in cities.indices) {
                    cityList.add(cities[m].getRegionFullname())
                    // This local list shadows the field and holds only the districts of city m.
                    val areaList = ArrayList<String?>()
                    val children = cities[m].getChildren()
                    if (children != null) {
                        // A city with a null or empty child list gets one empty district entry.
                        if (children.size == 0) {
                            areaList.add("")
                        } else {
                            for (n in children.indices) {
                                areaList.add(children[n].getRegionFullname())
                            }
                        }
                    } else {
                        areaList.add("")
                    }
                    wholeAreaList.add(areaList)
                }
            } else {
                cityList.add("")
                val areaList = ArrayList<String?>()
                areaList.add("")
                wholeAreaList.add(areaList)
            }
            allCityList.add(cityList)
            areaList.add(wholeAreaList)
        }
    }

    /**
     * As a fun interface, it can be passed as a lambda.
     */
    fun interface OnAreaSelectListener {
        /**
         * 选择地区后返回
         *
         * @param province 省
         * @param city     市
         * @param area     区
         */
        fun onAreaSelect(province: String?, city: String?, area: String?)
    }
}
