package com.galnovex.module.mine.ui.msg

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnovex.business.base.WebviewActivity
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.utils.NumberUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MsgDetailAdapter
import com.galnovex.module.mine.bean.MsgDetailListBean
import com.galnovex.module.mine.bean.MsgListParam
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IMsgListPresenter
import com.galnovex.module.mine.presenter.impl.MsgListPresenterImpl

class MsgListActivity : BaseRecyclerActivity<IMsgListPresenter>(), IMsgListPresenter.IMsgListView {
    private var msgType = 0

    override fun getPresenter(): IMsgListPresenter {
        return MsgListPresenterImpl(this)
    }

    override fun onRefreshBegin() {
        doNetWork()
    }

    override fun initParam(params: Bundle) {
        msgType = params.getInt("param_msg_type")
    }

    override fun initView(view: View) {
        when (msgType) {
            MineConstants.MSG_TYPE_COMMON -> initTitleBar(mContext.getString(R.string.msg_type_common))
            MineConstants.MSG_TYPE_COMMUNITY -> initTitleBar(mContext.getString(R.string.msg_type_community))
            MineConstants.MSG_TYPE_POINTS -> initTitleBar(mContext.getString(R.string.msg_type_points))
            else -> {
            }
        }
    }

    override fun initData() {}

    override fun initListener() {
        recyclerAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, position) }
        recyclerAdapter.addChildClickViewIds(R.id.shadow_layout)
        recyclerAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val bean = adapter.data[position] as MsgDetailListBean
        if(TextUtils.isEmpty(bean.androidUrl) && TextUtils.isEmpty(bean.h5Url)) return
        val bundle = Bundle()
        val url = bean.androidUrl
        if (!url.isNullOrBlank()) {
            val params = mutableMapOf<String, String>()
            if (!TextUtils.isEmpty(bean.bizParam)) {
                for (proStrs in bean.bizParam.split(",".toRegex()).toTypedArray()) {
                    if (!TextUtils.isEmpty(proStrs)) {
                        val keyValueStr = proStrs.split("=".toRegex()).toTypedArray()
                        if (keyValueStr.size > 1) {
                            params[keyValueStr[0]] = keyValueStr[1]
                        }
                    }
                }
            }
            bundle.putInt("business_id", NumberUtils.parseInt(params["id"]))
            bundle.putInt("param_questionnaire_id", NumberUtils.parseInt(params["qneId"]))
            bundle.putInt("param_questionnaire_type", NumberUtils.parseInt(params["qneType"]))
            startActivity(bean.androidUrl, bundle)
        } else {
            val h5Url = bean.h5Url
            if (!h5Url.isNullOrBlank()) {
                var pro = ""
                if (!TextUtils.isEmpty(bean.bizParam)) {
                    pro = bean.bizParam.replace(",","&")
                }
                val base = if (!h5Url.contains("?")) "$h5Url?"
                    else if (pro.isEmpty() || h5Url.endsWith("?") || h5Url.endsWith("&")) h5Url
                    else "$h5Url&"
                bundle.putString("param_url", base + pro)
                startActivity(WebviewActivity::class.java, bundle)
            }
        }
        if (bean.status == MineConstants.MSG_STATUS_UNREAD) {
            bean.status = MineConstants.MSG_STATUS_READED
            adapter.notifyItemChanged(position)
            presenter.updateMsgReadStatus(bean.msgId)
        }
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MsgDetailAdapter()
    }

    override fun doNetWork() {
        val param = MsgListParam()
        param.msgType = msgType
        param.status = arrayListOf(MineConstants.MSG_STATUS_UNREAD, MineConstants.MSG_STATUS_READED, MineConstants.MSG_STATUS_QUICK_READED)
        presenter.getMsgList(param)
    }

    override fun getMsgListSucc(list: List<MsgDetailListBean?>?) {
        setNewData(list)
    }
}
