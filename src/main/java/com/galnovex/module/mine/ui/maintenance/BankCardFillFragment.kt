/*
 * Collects the bank card number, phone and SMS code inside OpenEBankActivity and drives that
 * host's btnNext. Each of the three text listeners recomputes the same rule from its own fresh
 * text and the other two fields. The rule is: card number not empty, code not empty, and phone
 * passing RegexUtils.isMobileExact. The scan icon opens the OCR camera, and a card number can also
 * arrive as an EventBus message handled in onMessageEvent. EventBus registration happens in
 * initListener and is undone in onDestroy, where the SMS countdown is also cancelled.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import kotlinx.android.synthetic.main.fragment_bank_card_fill.*
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 银行卡信息填写
 */
class BankCardFillFragment : BaseFragment<IBasePresenter>() {

    /**
     * Set in initView and used by every listener to reach the host's button.
     */
    private var openEBankActivity: OpenEBankActivity? = null

    private var countDownTimer: CountDownTimer? = null

    override fun bindLayout() = R.layout.fragment_bank_card_fill

    override fun initParam(params: Bundle?) {

    }

    override fun initView(view: View) {
        // 宿主页面，用于控制开通按钮
        openEBankActivity = mContext as OpenEBankActivity
        // ====================== 手机号 ===========================
        itemPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER)
    }

    override fun initData() {

    }

    override fun initListener() {
        // Paired with the unregister in onDestroy; EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this)
        view?.apply {
            findViewById<ImageView>(R.id.ivScan).setOnClickListener(this@BankCardFillFragment)
            findViewById<TextView>(R.id.tvSendCode).setOnClickListener(this@BankCardFillFragment)
            /*
            * 本界面按钮是否可点击的逻辑
            * 银行卡号不为空且验证码不为空且手机号通过正则校验
            * */
            // 银行卡号
            findViewById<EditText>(R.id.etCardNo).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // The !! throws if the host has no btnNext. Example: a typed card number, an
                    // empty code and a valid phone give false, so the button stays disabled until
                    // a code is entered.
                    openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.isEnabled =
                            !TextUtils.isEmpty(p0) && !TextUtils.isEmpty(etVerifyCode.text) && RegexUtils.isMobileExact(
                                itemPhone.editText)
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
            // 手机号码
            itemPhone.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
                override fun afterTextChanged(editable: Editable?) {
                    // Sending a code is only possible once the phone number passes the check.
                    tvSendCode.isEnabled = RegexUtils.isMobileExact(editable)
                    // 开通按钮监听
                    openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.apply {
                        // Uses editable directly, because the phone field is the one that just
                        // changed.
                        isEnabled = !TextUtils.isEmpty(etCardNo.text) && !TextUtils.isEmpty(etVerifyCode.text) && RegexUtils.isMobileExact(
                            editable)
                    }
                }
            })
            // 验证码
            etVerifyCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.isEnabled =
                            (!TextUtils.isEmpty(etCardNo.text) && !TextUtils.isEmpty(p0) && RegexUtils.isMobileExact(
                                itemPhone.editText))
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
        }
    }

    override fun doNetWork() {

    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.ivScan -> {
                // 银行卡扫描
                val intent = Intent(mContext, CameraActivity::class.java).apply {
                    putExtra(
                        CameraActivity.KEY_OUTPUT_FILE_PATH,
                        File(mContext.filesDir, "bank_card.jpg").absolutePath)
                    putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD)
                }
                // Started without a result callback, so the camera output is not read here.
                // etCardNo changes only by typing or through onMessageEvent.
                startActivity(intent)
            }
            R.id.tvSendCode -> {
                etVerifyCode.requestFocus()
                // The timer is built once and reused. Calling cancel then start makes a repeated
                // tap restart the countdown from the beginning instead of running two timers.
                if (countDownTimer == null) {
                    countDownTimer = BusinessUtils.getSmsCodeTimer(mContext, tvSendCode)
                }
                countDownTimer!!.cancel()
                countDownTimer!!.start()
            }
            else -> {

            }
        }
    }

    override fun getPresenter(): IBasePresenter? = null

    /**
     * 校验信息完整性
     */
    fun isInfoCompleted(): Boolean {
        // Only the card number is validated here; phone and code are covered only by the btnNext
        // rule.
        if (!RegexUtils.checkBankCard(etCardNo.text.toString())) {
            showToast(getString(R.string.toast_bank_no_invalid))
            return false
        }
        return true
    }

    /**
     * EventBus接受自定义消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.msg) {
            "event_bank_card_confirmed" -> {
                // Empty payloads are ignored, and the cursor is placed after the inserted number.
                if (!TextUtils.isEmpty(event.data)) {
                    etCardNo.setText(event.data)
                    etCardNo.setSelection(event.data.length)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer updates tvSendCode after the fragment is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
