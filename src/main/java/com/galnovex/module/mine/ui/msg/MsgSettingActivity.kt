/*
 * Shows message notification settings: one master switch and three child switches, one per message
 * type, whose taps are sent to the presenter as on/off updates. initView adds three SwitchItemView
 * rows to llSwitch. initData labels them and initListener wires them, so both rely on initView
 * having run first. Index i of llSwitch, msgTypeList, msgIdList and prevCheckedList always refers
 * to the same message type. Server results return through the view callbacks below, and onRestart
 * re-reads the system notification permission, which the user may have changed in system settings.
 */
package com.galnovex.module.mine.ui.msg

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.AccountUtils
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.view.SwitchItemView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.MsgSettingBean
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IMsgSettingPresenter
import com.galnovex.module.mine.presenter.impl.MsgSettingPresenterImpl
import kotlinx.android.synthetic.main.activity_msg_setting.*

/**
 *  <per>
 *     <desc>
 *          消息设置
 *     </desc>
 * </per>
 */
class MsgSettingActivity : BaseActivity<IMsgSettingPresenter>(), IMsgSettingPresenter.IMsgSettingView {

    // Message types in child order; every request bean takes its msgType from here by child index.
    private val msgTypeList = listOf(MineConstants.MSG_TYPE_COMMUNITY, MineConstants.MSG_TYPE_POINTS, MineConstants.MSG_TYPE_COMMON)

    // Server ids by child index, filled by getSettingStatusListSucc; while an entry is null, beans
    // for that child are sent without an id.
    private var msgIdList: MutableList<Int?> = mutableListOf(null, null, null, null)

    // Child states recorded just before an update request, by child index, so a failed request
    // can put each child back as it was.
    private val prevCheckedList = arrayOfNulls<Boolean>(3)

    // Permission state from initData, updated in onRestart so onRestart acts only when the
    // permission actually changed.
    private var isAllowNotify = false // 通知允许的状态

    // True only while a child's checked-change handler runs, so the master listener can tell a
    // change made from a child.
    private var isClickSingle = false // 用来记录是点击单个开关的

    override fun bindLayout(): Int = R.layout.activity_msg_setting

    override fun initParam(params: Bundle?) {

    }

    override fun getPresenter(): IMsgSettingPresenter = MsgSettingPresenterImpl(this)

    // Adds exactly three rows, matching msgTypeList and prevCheckedList, each with 20dp converted
    // to pixels above and below.
    override fun initView(savedInstanceState: View?) {
        initTitleBar(getString(R.string.title_msg_setting))
        for (i in 0..2) {
            val switchItem = SwitchItemView(this)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = UIUtils.dp2px(this, 20f)
            params.bottomMargin = UIUtils.dp2px(this, 20f)
            llSwitch.addView(switchItem, params)
        }
    }

    override fun initData() {
        isAllowNotify = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val childCount = llSwitch.childCount
        for (i in 0 until childCount) {
            val switchItem = llSwitch.getChildAt(i) as SwitchItemView
            // Label i comes from the string array by the same index, so the array needs at least
            // three entries.
            switchItem.setLeftText(resources.getStringArray(R.array.msg_setting_items)[i])
        }
    }

    override fun initListener() {
        switchAll.setOnSwitchCheckedChangeListener(object :
            SwitchItemView.OnSwitchCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                // When a child turns on it checks the master; returning here stops that from
                // turning the other children on. An unchecked master still clears every child.
                if (isChecked && isClickSingle) {
                    return
                }
                val childCount = llSwitch.childCount
                for (i in 0 until childCount) {
                    val switchItem = llSwitch.getChildAt(i) as SwitchItemView
                    switchItem.setSwitchChecked(isChecked)
                }
            }
        })
        // 设置全部开关的点击
        switchAll.aSwitch.setOnTouchListener(object : View.OnTouchListener {
            // On ACTION_UP, returning true consumes the event so the switch does not toggle while
            // the user is sent to log in or to settings. Returning false lets it toggle as usual.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // 手指离开时处理
                if (MotionEvent.ACTION_UP == event.action) {
                    // 未登录先登录
                    if (!AccountUtils.isLogin()) {
                        AccountUtils.goLogin(this@MsgSettingActivity)
                        return true
                    }
                    // 未打开通知开关，去系统设置
                    if (!switchAll.isChecked && !NotificationManagerCompat.from(this@MsgSettingActivity)
                            .areNotificationsEnabled()
                    ) {
                        CommonUtils.goSetting(this@MsgSettingActivity)
                        return true
                    }
                    // One bean per child, all carrying the master's target state, so the three
                    // types are updated in one request.
                    val list = mutableListOf<MsgSettingBean>()
                    val childCount = llSwitch.childCount
                    for (i in 0 until childCount) {
                        prevCheckedList[i] = (llSwitch.getChildAt(i) as SwitchItemView).isChecked
                        val bean = MsgSettingBean()
                        msgIdList[i]?.let {
                            bean.id = it
                        }
                        bean.msgType = msgTypeList[i]
                        // The switch has not toggled yet, so an unchecked switch sends 10031001,
                        // the code getSettingStatusListSucc reads back as checked. Example: master
                        // off, finger lifted, so all three beans carry 10031001.
                        bean.isAlert =
                            if (!switchAll.isChecked) {
                                10031001
                            } else {
                                10031002
                            }
                        list.add(bean)
                    }
                    presenter.updateMsgSettingStatus(list)
                }
                return false
            }
        })
        // 设置子开关的点击
        val childCount = llSwitch.childCount
        for (i in 0 until childCount) {
            val switchItem = llSwitch.getChildAt(i) as SwitchItemView
            switchItem.setOnSwitchCheckedChangeListener(object : SwitchItemView.OnSwitchCheckedChangeListener {
                override fun onCheckedChanged(isChecked: Boolean) {
                    isClickSingle = true
                    if (isChecked) {
                        switchAll.setSwitchChecked(true)
                    } else {
                        // Unchecking a child turns the master off only when no child is still
                        // checked; turning off child 1 while child 2 is on leaves the master on.
                        var isUncheck = true
                        val childCount = llSwitch.childCount
                        for (i in 0 until childCount) {
                            val item = llSwitch.getChildAt(i) as SwitchItemView
                            if (item.isChecked) {
                                isUncheck = false
                            }
                        }
                        if (isUncheck) {
                            switchAll.setSwitchChecked(false)
                        }
                    }
                    isClickSingle = false
                }
            })
            switchItem.aSwitch.setOnTouchListener(object :
                View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // 手指离开时处理
                    if (MotionEvent.ACTION_UP == event.action) {
                        // 未登录先登录
                        if (!AccountUtils.isLogin()) {
                            AccountUtils.goLogin(this@MsgSettingActivity)
                            return true
                        }
                        // 未打开通知开关，去系统设置
                        if (!switchItem.isChecked && !NotificationManagerCompat.from(this@MsgSettingActivity)
                                .areNotificationsEnabled()
                        ) {
                            CommonUtils.goSetting(this@MsgSettingActivity)
                            return true
                        }
                        // Records only this child's pre-toggle state, so a failed request restores
                        // just this child.
                        prevCheckedList[i] = switchItem.isChecked
                        val bean = MsgSettingBean()
                        msgIdList[i]?.let {
                            bean.id = it
                        }
                        bean.msgType = msgTypeList[i]
                        bean.isAlert =
                            if (!switchItem.isChecked) {
                                10031001
                            } else {
                                10031002
                            }
                        // The failure callback gets this list back and restores children by
                        // msgType.
                        presenter.updateMsgSettingStatus(listOf(bean))
                    }
                    return false
                }
            })
        }
    }

    // Without permission nothing is fetched; onRestart calls this again once permission is
    // granted.
    override fun doNetWork() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            presenter.getSettingStatusList()
        }
    }

    /**
     * 获取状态接口成功
     */
    override fun getSettingStatusListSucc(list: List<MsgSettingBean>?) {
        // 通知权限未开启不走下面的刷新逻辑
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Permission may have been revoked while the request was pending.
            return
        }
        if (!list.isNullOrEmpty()) {
            // Fewer than three entries turn the master on first; each entry then sets its own
            // child. Types missing from the list keep their current state and id.
            if (list.size < 3) {
                switchAll.setSwitchChecked(true)
            }
            for (bean in list) {
                when (bean.msgType) {
                    MineConstants.MSG_TYPE_COMMUNITY -> {
                        val switchItem =
                            llSwitch.getChildAt(0) as SwitchItemView
                        // Example: a POINTS entry with isAlert 10031001 checks child 1 and stores
                        // its id in msgIdList[1] for later update requests.
                        switchItem.setSwitchChecked(10031001 == bean.isAlert)
                        msgIdList[0] = bean.id
                    }
                    MineConstants.MSG_TYPE_POINTS -> {
                        val switchItem =
                            llSwitch.getChildAt(1) as SwitchItemView
                        switchItem.setSwitchChecked(10031001 == bean.isAlert)
                        msgIdList[1] = bean.id
                    }
                    MineConstants.MSG_TYPE_COMMON -> {
                        val switchItem =
                            llSwitch.getChildAt(2) as SwitchItemView
                        switchItem.setSwitchChecked(10031001 == bean.isAlert)
                        msgIdList[2] = bean.id
                    }
                }
            }
        } else {
            // A null or empty list makes the master follow the permission, which the check above
            // has already found enabled.
            switchAll.setSwitchChecked(NotificationManagerCompat.from(this).areNotificationsEnabled())
        }
    }

    /**
     * 获取状态接口失败，按系统通知权限设置总开关
     */
    override fun getSettingStatusListFailed() {
        switchAll.setSwitchChecked(NotificationManagerCompat.from(this).areNotificationsEnabled())
    }

    /**
     * 设置状态接口失败，还原
     */
    override fun updateMsgSettingStatusFailed(list: List<MsgSettingBean>?) {
        // Each listed child is set back to the state recorded when its request was sent.
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                when (bean.msgType) {
                    MineConstants.MSG_TYPE_COMMUNITY -> {
                        val switchItem =
                            llSwitch.getChildAt(0) as SwitchItemView
                        // A null entry means no state was recorded for this child, so the current
                        // state is flipped instead.
                        switchItem.setSwitchChecked(prevCheckedList[0] ?: !switchItem.isChecked)
                    }
                    MineConstants.MSG_TYPE_POINTS -> {
                        val switchItem =
                            llSwitch.getChildAt(1) as SwitchItemView
                        switchItem.setSwitchChecked(prevCheckedList[1] ?: !switchItem.isChecked)
                    }
                    MineConstants.MSG_TYPE_COMMON -> {
                        val switchItem =
                            llSwitch.getChildAt(2) as SwitchItemView
                        switchItem.setSwitchChecked(prevCheckedList[2] ?: !switchItem.isChecked)
                    }
                }
            }
        }
    }

    /**
     * 因为存在从系统开通知的逻辑，所以这里需要刷新获取一下应用的通知权限
     */
    override fun onRestart() {
        super.onRestart()
        // Example: permission off at initData, the user enables it in system settings and returns,
        // so statuses are fetched once and the flag set. Later restarts do not refetch. A revoked
        // permission turns the master off once.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (!isAllowNotify) {
                doNetWork()
                isAllowNotify = true
            }
        } else {
            if (isAllowNotify) {
                switchAll.setSwitchChecked(false)
                isAllowNotify = false
            }
        }
    }

    override fun onViewClick(v: View?) {

    }
}
