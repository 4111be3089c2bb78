/*
 * Lists maintenance packages under the ARouter route ACTIVITY_MINE_PACKAGE_HOME. A header above
 * the list shows the avatar and nickname from user info that is stored as JSON in shared
 * preferences. Three package cards are parsed from a JSON string and handed to the adapter. The
 * purchase button on a card opens OpenEBankActivity, and tapping the card itself opens
 * WebviewActivity on an H5 detail page chosen by the package type. The title bar's right icon
 * leads to PackageSettingActivity, and the header's "my package" text leads to MyPackageActivity.
 */
package com.galnovex.module.mine.ui.maintenance

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.business.base.WebviewActivity
import com.galnovex.business.bean.UserInfo
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MaintenancePckAdapter
import com.galnovex.module.mine.bean.MaintenancePckBean

@Route(path = RouterPath.ACTIVITY_MINE_PACKAGE_HOME)
class MaintenancePackageListActivity : BaseRecyclerActivity<IBasePresenter>() {

    override fun initView(view: View?) {
        initTitleBar(
            getString(R.string.title_maintenance_package),
            resources.getDrawable(R.drawable.ic_maintenance_pck_setting),
            object : BaseActivity.OnRightClickListener {
                override fun onRightClick(view: View?) {
                    startActivity(PackageSettingActivity::class.java)
                }
            })

        // The header is inflated without a parent and attached through addHeaderView, so it
        // scrolls together with the list.
        val headerView = View.inflate(this, R.layout.header_maintenance_package_list, null)
        val headerAvatarView = headerView.findViewById<ImageView>(R.id.ivAvatar)
        val tvNick = headerView.findViewById<TextView>(R.id.tvNick)
        val tvMyPackge = headerView.findViewById<TextView>(R.id.tvMyPackage)
        val usrJson = SPUtils.readString(mContext, "spkey_user_info")
        // The safe call below skips the avatar and nickname when parsing gives null, leaving the
        // header's default views in place.
        val userInfo = Gson().fromJson(usrJson, UserInfo::class.java)
        userInfo?.run {
            GlideUtils.loadHeadImage(
                this@MaintenancePackageListActivity,
                avatar,
                headerAvatarView,
                sex
            )
            tvNick.text = nickname
        }
        recyclerAdapter.addHeaderView(headerView)
        tvMyPackge.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(MyPackageActivity::class.java)
            }
        })
    }

    override fun initParam(params: Bundle?) {
    }

    override fun onRefreshBegin() {
    }

    override fun initData() {
        // Types 1003, 1002 and 1001 match the cases in the item click handler below, which turns
        // each type into a detail URL.
        val pckJson =
            "[{type:1003,cardName:\"保养套餐·普卡\",amount:2000,bounty:100,bgImgResId:\"img_bg_common_card\"}," +
                "{type:1002,cardName:\"保养套餐·银卡\",amount:5000,bounty:300,bgImgResId:\"img_bg_silver_card\"}," +
                "{type:1001,cardName:\"保养套餐·金卡\",amount:10000,bounty:800,bgImgResId:\"img_bg_gold_card\"}]"
        // The TypeToken keeps the element type, so the list holds MaintenancePckBean objects that
        // the click handler can cast.
        val pckList: List<MaintenancePckBean> = Gson().fromJson(
            pckJson,
            object : TypeToken<MutableList<MaintenancePckBean>>() {}.type
        )
        recyclerAdapter.setNewDatas(pckList)
    }

    override fun initListener() {
        // The child click listener only fires for views whose ids are registered here, so
        // tvPurchase has to be added first.
        recyclerAdapter.addChildClickViewIds(R.id.tvPurchase)
        recyclerAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.tvPurchase -> startActivity(OpenEBankActivity::class.java)
                }
            }
        })

        recyclerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position is used as an index into adapter.data, and the element is cast to
                // the bean type that initData put there.
                val bean = adapter.data[position] as MaintenancePckBean
                // Type 1002 gives "/packageDetail?cardType=sliverCard". A type outside the three
                // cases leaves "/packageDetail" with no query.
                var url = "/packageDetail"
                when (bean.type) {
                    1003 -> url += "?cardType=normalCard"
                    1002 -> url += "?cardType=sliverCard"
                    1001 -> url += "?cardType=goldCard"
                }
                // The title and the full URL, built from BuildConfigHelper.H5_BASE_URL plus the
                // path, go to WebviewActivity as the extras param_title and param_url.
                startActivity(
                    Intent(this@MaintenancePackageListActivity, WebviewActivity::class.java)
                        .putExtra("param_title", "保养套餐详情")
                        .putExtra(
                            "param_url",
                            BuildConfigHelper.H5_BASE_URL + url
                        )
                )
            }
        })
    }

    override fun doNetWork() {
    }

    /**
     * Refresh is turned off, which is why onRefreshBegin has no body.
     */
    override fun isEnableRefresh() = false

    /**
     * The empty view stays hidden, because the header remains visible even when the list has no
     * rows.
     */
    override fun isShowEmptyView() = false

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MaintenancePckAdapter()
    }

    override fun getPresenter(): IBasePresenter? = null
}
