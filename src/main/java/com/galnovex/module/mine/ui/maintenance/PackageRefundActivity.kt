/*
 * Collects a refund amount and photos of both sides of an ID card, then confirms the refund
 * through a payment-password dialog. Tapping a card image opens the OCR camera screen, which
 * writes its photo to a file under filesDir. onActivityResult passes that file to recIDCard, whose
 * success callback shows the photo, marks that side as uploaded and re-evaluates the confirm
 * button. Confirm is enabled only when the amount has text and both sides are marked, which is
 * checked both from the amount listener and from each OCR result. Finishing the password dialog
 * shows a notice, and acknowledging it opens the result screen and closes this one.
 */
package com.galnovex.module.mine.ui.maintenance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.callback.CommonCallBack
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.LogUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.common.widget.PayPassDialog
import com.galnovex.common.widget.PayPassView
import com.galnovex.module.mine.R
import kotlinx.android.synthetic.main.activity_package_refund.*

import java.io.File

/**
 * 程序包退款申请
 */
class PackageRefundActivity : BaseActivity<IBasePresenter>() {

    /**
     * Set only in recIDCard when the OCR callback returns a non-null result, and never reset; they
     * gate the confirm button together with the amount field.
     */
    private var isFrontUploaded: Boolean = false
    private var isBackUploaded: Boolean = false

    /**
     * Used both as startActivityForResult codes and as the recIDCard argument that selects which
     * side's views and flag are updated.
     */
    private val REQUEST_CODE_FRONT = 16
    private val REQUEST_CODE_BACK = 17

    override fun bindLayout(): Int {
        return R.layout.activity_package_refund
    }
    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_apply_refund))

        // Restricts the amount keyboard to digits.
        findViewById<FormItemView>(R.id.itemAmount).setEditInputType(InputType.TYPE_CLASS_NUMBER)
    }

    override fun onViewClick(v: View) {
        when(v.id) {
            R.id.tvAll -> {
                //全额
                val itemView = findViewById<FormItemView>(R.id.itemAmount)
                // Fills in the fixed value 8000 as the full amount.
                itemView.setEditText("8000")
            }
            R.id.tvReason -> {
                CommonUtils.showCenterDialog(mContext,getString(R.string.package_refund_invalid_amount_reason),
                    "知道了", false, CommonCallBack<Any>{})
            }
            R.id.ivCardFront -> {
                //ID card front side
                val intent = Intent(mContext, CameraActivity::class.java)
                // Must name the same file that onActivityResult rebuilds, because the OCR step
                // reads the photo from that path and not from the result Intent.
                val file = File(mContext.filesDir, "bank_card.jpg")
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT)
                // The result comes back in onActivityResult with REQUEST_CODE_FRONT.
                startActivityForResult(intent, REQUEST_CODE_FRONT)
            }
            R.id.ivCardBack -> {
                //ID card back side
                val intent = Intent(mContext, CameraActivity::class.java)
                val file = File(mContext.filesDir, "bank_card.jpg")
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK)
                // The result comes back in onActivityResult with REQUEST_CODE_BACK.
                startActivityForResult(intent, REQUEST_CODE_BACK)
            }
            R.id.btnConfirm -> {
                //确认
                showPayDialog()
            }
        }
    }

    /**
     * When the password entry finishes, the dialog closes and a notice appears; its callback
     * starts MineResultActivity with the typed amount prefixed by "¥ " and then finishes this
     * screen. Closing the dialog only dismisses it and leaves the form as it was.
     */
    private fun showPayDialog() {
        val payDialog = PayPassDialog(this)
        payDialog.payViewPass.setPayClickListener(object : PayPassView.OnPayClickListener {
            override fun onPassFinish(passContent: String) {
                payDialog.dismiss()
                CommonUtils.showCenterDialog(mContext, getString(R.string.package_refund_notice),
                "知道了", false, CommonCallBack<Any>{
                    startActivity(
                        Intent(mContext, MineResultActivity::class.java)
                            .putExtra("business_type","result_package_apply_refund_succ")
                        .putExtra("result_param_str", "¥ " + itemAmount.getEditText()))
                    finish()
                })
            }

            override fun onPayClose() {
                payDialog.dismiss()
            }
        })
    }

    override fun initListener() {
        tvAll.setOnClickListener(this)
        tvReason.setOnClickListener(this)
        ivCardFront.setOnClickListener(this)
        ivCardBack.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        itemAmount.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            override fun afterTextChanged(editable: Editable) {
                // Recomputed on every edit, so clearing the amount disables confirm again. For
                // example, with "120" typed but only the front side recognised, the button stays
                // disabled.
                btnConfirm.isEnabled= !TextUtils.isEmpty(editable.trim()) && isFrontUploaded && isBackUploaded
            }
        })
    }

    override fun doNetWork() {

    }

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initData() {

    }


    //ocr sdk recognize
    private fun recIDCard(idCardSide: String, filePath: String, requestCode: Int) {
        val param = IDCardParams()
        param.imageFile = File(filePath)

        // 设置身份证正反面
        param.idCardSide = idCardSide

        // 设置方向检测
        param.detectDirection = true

        // 设置图像参数压缩质量
        param.imageQuality = 20

        OCR.getInstance(mContext).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                // A null result leaves the flags and the button unchanged, so the user has to
                // capture that side again.
                if (null == result) return

                if (requestCode == REQUEST_CODE_FRONT) {
                    //the front side
                    LogUtils.i("result=", result.toString())
                    //iv
                    GlideUtils.loadImage(mContext, filePath, findViewById<ImageView>(R.id.ivCardFront))
                    // Draws a tint over the loaded preview and reveals the uploaded label for this
                    // side.
                    findViewById<ImageView>(R.id.ivCardFront).setColorFilter(PorterDuffColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.SRC_OVER))
                    findViewById<TextView>(R.id.tvUploadFront).visibility = View.VISIBLE
                    isFrontUploaded = true
                    //btn
                    btnConfirm.isEnabled= !(itemAmount.isEditEmpty()) && isBackUploaded

                } else if (requestCode == REQUEST_CODE_BACK) {
                    //the back side
                    LogUtils.i("result=", result.toString())
                    //iv
                    GlideUtils.loadImage(mContext, filePath, findViewById<ImageView>(R.id.ivCardBack))
                    findViewById<ImageView>(R.id.ivCardBack).setColorFilter(PorterDuffColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.SRC_OVER))
                    findViewById<TextView>(R.id.tvUploadBack).visibility = View.VISIBLE
                    isBackUploaded = true
                    //btn
                    btnConfirm.isEnabled= !(itemAmount.isEditEmpty()) && isFrontUploaded
                }
            }

            override fun onError(error: OCRError) {
                // On failure only a toast is shown, and the flag and button keep their previous
                // state.
                showCenterToast(error.message)
            }
        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture skips recognition entirely.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // Rebuilt from the same directory and name that was passed to the camera as
        // KEY_OUTPUT_FILE_PATH.
        val filePath = File(mContext.filesDir, "bank_card.jpg").absolutePath
        if (requestCode == REQUEST_CODE_FRONT) {
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT,filePath,REQUEST_CODE_FRONT)
        } else if (requestCode == REQUEST_CODE_BACK) {
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath,REQUEST_CODE_BACK)
        }
    }

}
