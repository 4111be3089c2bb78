/*
 * Entry screen for adding a car: the user either scans a vehicle license or opens BindCarActivity
 * for manual entry. A scan runs CameraActivity, then RecognizeService, then opens BindCarActivity
 * with the recognition JSON under "business_data". Both routes start BindCarActivity for a result,
 * and this screen finishes once it reports RESULT_OK; cancelled results leave it open.
 */
package com.galnovex.module.mine.ui.myCar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.baidu.ocr.ui.camera.CameraActivity
import com.galnovex.business.utils.RecognizeService
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R

import java.io.File

import kotlinx.android.synthetic.main.activity_bind_car_home.*

class BindCarHomeActivity : BaseActivity<IBasePresenter>() {



    private val REQUEST_CODE_VEHICLE_LICENSE = 16
    private val REQUEST_CODE_BIND_CAR = 17

    override fun bindLayout(): Int = R.layout.activity_bind_car_home

    // No presenter; this screen only routes between the camera, recognition and BindCarActivity.
    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_add_car))
    }

    override fun initListener() {
        rlScan.setOnClickListener(this)
        btnManualAdd.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.rlScan -> {
                // Writes the same driving_license.jpg that BindCarActivity later loads into its
                // license image.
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

            R.id.btnManualAdd -> {
                startActivityForResult(Intent(mContext, BindCarActivity::class.java), REQUEST_CODE_BIND_CAR)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or bind screen is ignored, so the user stays on this screen.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE) {
            showProgress()
            val filePath = File(mContext.filesDir, "driving_license.jpg").absolutePath
            RecognizeService.recVehicleLicense(this, filePath,
                    object : RecognizeService.ServiceListener {
                        override fun onResult(result: String) {
                            // Passes the raw recognition string on unparsed; BindCarActivity reads
                            // it in initCarInfo.
                            startActivityForResult(Intent(mContext, BindCarActivity::class.java)
                                    .putExtra("business_data", result),
                                    REQUEST_CODE_BIND_CAR)
                            dismissProgress()
                        }
                    })
        } else if (requestCode == REQUEST_CODE_BIND_CAR) {
            // Reached only after BindCarActivity returned RESULT_OK, so a finished bind also
            // closes this screen.
            finish()
        }
    }
}
