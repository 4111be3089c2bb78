/*
 * Collects a car's plate, the last six VIN characters and the last four engine-number characters,
 * either typed in or filled from OCR scans, and sends them to the presenter for verification.
 * Vehicle-license recognition JSON either arrives in the launch bundle under "business_data" or
 * comes back from CameraActivity and RecognizeService, and both paths go through initCarInfo; a
 * plate scan fills only the province and number fields. The car-model picker is built lazily: the
 * first tap asks the presenter for the list, and getCarModelListSucc creates and shows the picker.
 * A successful verification posts two EventBus events, returns RESULT_OK and finishes.
 */
package com.galnovex.module.mine.ui.myCar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.baidu.ocr.ui.camera.CameraActivity
import com.bigkoo.pickerview.view.OptionsPickerView
import com.galnovex.business.bean.CarModelBean
import com.galnovex.business.utils.RecognizeService
import com.galnovex.business.widget.ProvinceDialog
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.presenter.IBindCarPresenter
import com.galnovex.module.mine.presenter.impl.BindCarPresenterImpl

import java.io.File

import kotlinx.android.synthetic.main.activity_bind_car.*

import org.greenrobot.eventbus.EventBus

class BindCarActivity : BaseActivity<IBindCarPresenter>(), IBindCarPresenter.IBindCarView {


    /**
     * Request codes that tell onActivityResult which capture returned; each pairs with a fixed
     * file name under filesDir that the camera writes and the recognizer reads back.
     */
    private val REQUEST_CODE_VEHICLE_LICENSE = 16
    private val REQUEST_CODE_LICENSE_PLATE = 17

    /**
     * Created only in getCarModelListSucc once a non-empty list arrives; the right-text listener
     * checks isInitialized so later taps reuse the picker instead of fetching the list again.
     */
    private lateinit var carModelPickerView: OptionsPickerView<CarModelBean>

    /**
     * Recognition JSON handed over by the launching screen; it stays empty on manual entry, and
     * initView uses that to pick which scan control to show.
     */
    private var jsonCarInfo: String = ""

    override fun bindLayout(): Int = R.layout.activity_bind_car

    override fun getPresenter(): IBindCarPresenter = BindCarPresenterImpl(this)

    override fun initParam(params: Bundle?) {
        params?.run {
            // Same key that BindCarHomeActivity uses when it forwards a vehicle-license
            // recognition result.
            jsonCarInfo = getString("business_data", "")
        }
    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_add_car))

        // With prefilled data the user is offered a license rescan; without it the plate scanner
        // is offered instead.
        if (!TextUtils.isEmpty(jsonCarInfo)) {
            rlScanAgain.visibility = View.VISIBLE
            ivScanPlate.visibility = View.GONE
        } else {
            rlScanAgain.visibility = View.GONE
            ivScanPlate.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Runs with whatever initParam stored, so an empty value leaves the form blank.
        initCarInfo(jsonCarInfo)
    }

    override fun doNetWork() {
    }

    override fun initListener() {
        itemCarModel.setOnClickListener(this)
        tvProvince.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
        rlScanAgain.setOnClickListener(this)
        ivScanPlate.setOnClickListener(this)

        itemCarModel.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                if (::carModelPickerView.isInitialized) {
                    carModelPickerView.show()
                } else {
                    // getCarModelListSucc dismisses this progress indicator when the list comes
                    // back.
                    presenter.getCarModelList()
                    showProgress()
                }
            }
        })
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvProvince -> {
                //关闭软键盘
                CommonUtils.closeKeyBoard(this)
                val oldProvince = tvProvince.text.toString()
                val provinceDialog = ProvinceDialog(
                    this, oldProvince,
                    object : ProvinceDialog.OnDialogItemClickListener {
                        override fun onItemClick(province: String) {
                            tvProvince.text = province
                        }

                    })
                provinceDialog.show()
            }

            R.id.btnCommit -> {
                if (isInfoCompleted()) {
                    // Builds the same plate string that isInfoCompleted just validated, e.g. the
                    // province text plus typed "ab123" becomes the province plus "AB123".
                    val licenseNo = tvProvince.text.toString() + etLicenseNo.text.toString().toUpperCase()
                    presenter.verifyCarByEngine(itemEngine.getEditText(), itemVin.getEditText(), licenseNo)
                    showProgress()
                }
            }

            R.id.rlScanAgain -> {
                // Captures the vehicle license into driving_license.jpg; the same path is read
                // back in onActivityResult and displayed by initCarInfo.
                val intent = Intent(mContext, CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    File(mContext.filesDir, "driving_license.jpg").absolutePath
                )
                intent.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL
                )
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE)
            }

            R.id.ivScanPlate -> {
                // Writes the plate photo to its own file so it does not replace the license photo
                // shown in ivLicence.
                val licensePlate = Intent(mContext, CameraActivity::class.java)
                licensePlate.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    File(mContext.filesDir, "license_plate.jpg").absolutePath
                )
                licensePlate.putExtra(
                    CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL
                )
                startActivityForResult(licensePlate, REQUEST_CODE_LICENSE_PLATE)
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the full plate against
     * RegexUtils.isCarNum, then at least six VIN characters, then at least four engine characters.
     */
    private fun isInfoCompleted(): Boolean {
        val licenseNo = tvProvince.text.toString() + etLicenseNo.text.toString().toUpperCase()
        if (!RegexUtils.isCarNum(licenseNo)) {
            showToast(getString(R.string.toast_input_valid_plate_no))
            return false
        }
        if (itemVin.getEditText().length < 6) {
            showToast(getString(R.string.toast_input_last_six_vin))
            return false
        }
        if (itemEngine.getEditText().length < 4) {
            showToast(getString(R.string.toast_input_last_four_engineNo))
            return false
        }
        return true
    }

    override fun getCarModelListSucc(modelList: MutableList<CarModelBean>?) {
        dismissProgress()
        // A null or empty list only shows a toast and leaves carModelPickerView uninitialized, so
        // the next tap requests the list again.
        if (modelList == null || modelList.isEmpty()) {
            showToast("没有可选车型哦")
            return
        }
        val pickerViewFactory = PickerViewFactory.getInstance(this)
        carModelPickerView = pickerViewFactory.getOptionsPickerView() as OptionsPickerView<CarModelBean>
        carModelPickerView.setPicker(modelList)
        carModelPickerView.show()
        pickerViewFactory.setOptionsPickerViewTitle("选择车型")

        pickerViewFactory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                // options1 indexes into the modelList captured here, so the picked row and the
                // looked-up model stay aligned; only the first column is used.
                val carModel = modelList[options1]
                itemCarModel.setRightText(carModel.getTitle())
            }
        })
    }

    override fun verifyCarSucc() {
        showToast(getString(R.string.car_bind_succ))
        // Other screens can refresh their car list and user info from these events; RESULT_OK
        // makes BindCarHomeActivity finish as well.
        EventBus.getDefault().post(MessageEvent("event_refresh_car_list"))
        EventBus.getDefault().post(MessageEvent("event_user_info_changed"))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture returns before any progress indicator is shown.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        // Progress is shown for either request code and dismissed inside each recognition
        // callback.
        showProgress()
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE) {
            val filePath = File(mContext.filesDir, "driving_license.jpg").absolutePath
            RecognizeService.recVehicleLicense(this, filePath,
                object : RecognizeService.ServiceListener {
                    override fun onResult(result: String) {
                        initCarInfo(result)
                        dismissProgress()
                    }
                })
        } else if (requestCode == REQUEST_CODE_LICENSE_PLATE) {
            val filePath = File(mContext.filesDir, "license_plate.jpg").absolutePath
            RecognizeService.recLicensePlate(this, filePath,
                object : RecognizeService.ServiceListener {
                    override fun onResult(result: String) {
                        val licensePlate = JsonUtils.getJsonStr(result, "number")
                        // The first character goes to the province field and the rest to the
                        // number field, so an eight-character result splits 1 and 7; the cursor
                        // then moves to the end of the text.
                        tvProvince.text = licensePlate.substring(0, 1)
                        etLicenseNo.setText(licensePlate.substring(1))
                        etLicenseNo.setSelection(etLicenseNo.text.length)
                        dismissProgress()
                    }
                })
        }
    }

    /**
     * Looks up three keys through getScanResult, keeping the whole plate but only the tail of the
     * VIN and the engine number; e.g. a 17-character VIN keeps substring(11), its last six
     * characters. The photo path is the same on every scan, so it is loaded without cache.
     */
    private fun initCarInfo(jsonCarInfo: String) {
        if (!TextUtils.isEmpty(jsonCarInfo)) {
            val filePath = File(mContext.filesDir, "driving_license.jpg").absolutePath
            GlideUtils.loadImageNoCache(mContext, filePath, ivLicence)
            //号牌号码
            val licenseNo = getScanResult(JsonUtils.getJsonStr(jsonCarInfo, "号牌号码"))
            tvProvince.text = licenseNo.substring(0, 1)
            etLicenseNo.setText(licenseNo.substring(1))
            etLicenseNo.setSelection(etLicenseNo.text.length)
            //车辆识别代号
            val vin = getScanResult(JsonUtils.getJsonStr(jsonCarInfo, "车辆识别代号"))
            itemVin.setEditText(vin.substring(vin.length - 6))
            //发动机号码
            val engine = getScanResult(JsonUtils.getJsonStr(jsonCarInfo, "发动机号码"))
            itemEngine.setEditText(engine.substring(engine.length - 4))
        }
    }

    /**
     * Each field value is itself JSON, and the recognized text sits under "words".
     */
    private fun getScanResult(json: String): String {
        return JsonUtils.getJsonStr(json, "words")
    }
}
