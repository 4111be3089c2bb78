/*
 * Collects a new bank card's holder name, card number, bank name, phone number and SMS code, and
 * checks them before closing. The card number can be typed or filled from the camera screen.
 * Tapping the field's right icon launches CameraActivity, and a later event_bank_card_confirmed
 * MessageEvent on EventBus writes the number into the field. initListener registers with EventBus
 * and onDestroy unregisters, so the two calls must stay paired. The send-code countdown timer is
 * created lazily on the first tap and cancelled on destroy.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.baidu.ocr.ui.camera.CameraActivity
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import java.io.File
import kotlinx.android.synthetic.main.activity_new_bank_card_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 新添卡信息
 *
 */
class NewBankCardInfoActivity : BaseActivity<IBasePresenter>() {
    /**
     * This is lateinit because the timer is only built on the first send-code tap. The code checks
     * isInitialized before creating it and before cancelling it.
     */
    private lateinit var countDownTimer: CountDownTimer
    override fun bindLayout(): Int = R.layout.activity_new_bank_card_info
    override fun initParam(params: Bundle?) {}
    override fun doNetWork() {

    }

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initView(view: View?) {

        initTitleBar(getString(R.string.tittle_fill_bank_card_info))

        // Number-only keyboards for the card and phone fields.
        itemBankCardNo.setEditInputType(InputType.TYPE_CLASS_NUMBER)
        itemPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER)

    }

    override fun initData() {
    }

    override fun initListener() {
        // This is undone in onDestroy; without that, the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this)
        tvSendCode.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
        itemBankCardNo.setOnRightIconClickListener(object : FormItemView.OnRightIconClickListener {
            override fun onRightIconClick() {
                val intent = Intent(mContext, CameraActivity::class.java)
                // The photo path points to bank_card.jpg in the app's private files directory.
                intent.putExtra(
                    "outputFilePath",
                    File(
                        mContext.filesDir,
                        "bank_card.jpg"
                    ).absolutePath
                )
                intent.putExtra(
                    "contentType",
                    "bankCard"
                )
                startActivity(intent)
            }
        })
        itemPhone.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            override fun afterTextChanged(editable: Editable?) {
                // Send-code is enabled only while the phone text is an exact mobile number.
                tvSendCode.isEnabled = RegexUtils.isMobileExact(editable)
            }
        })
    }

    override fun onViewClick(v: View) {

        when (v.id) {
            R.id.tvSendCode -> {

                // Moves focus to the code field so the user can type the SMS code next.
                etVerifyCode.requestFocus()

                // The timer is created once and reused. Cancelling and then starting restarts the
                // countdown from its full length if it is tapped while still running.
                if (!::countDownTimer.isInitialized) countDownTimer = BusinessUtils.getSmsCodeTimer(
                    mContext,
                    tvSendCode
                )

                countDownTimer.cancel()
                countDownTimer.start()


            }

            R.id.btnCommit -> {

                // The screen shows a toast and closes only when every check passes.
                if (isInfoCompleted()) {
                    showToast("提交成功")
                    finish()
                }
            }
        }
    }

    /**
     * 是否填完信息
     */
    fun isInfoCompleted(): Boolean {

        // Checks run in order: name, card number, bank name, phone, then code. They stop at the
        // first failure, so only one toast shows; for example, an empty name together with a bad
        // phone reports only the name.
        if (itemName.isEditEmpty()) {

            showToast("姓名不能为空")

            return false
        } else if (
            !RegexUtils.checkBankCard(itemBankCardNo.editText)
        ) {

            showToast(getString(R.string.toast_bank_no_invalid))

            return false
        } else if (itemBankName.isEditEmpty()) {

            showToast("开户行不能为空")

            return false
        } else if (
            !RegexUtils.isMobileExact(itemPhone.editText)
        ) {

            showToast("手机号码有误")

            return false
        } else if (
            TextUtils.isEmpty(etVerifyCode.text)
        ) {

            showToast("验证码不能为空")

            return false
        }

        return true
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the field can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.msg) {
            "event_bank_card_confirmed" -> {

                // An empty number leaves whatever the user already typed.
                if (!TextUtils.isEmpty(event.data)) {
                    itemBankCardNo.setEditText(event.data)
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
        // Guarded because the timer exists only if send-code was tapped. Cancelling stops ticks
        // that would otherwise update tvSendCode after the screen is gone.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }
}
