package com.galnovex.module.mine.ui.msg

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnovex.business.bean.MsgHomeBean
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.widget.toprightmenu.MenuItem
import com.galnovex.common.widget.toprightmenu.TopRightMenu
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MsgNewHomeAdapter
import com.galnovex.module.mine.bean.UpdateMsgStatusParam
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IMsgHomePresenter
import com.galnovex.module.mine.presenter.impl.MsgHomePresenterImpl
import org.greenrobot.eventbus.EventBus

@Route(path = RouterPath.ACTIVITY_MINE_MSG_HOME)
class MsgHomeActivity : BaseRecyclerActivity<IMsgHomePresenter>(), IMsgHomePresenter.IMsgHomeView {
    private val SPKEY_CLOSE_TIPS_TIME = "spkey_close_tips_time"
    private var llTips: LinearLayout? = null
    private var ivCloseTips: ImageView? = null
    private var ivOpenNotification: ImageView? = null
    private var headerView: View? = null
    private var recyclerHeader: RecyclerView? = null
    private var headerAdapter = MsgNewHomeAdapter()
    private var msgList = listOf<MsgHomeBean.MsgGroupsBean>()
    private var msgUnreadCount = 0

    override fun getPresenter(): IMsgHomePresenter {
        return MsgHomePresenterImpl(this)
    }

    override fun onRefreshBegin() {
        presenter.getHomeMsgList()
    }

    override fun initParam(params: Bundle) {}

    override fun initView(view: View) {
        initTitleBar("消息", getString(R.string.all_msg_readed), resources.getDrawable(R.drawable.ic_msg_clear_unread), object : BaseActivity.OnRightClickListener {
            override fun onRightClick(view: View) {
                if (msgUnreadCount > 0) {
                    val updateMsgStatusParam = UpdateMsgStatusParam()
                    updateMsgStatusParam.status = MineConstants.MSG_STATUS_QUICK_READED
                    presenter.updateMsgStatus(updateMsgStatusParam)
                    msgUnreadCount = 0
                    refreshTitle()
                    for (bean in msgList) {
                        bean.cnt = 0
                    }
                    headerAdapter.notifyDataSetChanged()
                } else {
                    showToast("没有未读消息哦")
                }

            }
        })
        tvRight.visibility = View.GONE
        val context = this@MsgHomeActivity
        headerView = View.inflate(context, R.layout.header_msg_home, null)
        llTips = headerView!!.findViewById(R.id.ll_tips)
        ivCloseTips = headerView!!.findViewById(R.id.iv_close)
        ivOpenNotification = headerView!!.findViewById(R.id.iv_open_notify)
        recyclerHeader = headerView!!.findViewById(R.id.recycler_remind_msg)
        recyclerHeader!!.layoutManager = LinearLayoutManager(context)
        recyclerHeader!!.adapter = headerAdapter
        recyclerAdapter.addHeaderView(headerView!!)
    }

    private fun initMorePopup() {
        val manager = TopRightMenu(this)
        val menuItems = ArrayList<MenuItem>()
        val item2 = MenuItem(R.drawable.ic_msg_clear_unread, getString(R.string.all_msg_readed))
        menuItems.add(item2)
        val item3 = MenuItem(R.drawable.ic_msg_setting, getString(R.string.msg_setting))
        menuItems.add(item3)
        manager.showIcon(true)
                .dimBackground(false)
                .needAnimationStyle(false)
                .addMenuList(menuItems)
                .showAsDropDown(tvRight, 0, UIUtils.dp2px(this, -15f))
                .setOnMenuItemClickListener(object : TopRightMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(position: Int) {
                        when (position) {
                            0 //全部已读
                            -> if (msgUnreadCount > 0) {
                                val updateMsgStatusParam = UpdateMsgStatusParam()
                                updateMsgStatusParam.status = MineConstants.MSG_STATUS_QUICK_READED
                                presenter.updateMsgStatus(updateMsgStatusParam)
                                msgUnreadCount = 0
                                refreshTitle()
                                for (bean in msgList) {
                                    bean.cnt = 0
                                }
                                headerAdapter.notifyDataSetChanged()
                            }
                            1 //消息提醒设置
                            -> startActivity(MsgSettingActivity::class.java)
                            else -> {
                            }
                        }

                    }
                })
    }

    override fun doNetWork() {}

    override fun initData() {}

    override fun initListener() {
        ivCloseTips?.setOnClickListener(this)
        ivOpenNotification?.setOnClickListener(this)
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MsgHomeBean.MsgGroupsBean
            startActivity(Intent(this@MsgHomeActivity, MsgListActivity::class.java)
                    .putExtra("param_msg_type", bean.msgType))
            if (bean.cnt > 0) {
                val param = UpdateMsgStatusParam()
                param.msgType = bean.msgType
                param.status = MineConstants.MSG_STATUS_QUICK_READED
                presenter.updateMsgStatus(param)
            }
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                llTips?.visibility = View.GONE
                val context = this@MsgHomeActivity
                SPUtils.keepContent(context, SPKEY_CLOSE_TIPS_TIME, System.currentTimeMillis())
            }
            R.id.iv_open_notify -> CommonUtils.goSetting(this)
            else -> {
            }
        }
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MsgNewHomeAdapter()
    }

    override fun onResume() {
        super.onResume()
        presenter.getHomeMsgList()
        setTipsVisibility()
    }

    private fun setTipsVisibility() {
        val context = this@MsgHomeActivity
        val closeTipsTime = SPUtils.readLong(context, SPKEY_CLOSE_TIPS_TIME, 0L)
        val lastTime = DateFormatUtils.longToStr(closeTipsTime,"yyyy年MM月dd日")
        val currentTime = DateFormatUtils.longToStr(System.currentTimeMillis(),"yyyy年MM月dd日")
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!areNotificationsEnabled) {//开通通知
            if (closeTipsTime == 0L) {
                llTips!!.visibility = View.VISIBLE
            } else {
                llTips!!.visibility =
                    if (lastTime == currentTime) View.GONE else View.VISIBLE //如果不在同一天，显示通知提示
            }
        } else {
            llTips!!.visibility = View.GONE
        }
    }

    override fun getHomeMsgListSucc(bean: MsgHomeBean?) {
        if (bean != null && !bean.msgGroups.isEmpty()) {
            msgList = bean.msgGroups
            msgUnreadCount = bean.unReadMsgCount
            if (bean.msgGroups.size > 1) {
                bean.msgGroups.sortBy { it.sendDate }
            }
            bean.msgGroups.reverse()
            headerAdapter.setNewDatas(bean.msgGroups)
            refreshTitle()
        } else {
            baseEmptyView?.setEmptyText(getString(R.string.no_message))
            showEmptyView(1)
        }
    }

    private fun refreshTitle() {
        if (msgUnreadCount > 0) {
            if (msgUnreadCount > 999) {
                tvTitle.text = "消息(999+)"
            } else {
                tvTitle.text = "消息(" + msgUnreadCount + ")"
            }
            tvRight.visibility = View.VISIBLE
        } else {
            tvTitle.text = "消息"
            tvRight.visibility = View.GONE
        }
        SPUtils.keepContent(this, "spkey_msg_unread_count", msgUnreadCount)
        EventBus.getDefault().post(MessageEvent("event_msg_unread_count_changed"))
    }

    override fun updateMsgStatusSucc() {}
}
