/*
 * Collects a plate number, VIN and engine number for a vehicle peccancy query and opens
 * PeccancyResultActivity with them. It has no presenter, and its init, data and network hooks are
 * empty. The plate is built from two parts: the province prefix shown in tvProvince, which is
 * chosen through ProvinceDialog, and the typed remainder in etLicenseNo. isInfoCompleted must pass
 * before the result screen opens.
 */
package com.galnovex.module.service.ui

import android.os.Bundle
import android.view.View

import com.galnovex.business.widget.ProvinceDialog
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.RegexUtils
import com.galnovex.module.service.R
import kotlinx.android.synthetic.main.activity_peccancy_query.*
import java.util.Locale

class PeccancyQueryActivity : BaseActivity<IBasePresenter>() {

    override fun bindLayout(): Int {
        return R.layout.activity_peccancy_query
    }

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initView(savedInstanceState: View?) {
        initTitleBar(getString(R.string.title_other_car_query))
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvProvince -> {
                // The dialog receives the current province text, and the province the user picks
                // is written back into tvProvince.
                ProvinceDialog(this, tvProvince.text.toString(), object : ProvinceDialog.OnDialogItemClickListener {
                    override fun onItemClick(province: String?) {
                        tvProvince.text = province
                    }

                }).show()
            }
            // Passes is_query_other_peccancy as true along with the plate, VIN and engine number,
            // each uppercased with the default locale. A province "P" plus a typed "ab123" gives
            // the plate "PAB123".
            R.id.btnQuery -> {
                if (isInfoCompleted()) {
                    val bundle = Bundle()
                    bundle.putBoolean("is_query_other_peccancy", true)
                    bundle.putString("license_plate_no", "${tvProvince.text.toString()}${etLicenseNo.text.toString().uppercase(Locale.getDefault())}")
                    bundle.putString("car_vin", itemVin.editText.toString().uppercase(Locale.getDefault()))
                    bundle.putString("engine_no", itemEngine.editText.toString().uppercase(Locale.getDefault()))
                    startActivity(PeccancyResultActivity::class.java, bundle)
                }
            }
        }
    }

    override fun initListener() {
        tvProvince.setOnClickListener(this)
        btnQuery.setOnClickListener(this)
    }

    /**
     * 判断信息是否完整
     */
    private fun isInfoCompleted(): Boolean {
        // The checks run in order: plate pattern, then VIN length, then engine length. Only the
        // first failure shows its toast and returns false, and the plate is checked in the same
        // combined, uppercased form that is sent.
        if (!RegexUtils.isCarNum("${tvProvince.text.toString()}${etLicenseNo.text.toString().uppercase(Locale.getDefault())}")) {
            showToast(getString(R.string.toast_input_valid_plate_no))
            return false
        } else if (itemVin.getEditText().length < 6) {
            showToast(getString(R.string.toast_input_last_six_vin))
            return false
        } else if (itemEngine.getEditText().length < 6) {
            showToast(getString(R.string.toast_input_last_six_engineNo))
            return false
        }
        return true
    }


}
