/*
 * Collects a recommendation or purchase form (name, phone, dealer, car model, and an SMS code in
 * one mode) and submits it through the presenter. The business_type extra sets `type`, which
 * decides which controls `initView` shows and which fields `isCompleted` requires. Dealer and car
 * model come back from a separate dealer-list activity and an options picker. Each pick sets its
 * filled flag and writes into the shared `param`. Every text change or pick re-runs
 * `initBtnEnable`, and `commit` adds the form text and stored user info to `param` before the
 * presenter sends it.
 */
package com.galnovex.module.community.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.galnovex.business.base.ResultActivity
import com.galnovex.business.bean.CarModelBean
import com.galnovex.business.bean.DealerListBean
import com.galnovex.business.bean.UserInfo
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.carowner.wxapi.WxShareUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.common.widget.ShareDialog
import com.galnovex.module.community.R
import com.galnovex.module.community.bean.RecommendActivityDetailBean
import com.galnovex.module.community.bean.RecommendGiftParam
import com.galnovex.module.community.presenter.IRecommendActivityPresenter
import com.galnovex.module.community.presenter.impl.RecommendActivityPresenterImpl

import kotlinx.android.synthetic.main.activity_recommend_get_gift.*

/**
 * 领取或推荐体验或购买套装赠送好礼
 *
 */
class RecommendGetGiftActivity : BaseActivity<IRecommendActivityPresenter>(), IRecommendActivityPresenter.IRecommendActivityView {

    /**
     * 车型列表选择视图
     */
    private var carModelPickerView: OptionsPickerView<CarModelBean>? = null
    // Set only after a dealer is returned in onActivityResult and never cleared, so a later
    // cancelled pick keeps the earlier dealer.
    private var isDealerFilled: Boolean = false
    // Set only when a model is chosen in the picker; like the dealer flag it is never reset.
    private var isCarFilled: Boolean = false
    // Created on the first send-code tap, so other code checks isInitialized before touching it.
    lateinit var countDownTimer: CountDownTimer
    // Used to match the dealer-list result in onActivityResult.
    private val REQUEST_CODE_DEALER_LIST = 0x10
    /**
     * 基础入参
     */
    private var param: RecommendGiftParam = RecommendGiftParam()
    /**
     * 活动类型（10171003 时需要短信验证码）
     */
    private var type: Int = 10171002

    /**
     * 用户信息
     */
    private var userInfo: UserInfo? = null

    // Starts as an empty bean until the detail request succeeds, so a share before then builds its
    // path from default fields.
    private var detailBean: RecommendActivityDetailBean = RecommendActivityDetailBean()

    override fun bindLayout(): Int {
        return R.layout.activity_recommend_get_gift
    }

    override fun getPresenter(): IRecommendActivityPresenter {
        return RecommendActivityPresenterImpl(this)
    }

    // initView reads `type`, so the value read here decides which controls are visible. A missing
    // extra falls back to 10171002.
    override fun initParam(params: Bundle) {
        type = params.getInt("business_type", 10171002)
    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_recommend_activity))
        // Any type other than 10171003 is the recommend mode: no code row, share row shown, and
        // the name and phone fields relabelled for a friend.
        if (type != 10171003) {
            llVerifyCode.visibility = View.GONE
            llShare.visibility = View.VISIBLE
            btnOkBuy.visibility = View.GONE
            divider.visibility = View.VISIBLE
            itemName.setLeftText(getString(R.string.friends_name))
            itemName.setEditHint(getString(R.string.hint_input_friends_name))
            itemPhone.setEditHint(getString(R.string.hint_input_friends_phone))
        } else {
            llVerifyCode.visibility = View.VISIBLE
            llShare.visibility = View.GONE
            btnOkBuy.visibility = View.VISIBLE
            divider.visibility = View.GONE
        }
    }

    override fun initData() {
        // userInfo stays nullable, and both commit and the share path read it only through safe
        // calls.
        val userInfoSp = SPUtils.readString(mContext, "spkey_user_info")
        userInfo = Gson().fromJson<UserInfo>(userInfoSp, UserInfo::class.java)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnOkRecommend -> {
                commit()
            }
            R.id.btnOkBuy -> {
                // Only the buy path copies the typed code into param; the recommend path sends
                // whatever checkCode already holds.
                param.checkCode = etVerifyCode.text.toString()
                commit()
            }
            R.id.tvShare -> {
                val shareDialog = ShareDialog(this, true, object : ShareDialog.OnShareDialogClickListener{
                    override fun onWechatClick() {
                        val path =
                                "pages/activity/recommendForm/recommendForm?type=1&imgUrl=${detailBean.imgUrl}&userId=${userInfo?.userId}&userPhone=${userInfo?.phone}&userName=${userInfo?.userName}"
                        WxShareUtils.getInstance().shareWxProgram(this@RecommendGetGiftActivity, "http://www.baidu.com", detailBean.activityTitle, "", detailBean.imgUrl, path,"YOUR_MINI_PROGRAM_ID");

                    }

                    override fun onCircleClick() {

                    }
                })
                shareDialog.show()
            }
            R.id.tvSendCode -> {
                etVerifyCode.requestFocus()
                // The timer is built once and bound to tvSendCode. Cancel-then-start restarts the
                // countdown from full on every tap instead of stacking timers.
                if (!::countDownTimer.isInitialized) {
                    countDownTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCode)
                }
                countDownTimer.cancel()
                countDownTimer.start()
                // The countdown starts before the request returns; getVerifyCodeFailed stops it if
                // the request fails.
                presenter.getVerifyCode(itemPhone.editText, 20181004)
            }
        }
    }

    // Dealer code, dealer name and car model are already in param from their pickers. This step
    // only adds type, form text and user fields, and the user fields are skipped when userInfo is
    // null.
    private fun commit() {
        param.recommendType = type
        param.recommendedUserPhone = itemPhone.editText
        param.recommendedUserName = itemName.editText
        userInfo?.let {
            param.userId = it.userId
            param.userName = it.userName
            param.userPhone = it.phone
        }
        presenter.commit(param)
        // The progress indicator is shown after dispatch, and commitSucc leaves the screen on
        // success.
        showProgress()
    }

    override fun initListener() {
        tvSendCode.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        btnOkBuy.setOnClickListener(this)
        btnOkRecommend.setOnClickListener(this)
        itemDealer.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener{
            override fun onRightTextClick() {
                val bundle = Bundle()
                bundle.putBoolean("param_is_select_dealer", true)
                // The true flag opens the list in selection mode, and the chosen dealer returns
                // through onActivityResult under REQUEST_CODE_DEALER_LIST.
                startActivityForResult("/service/dealerList", bundle, REQUEST_CODE_DEALER_LIST)
            }
        })
        itemModel.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                // Every tap requests the list again, but getCarModelListSucc builds the picker
                // only the first time.
                presenter.getCarModelList()
                showProgress()
            }
        })
        itemPhone.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            override fun afterTextChanged(editable: Editable) {
                // The send-code link is enabled only while the phone passes the exact mobile
                // check.
                tvSendCode.isEnabled = RegexUtils.isMobileExact(editable)
                initBtnEnable()
            }
        })
        itemName.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            override fun afterTextChanged(editable: Editable) {
                initBtnEnable()
            }
        })
        etVerifyCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                initBtnEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    // Both buttons are toggled together because only one is visible per mode.
    private fun initBtnEnable() {
        if (isCompleted()) {
            btnOkBuy.isEnabled = true
            btnOkRecommend.isEnabled = true
        } else {
            btnOkBuy.isEnabled = false
            btnOkRecommend.isEnabled = false
        }
    }

    override fun doNetWork() {
        presenter.getRecommendActivityDetail()
    }

    // On the first load a null or empty list leaves no picker and shows nothing. Once a picker
    // exists, later loads just reopen it and the new list is ignored.
    override fun getCarModelListSucc(list: List<CarModelBean>?) {
        dismissProgress()
        if (carModelPickerView == null) {
            if (!list.isNullOrEmpty()) {
                initCarPickerView(list!!)
            }
        } else {
            carModelPickerView?.show()
        }
    }

    private fun initCarPickerView(modelList: List<CarModelBean>) {
        val factory: PickerViewFactory = PickerViewFactory.getInstance(this)
        carModelPickerView = factory.optionsPickerView as OptionsPickerView<CarModelBean>
        carModelPickerView?.setPicker(modelList)
        factory.setOptionsPickerViewTitle(getString(R.string.title_select_car))
        factory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            // Only the first column is used, and options1 indexes into the list captured when the
            // picker was built.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                itemModel.rightText = modelList[options1].pickerViewText
                isCarFilled = true
                param.recommendedCarModel = modelList[options1].materielCode
                initBtnEnable()
            }
        })
        carModelPickerView?.show()
    }

    // For example, with type 10171002 and the dealer and car picked, a non-empty name and a valid
    // phone, this returns true. With type 10171003 the same input is false until etVerifyCode
    // holds at least one character.
    private fun isCompleted(): Boolean {
        if (type != 10171003) {
            return isDealerFilled && isCarFilled && !itemName.isEditEmpty() && RegexUtils.isMobileExact(itemPhone.editText)
        } else {
            return isDealerFilled && isCarFilled && !itemName.isEditEmpty() && RegexUtils.isMobileExact(itemPhone.editText) && !TextUtils.isEmpty(etVerifyCode.text)
        }
    }

    override fun getVerifyCodeSucc(code: String?) {}

    // The timer's finish callback is run directly so its end-of-countdown behaviour happens at
    // once instead of after the full countdown.
    override fun getVerifyCodeFailed() {
        countDownTimer.cancel()
        countDownTimer.onFinish()
    }

    // A null bean keeps the previous detailBean, and the banner is not loaded.
    override fun getRecommendActivityDetailSucc(bean: RecommendActivityDetailBean?) {
        bean?.let {
            detailBean = it
            GlideUtils.loadImage(this, it.imgUrl, ivBanner)
        }
    }

    override fun commitSucc() {
        // Calling finish removes the filled form from the back stack, so Back from the result
        // screen does not return to it.
        startActivity(Intent(this, ResultActivity::class.java)
                .putExtra("result_title", getString(R.string.title_recommend_activity))
                .putExtra("business_type", "result_commit_succ"))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dealer pick returns here and leaves the earlier dealer and its flag
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (REQUEST_CODE_DEALER_LIST == requestCode) {
            val dealerBean = data?.getSerializableExtra("param_dealer_detail") as DealerListBean
            dealerBean?.let {
                itemDealer.rightText = dealerBean.shortName
                param.intentionDealerCode = dealerBean.code
                param.intentionDealerName = dealerBean.shortName
                isDealerFilled = true
                initBtnEnable()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because the timer exists only if a code was requested.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }
}
