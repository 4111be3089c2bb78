/*
 * Shows a trade-password screen that runs in one of two modes, chosen by the "business_type"
 * extra: setting a new password or modifying an existing one. initParam stores the mode in
 * pageType. initView uses it to pick the title and to reveal the old-password row. isValidLenth
 * uses it to decide which fields must hold exactly six characters before OK is enabled. Every
 * field's watcher re-runs that check, and each checkbox switches its own field between masked and
 * plain text. On OK, the new and confirm entries are compared; a match either opens the result
 * screen or shows a toast, and then the screen closes.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R

/**
 * 设置/修改交易密码
 */
class SetTradePwdActivity : BaseActivity<IBasePresenter>() {
    /**
     * Mode flag: "set_trade_pwd" selects the set flow, and any other value selects the modify
     * flow.
     */
    private var pageType = "set_trade_pwd"

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initParam(params: Bundle) {
        // A missing key yields the given default, so the field's initial value is overwritten and
        // the screen takes the modify path.
        pageType = params.getString("business_type", "")
    }

    override fun bindLayout(): Int {
        return R.layout.activity_set_trade_pwd
    }

    override fun initView(view: View?) {
        if (pageType == "set_trade_pwd") {
            initTitleBar(getString(R.string.title_set_trade_pwd))
        } else {
            initTitleBar(getString(R.string.title_modify_trade_pwd))
            // In modify mode the tip is hidden, the old-password row is shown, and its field
            // starts masked.
            findViewById<TextView>(R.id.tvTips).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llOldPwd).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etPwdOld).transformationMethod = PasswordTransformationMethod.getInstance()
        }


    }

    override fun doNetWork() {

    }

    override fun initData() {

    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnOk -> {
                // Length is not rechecked here, because the button can only be tapped after
                // isValidLenth enabled it. For example, "123456" twice passes, while "123456"
                // against "123457" shows the mismatch toast.
                if (findViewById<EditText>(R.id.etPwd).text.toString() == findViewById<EditText>(R.id.etConfirmPwd).text.toString()) {
                    if (pageType == "set_trade_pwd") {
                        // In set mode, success is reported by MineResultActivity, which is told
                        // which result to show through its own "business_type" extra.
                        startActivity(Intent(this, MineResultActivity::class.java)
                                .putExtra("business_type", "result_open_ebank_succ"))
                    } else {
                        showToast("修改成功")
                    }
                    // Both success branches close the screen; on a mismatch it stays open so the
                    // user can retry.
                    finish()
                } else {
                    showToast("两次输入的密码不一致")
                }
            }
        }

    }

    override fun initListener() {
        findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        // Checked shows plain text through HideReturnsTransformationMethod, and unchecked masks it
        // through PasswordTransformationMethod.
        findViewById<CheckBox>(R.id.cbShowPwdOld).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.etPwdOld).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.etPwdOld).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method re-renders the text, so the cursor is put back at
            // its end.
            findViewById<EditText>(R.id.etPwdOld).setSelection(findViewById<EditText>(R.id.etPwdOld).text.length)
        }
        // Same toggle, applied to the new-password field.
        findViewById<CheckBox>(R.id.cbShowPwd).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.etPwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.etPwd).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.etPwd).setSelection(findViewById<EditText>(R.id.etPwd).text.length)
        }
        // Same toggle, applied to the confirm field.
        findViewById<CheckBox>(R.id.cbShowPwdConfirm).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.etConfirmPwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.etConfirmPwd).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.etConfirmPwd).setSelection(findViewById<EditText>(R.id.etConfirmPwd).text.length)
        }
        // All three watchers recompute isValidLenth after every edit, so the button follows all
        // fields whichever one changed. In set mode the old field's watcher still fires, but the
        // check ignores that field.
        findViewById<EditText>(R.id.etPwdOld).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<Button>(R.id.btnOk).isEnabled = isValidLenth
            }
        })
        findViewById<EditText>(R.id.etPwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<Button>(R.id.btnOk).isEnabled = isValidLenth
            }
        })
        findViewById<EditText>(R.id.etConfirmPwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<Button>(R.id.btnOk).isEnabled = isValidLenth
            }
        })

    }

    /**
     * Counts characters exactly, so 5 or 7 both fail. For example, in modify mode old 6, new 6,
     * confirm 5 gives false.
     */
    private val isValidLenth: Boolean
        get() {
            return if (pageType == "set_trade_pwd") {
                findViewById<EditText>(R.id.etPwd).text.length == 6
                        && findViewById<EditText>(R.id.etConfirmPwd).text.length == 6
            } else {
                findViewById<EditText>(R.id.etPwdOld).text.length == 6
                        && findViewById<EditText>(R.id.etPwd).text.length == 6
                        && findViewById<EditText>(R.id.etConfirmPwd).text.length == 6
            }
        }
}
