/*
 * Drives the telematics home screen: initView lays out the title, plays a Lottie car animation
 * that then starts panelView's animator, fills a four-column toggle grid from switchMenu.json and
 * a paged switch carousel from vpSwitchList.json, and adds a two-dot indicator. initData shows
 * fixed status values until the presenter reports back. When getCarListSucc receives a non-empty
 * list it caches it, rebuilds the menus and asks for the first car's status, which
 * getCarStatusSucc then writes into the same fields. Grid clicks toggle item 0's Bluetooth state,
 * gate item 1 on it, and open CarControlDialog for other items. EventBus is registered in
 * initListener and unregistered in onDestroy.
 */
package com.galnovex.module.telematics.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.business.bean.CarDetailBean
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.widget.ShadowTransformer
import com.galnovex.module.telematics.R
import com.galnovex.module.telematics.adapter.CarPagerAdapter
import com.galnovex.module.telematics.adapter.CarSwitchPagerAdapter
import com.galnovex.module.telematics.adapter.SwitchMenuAdapter
import com.galnovex.module.telematics.bean.SwitchMenuBean
import com.galnovex.module.telematics.presenter.ITelematicsHomePresenter
import com.galnovex.module.telematics.presenter.impl.TelematicsHomePresenterImpl
import com.galnovex.module.telematics.response.LastVehicleStatusResponse
import com.galnovex.module.telematics.widget.CarControlDialog
import kotlinx.android.synthetic.main.fragment_telematics_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TelematicsHomeFragment : BaseFragment<ITelematicsHomePresenter>(), ITelematicsHomePresenter.ITelematicsHomeView {

    /**
     * initSwitchMenu appends the four check boxes it inflates on each call.
     */
    val checkBoxList = ArrayList<CheckBox>()
    /**
     * Empty until getCarListSucc stores a non-empty list; initCarInfo reads index 0, so it must
     * only run after that.
     */
    var myCarList = listOf<CarDetailBean>()
    var switchList = listOf<SwitchMenuBean>()
    /**
     * Created with the fragment so initRecyclerSwitch and initListener work on the same adapter
     * instance.
     */
    var switchMenuAdapter = SwitchMenuAdapter()

    override fun bindLayout(): Int {
        return R.layout.fragment_telematics_home
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        (rlTitle.layoutParams as RelativeLayout.LayoutParams).topMargin = UIUtils.getStatusBarHeight(mContext)
        initLottieAnimator()
        initRecyclerSwitch()
        initVpSwitch()
        initIndicator()
    }

    /**
     * 初始化车辆显示动画
     */
    private fun initLottieAnimator() {

        lottieAnimationView.imageAssetsFolder = "car_images"
        lottieAnimationView.setAnimation("telematics_home.json")
        lottieAnimationView.playAnimation()

        // Once the Lottie car animation ends, panelView.startAnimator is called with 80f.
        lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                panelView.startAnimator(80f)
            }
        })
    }

    /**
     * 初始化vp指示器
     */
    private fun initIndicator() {

        // Always two dots, whatever the carousel's page count; the first starts selected.
        for (i in 0..1) {
            val imageView = ImageView(mContext)
            imageView.setImageResource(R.drawable.selector_indicator_rect)
            imageView.isSelected = i == 0
            llIndicator.addView(imageView)
        }
    }

    /**
     * 设置指示器状态
     */
    private fun setIndicatorSelect(position: Int) {
        // Only the child at position is selected; a position of 2 or more with two dots leaves
        // none selected.
        for (i in 0 until llIndicator.childCount) {
            llIndicator.getChildAt(i).isSelected = i == position
        }
    }

    /**
     * 入场动画
     */
    private fun initAnimation() {

        val mTranslationX = rlCar.translationX

        // Slides rlCar in from one screen width to the right back to the translationX captured
        // above, while each wheel turns 720 degrees back to 0.
        val carAnimator = ObjectAnimator.ofFloat(rlCar, "translationX", UIUtils.getScreentWidth(mContext).toFloat(), mTranslationX)
        val frontWheelAnimator = ObjectAnimator.ofFloat(ivFrontWheel, "rotation", 720f, 0f)
        val rearWheelAnimator = ObjectAnimator.ofFloat(ivRearWheel, "rotation", 720f, 0f)

        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>(carAnimator, frontWheelAnimator, rearWheelAnimator)
        // All three animators share the 1000 ms duration and deceleration, so the car and the
        // wheels stop together.
        animatorSet.duration = 1000
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(animators)
        animatorSet.start()
        // Added after start(), but the end callback comes 1000 ms later, so it is still received.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                panelView.startAnimator(80f)
            }
        })
    }

    /**
     * 初始化开关控制列表
     */
    private fun initRecyclerSwitch() {
        // Four columns, so eight beans fill two rows.
        recyclerSwitch.layoutManager = GridLayoutManager(mContext, 4)
        recyclerSwitch.adapter = switchMenuAdapter
        val jsonFromFile = JsonUtils.getJsonFromFile(context, "switchMenu.json")
        // The TypeToken carries the generic List<SwitchMenuBean> type that Gson needs to build
        // beans instead of maps.
        switchList = Gson().fromJson(
            jsonFromFile,
            object : TypeToken<List<SwitchMenuBean>>() {}.type
        )
        switchMenuAdapter.setNewDatas(switchList)
    }

    /**
     * 填充车辆状态默认展示数据
     */
    override fun initData() {

        // Fixed default values, all overwritten except the licence number when getCarStatusSucc
        // gets non-null data.
        tvDetectionStatus.text = "常规检测正常"
        // The pattern gives hour:minute, then year-month-day.
        tvDetectionTime.text = DateFormatUtils.longToStr(System.currentTimeMillis(), "HH:mm yyyy-MM-dd")
        tvMileage.text = "250"
        tvDriveStatus.text = "已驻车"
        tvLicenseNo.text = "沪A88888"
        tvLocation.text = "示例地址1号"
        tvBattery.text = "80"
    }

    override fun doNetWork() {
    }

    private fun goBindCar() {
        val bundle = Bundle()
        bundle.putInt("type_add_or_verify_car_activity", 0)
        bundle.putBoolean("is_from_telematics", true)
        ARouter.getInstance()
            .build("/mine/bindCar")
            .with(bundle)
            .withFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            .navigation()
    }

    /**
     * 初始化智联常用功能菜单
     */
    private fun initSwitchMenu() {
        // Clearing first keeps repeated calls from stacking extra rows.
        llSwitch.removeAllViews()
        val jsonFromFile = JsonUtils.getJsonFromFile(context, "switchMenu.json")
        val menuBeanList: List<SwitchMenuBean> = Gson().fromJson(
            jsonFromFile,
            object : TypeToken<List<SwitchMenuBean>>() {}.type
        )
        // Reads the first four beans, so switchMenu.json needs at least four entries or
        // menuBeanList[i] throws.
        for (i in 0..3) {
            val switchMenuBean = menuBeanList[i]
            // Inflated with no parent, so the layout params are set explicitly below.
            val view = View.inflate(context, R.layout.item_telematics_switch, null)
            val cbSwitch: CheckBox = view.findViewById(R.id.cbSwitch)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val resId = resources.getIdentifier(switchMenuBean.resId, "drawable", mContext.packageName)
            cbSwitch.setButtonDrawable(resId)
            tvName.text = switchMenuBean.name
            val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 splits llSwitch into four equal columns.
            linearLayoutParams.width = 0
            linearLayoutParams.weight = 1f
            llSwitch.addView(view, linearLayoutParams)
            checkBoxList.add(cbSwitch)
        }
    }

    /**
     * 初始化车辆vp
     */
    private fun initVpSwitch() {
        // Each call builds a new adapter and transformer, replacing whatever vpMenu held before.
        val carSwitchPagerAdapter = CarSwitchPagerAdapter(mContext, vpMenu)
        val shadowTransformer = ShadowTransformer(vpMenu, carSwitchPagerAdapter)
        // Shadow effect only; page scaling stays off.
        shadowTransformer.enableScaling(false)
        vpMenu.adapter = carSwitchPagerAdapter
        vpMenu.setPageTransformer(false, shadowTransformer)
        // Keeps up to three pages on each side of the current one alive.
        vpMenu.offscreenPageLimit = 3
        val vpSwitchJson = JsonUtils.getJsonFromFile(context, "vpSwitchList.json")
        // Each outer list entry is one page, and the inner list holds that page's beans.
        val vpSwitchList: List<MutableList<SwitchMenuBean>> = Gson().fromJson(
            vpSwitchJson,
            object : TypeToken<List<MutableList<SwitchMenuBean>>>() {}.type
        )
        carSwitchPagerAdapter.setNewData(vpSwitchList)
    }

    /**
     * 首页车辆信息列表
     */
    private fun initCarInfo() {
        // Only the first car's status is requested; the answer comes back through
        // getCarStatusSucc.
        presenter.getCarStatus(myCarList[0].vin)
        tvLicenseNo.text = myCarList[0].licenseNo
        // The car pager receives every car, while the licence field shows only the first.
        val carAdapter = CarPagerAdapter(mContext, myCarList)
        vpCar.adapter = carAdapter
    }

    override fun initListener() {
        EventBus.getDefault().register(this)
        switchMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val clickBean = adapter.data[position] as SwitchMenuBean
            // Item 0 is the Bluetooth toggle, and its checked state gates item 1.
            val bleBean = adapter.data[0] as SwitchMenuBean
            when (position) {
                0 -> {
                    // Flips the flag and relabels the bean, then notifyItemChanged rebinds the row
                    // so convert shows both.
                    clickBean.isChecked = !clickBean.isChecked
                    if (clickBean.isChecked) {
                        clickBean.name = "蓝牙连接"
                    } else {
                        clickBean.name = "蓝牙关闭"
                    }
                    switchMenuAdapter.notifyItemChanged(position)
                }
                1 -> {
                    // Item 1 opens its dialog only while item 0 is checked; otherwise a toast asks
                    // the user to turn Bluetooth on.
                    if (bleBean.isChecked) {
                        showCarControlDialog(clickBean, position)
                    } else {
                        showCenterToast(getString(R.string.toast_open_bluetooth))
                    }
                }
                else -> {
                    // Items from position 2 onward open the dialog with no Bluetooth check.
                    showCarControlDialog(clickBean, position)
                }
            }
        }

        vpMenu.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the indicator dots in step with the carousel page.
                setIndicatorSelect(position)
            }
        })
    }

    private fun showCarControlDialog(clickBean: SwitchMenuBean, position: Int) {
        val carControlDialog = CarControlDialog(mContext, clickBean)
        carControlDialog.show()
        // Rebinding the row on dismiss lets convert show whatever state clickBean holds at that
        // point.
        carControlDialog.setOnDismissListener {
            switchMenuAdapter.notifyItemChanged(position)
        }
    }

    override fun onViewClick(v: View?) {
    }

    override fun getPresenter(): ITelematicsHomePresenter = TelematicsHomePresenterImpl(this)

    override fun getCarListSucc(carList: ArrayList<CarDetailBean>?) {
        // Caches the list as JSON under spkey_user_car_list. A null or empty list only removes
        // that key and leaves the screen as it is.
        if (carList != null && carList.isNotEmpty()) {
            SPUtils.keepContent(mContext, "spkey_user_car_list", Gson().toJson(carList))
            myCarList = carList
            // Rebuilds the menus now that a car exists; initVpSwitch replaces the carousel adapter
            // set in initView.
            initSwitchMenu()
            initVpSwitch()
            initCarInfo()
        } else {
            SPUtils.removeByKey(mContext, "spkey_user_car_list")
        }
    }

    override fun getCarStatusSucc(data: LastVehicleStatusResponse?) {
        if (data != null) {
            // A state of 1 shows the normal detection icon; any other value shows the unconnected
            // one. Null data changes nothing.
            if (data.state == 1) {
                ivStatus.setImageResource(R.drawable.ic_detection_normal)
                tvDetectionStatus.text = "常规检测正常"
            } else {
                ivStatus.setImageResource(R.drawable.ic_telematics_unconnect)
                tvDetectionStatus.text = "未连接"
            }
            tvDetectionTime.text = DateFormatUtils.longToStr(System.currentTimeMillis(), "HH:mm yyyy-MM-dd")
            // Mileage comes from the response; the drive status, location and battery fields are
            // fixed strings.
            tvMileage.text = data.extensionMileage
            tvDriveStatus.text = "已驻车"
            tvLocation.text = "示例地址1号"
            tvBattery.text = "60"
        }
    }

    /**
     * Receives MessageEvent on the main thread while registered between initListener and
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        event.msg
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initListener so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this)
    }
}
