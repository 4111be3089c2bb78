/*
 * Shows the coupon data passed in by the previous page as two tabs, usable and unusable, in one
 * list. The adapter is switched between modes rather than rebuilt. initData takes the
 * SelectCouponBean from mParamObj, setData builds the tabs from its counts, and switchTab loads
 * either its use or its unuse list. getCouponListSucc feeds a bean through the same setData path.
 * Tapping btnOk sums the coupons marked by the recommend code and returns the total, their ids and
 * the bean to the caller with RESULT_OK.
 */
package com.galnovex.module.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galnovex.business.bean.SelectCouponBean
import com.galnovex.business.bean.SelectCouponParam
import com.galnovex.business.presenter.ISelectCouponPresenter
import com.galnovex.business.presenter.impl.SelectCouponPresenterImpl
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.bean.MyCouponBean
import com.galnovex.common.bean.TabEntity
import com.galnovex.common.utils.LogUtils
import com.galnovex.common.utils.NumberUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MyCouponAdapter
import kotlinx.android.synthetic.main.activity_coupon_list.*
import java.io.Serializable

/**
 * 选择优惠券页面
 */
@Route(path = RouterPath.ACTIVITY_SELECT_COUPON)
class SelectCouponActivity : BaseRecyclerActivity<ISelectCouponPresenter>(),
    ISelectCouponPresenter.ISelectCouponView {

    // 左右滑动的项目数据
    private val tabEntityList = ArrayList<CustomTabEntity>()

    private var availableList: List<MyCouponBean.RowsBean> = emptyList()

    private var invalidList: List<MyCouponBean.RowsBean> = emptyList()

    /**
     * Read by setData, switchTab and the OK handler. Reading it before initData or
     * getCouponListSucc assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var couponBean: SelectCouponBean

    override fun bindLayout(): Int = R.layout.activity_coupon_list

    override fun getRecyclerId(): Int = R.id.recyclerCoupon

    override fun getPresenter(): ISelectCouponPresenter =
        SelectCouponPresenterImpl(this)

    override fun initParam(params: Bundle?) {

    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_my_coupon))
    }

    override fun initData() {
        setEmptyData(R.drawable.img_no_coupon, getString(R.string.empty_coupon_desc), "没有券了，快去领几个吧")
        // 获取上一个页面传递过来的选择券界面数据对象SelectCouponBean
        val couponEntity = mParamObj
        // When no parameter object arrived, nothing is loaded and the tabs stay empty.
        couponEntity?.let {
            couponBean = it as SelectCouponBean
            setData()
        }
    }

    private fun setData() {
        // Tab titles carry the counts from the bean; for example, useCount 3 and unuseCount 1 give
        // "可用券（3）" and "不可用券（1）".
        tabEntityList.add(TabEntity("可用券（${couponBean.useCount}）"))
        tabEntityList.add(TabEntity("不可用券（${couponBean.unuseCount}）"))
        tabLayout.setTabData(tabEntityList)
        // Loads the usable list right away, so the page opens on tab 0 without a tab click.
        switchTab(0)
    }

    override fun initListener() {
        btnOk.setOnClickListener(this)
        // 界面切换监听
        tabLayout.run {
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                }

                override fun onTabSelect(position: Int) {
                    // Reselecting the current tab does nothing; only a change of tab reloads the
                    // list.
                    switchTab(position)
                }
            })
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnOk -> {
                // Reads whatever list the adapter currently shows. btnOk can only be visible on
                // tab 0, so this is the usable list.
                val data = recyclerAdapter.data as List<MyCouponBean.RowsBean>
                var amountLimit = 0.0
                val activityIds = ArrayList<String>()
                // Only rows whose recommend equals this code count as chosen. For example,
                // matching rows with couponAmount "50" and "20.5" and ids 11 and 12 give
                // amount=70.5 and ids ["11","12"]. With no match the result is 0.0 and an empty
                // list.
                val selectList = data.filter {
                    it.recommend == 10041001
                }
                selectList.forEach {
                    amountLimit += NumberUtils.parseDouble(it.couponAmount)
                    activityIds.add(it.id.toString())
                }
                LogUtils.i(TAG, "amount=$amountLimit, ids=$activityIds")
                val intent = Intent().apply {
                    putExtra("param_amount", amountLimit)
                    // The cast selects the Serializable overload of putExtra; ArrayList already
                    // implements Serializable.
                    putExtra("param_list", activityIds as Serializable)
                    putExtra("arg_param_obj", couponBean as Serializable)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {

            }
        }
    }

    override fun isShowEmptyView() = false

    override fun isEnableRefresh() = false

    override fun doNetWork() {
    }

    private fun switchTab(position: Int) {
        when (position) {
            0 -> {
                // Tab 0 makes the cards checkable and drawn as available; tab 1 turns both off, so
                // unusable coupons cannot be picked.
                setAdapterCheckable(true)
                setAdapterAvailable(true)
                setNewData(couponBean.use)
                // The confirm button is hidden when there is nothing to choose from.
                btnOk.visibility = if (couponBean.use.isNotEmpty()) View.VISIBLE else View.GONE
            }
            1 -> {
                setAdapterCheckable(false)
                setAdapterAvailable(false)
                setNewData(couponBean.unuse)
                btnOk.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * This must stay a MyCouponAdapter, because setAdapterCheckable and setAdapterAvailable cast
     * recyclerAdapter to it.
     */
    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MyCouponAdapter()
    }

    override fun onRefreshBegin() {
    }

    private fun getCouponList() {
        val selectCouponParam = SelectCouponParam().apply {
            val additionalPropBean = SelectCouponParam.AdditionalPropBean().apply {
                amount = 1000.toDouble()
                code = "3"
            }
            amountLimit = hashMapOf(30781002 to arrayListOf(additionalPropBean))
            carModels = arrayListOf("3")
            dealers = arrayListOf("2000004")
        }
        presenter.getCouponList(30641003, selectCouponParam)
    }

    override fun getCouponListSucc(bean: SelectCouponBean) {
        couponBean = bean
        setData()
    }

    /**
     * 设置是否可以选择优惠券（多选）
     */
    private fun setAdapterCheckable(isCheckable: Boolean) {
        (recyclerAdapter as MyCouponAdapter).apply {
            setCheckable(isCheckable)
        }
    }

    private fun setAdapterAvailable(isAvailable: Boolean) {
        (recyclerAdapter as MyCouponAdapter).apply {
            setAvailable(isAvailable)
        }
    }

    /**
     * 设置按钮是否可以点击
     */
    fun setBtnEnabled(isEnabled: Boolean) {
        // This only changes the enabled state; the visibility of btnOk is still set by switchTab.
        btnOk.isEnabled = isEnabled
    }
}
