/*
 * Collects identity-card details for the host OpenEBankActivity by photographing and recognizing
 * both sides of a card. A tap on either card image opens the camera screen, which writes to one
 * shared file under filesDir. onActivityResult passes that file to recIDCard, and the OCR callback
 * fills the form fields, shows the captured image, sets that side's uploaded flag and enables the
 * host's Next button. isInfoCompleted then reads the flags and form fields to decide whether the
 * data is usable.
 */
package com.galnovex.module.mine.ui.maintenance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.LogUtils
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import kotlinx.android.synthetic.main.fragment_name_auth.*
import java.io.File

class RealNameAuthFragment : BaseFragment<IBasePresenter>() {

    override fun bindLayout(): Int = R.layout.fragment_name_auth

    override fun initParam(params: Bundle?) {}

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    /**
     * Set in initView by casting mContext, so attaching this fragment to any other activity throws
     * ClassCastException. It is used only to reach the host's btnNext button.
     */
    private var openEBankActivity: OpenEBankActivity? = null

    override fun initView(view: View) {
        openEBankActivity = mContext as OpenEBankActivity

        // Both validity-date fields get a number input type; the back-side OCR result writes its
        // dates into them.
        var formItemView: FormItemView = itemValidityStart
        formItemView.setEditInputType(InputType.TYPE_CLASS_NUMBER)

        formItemView = itemValidityEnd
        formItemView.setEditInputType(InputType.TYPE_CLASS_NUMBER)
    }

    override fun initListener() {
        ivCardFront.setOnClickListener(this)
        ivCardBack.setOnClickListener(this)
    }

    /**
     * Front and back launch the same camera screen with the same output file. Only the content
     * type and request code differ, and the request code later tells onActivityResult which side
     * to recognize.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.ivCardFront -> {
                val intent = Intent(mContext, CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    File(mContext.filesDir, "id_card.jpg").absolutePath
                )
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT)
                startActivityForResult(intent, REQUEST_CODE_FRONT)
            }
            R.id.ivCardBack -> {
                val intent = Intent(mContext, CameraActivity::class.java)
                intent.putExtra(
                    CameraActivity.KEY_OUTPUT_FILE_PATH,
                    File(mContext.filesDir, "id_card.jpg").absolutePath
                )
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK)
                startActivityForResult(intent, REQUEST_CODE_BACK)
            }
            else -> {}
        }
    }

    override fun doNetWork() {}
    override fun initData() {}

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: an exact
     * 18-character ID number, then both sides recognized, then name, address and both validity
     * fields non-empty. For example, a valid ID number with only the front recognized fails at the
     * second check.
     */
    fun isInfoCompleted():Boolean{

        if(!RegexUtils.isIDCard18Exact(itemIdNo.getEditText())){
            showToast(getString(R.string.toast_id_card_num_invalid))
            return false
        }

        if(!isFrontUploaded || !isBackUploaded){
            showToast(getString(R.string.hint_complete_personal_info))
            return false
        }

        if(itemName.isEditEmpty() || itemAddress.isEditEmpty()
            || itemValidityStart.isEditEmpty() || itemValidityEnd.isEditEmpty()){
            showToast(getString(R.string.hint_complete_personal_info))
            return false
        }

        return true
    }

    /**
     * Requests 16 and 17 route camera results back to a card side, and recIDCard reuses them to
     * pick which fields to fill.
     */
    private val REQUEST_CODE_FRONT = 16
    private val REQUEST_CODE_BACK = 17
    /**
     * Set only after a successful recognition of that side and never reset, so a later failed
     * recapture leaves an earlier true in place.
     */
    private var isFrontUploaded:Boolean=false
    private var isBackUploaded:Boolean=false

    /**
     * Results arrive through the listener rather than as a return value, so all form updates
     * happen inside the callbacks below.
     */
    private fun recIDCard(idCardSide: String, filePath: String, requestCode: Int) {
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.detectDirection = true
        // 设置图像压缩质量
        param.imageQuality = 20

        OCR.getInstance(mContext).recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
            override fun onResult(result: IDCardResult?) {
                if (result != null) {
                    LogUtils.i("result=", result.toString())

                    if (requestCode == REQUEST_CODE_FRONT) {
                        // The front counts as recognized only when a non-blank ID number was read.
                        // Only then is the image shown, the name, ID and address copied into the
                        // form, and the flag set.
                        if(result.idNumber!=null&&(!TextUtils.isEmpty(result.idNumber.words.trim()))){
                            //身份证正面
                            GlideUtils.loadImageNoCache(mContext, filePath, ivCardFront)

                            ivCardFront.colorFilter = PorterDuffColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.SRC_OVER)
                            tvUploadFront.visibility = View.VISIBLE

                            itemName.setEditText(result.name.words)
                            itemIdNo.setEditText(result.idNumber.words)
                            itemAddress.setEditText(result.address?.words)

                            isFrontUploaded = true

                        }else{

                            showCenterToast("身份证识别失败")
                        }

                    } else if(requestCode == REQUEST_CODE_BACK){

                        // The back counts only when the sign date is non-blank. The sign date
                        // fills the validity start and the expiry date fills the end.
                        if(result.signDate!=null&&(!TextUtils.isEmpty(result.signDate.words.trim()))){
                            GlideUtils.loadImageNoCache(mContext, filePath, ivCardBack)

                            ivCardBack.colorFilter = PorterDuffColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.SRC_OVER)
                            tvUploadBack.visibility = View.VISIBLE

                            itemValidityStart.setEditText(result.signDate.words)
                            itemValidityEnd.setEditText(result.expiryDate?.words)

                            isBackUploaded = true
                        }else{
                            showCenterToast("身份证识别失败")
                        }
                    }

                    // Next is enabled after any non-null result, even when that side was rejected
                    // above, and again in onError. The uploaded flags are what record whether
                    // recognition actually succeeded.
                    openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.isEnabled = true

                }else {
                    showCenterToast("身份证识别失败")
                }
            }

            override fun onError(error: OCRError) {
                LogUtils.e("errorMsg=", error.message)
                showCenterToast("身份证识别错误")
                openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.isEnabled = true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed captures return early and leave the form and flags unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // The intent data is not read; the path is rebuilt to match the file the camera was told
        // to write. Because both sides share this file, each capture overwrites the previous one.
        val filePath = File(mContext.filesDir, "id_card.jpg").absolutePath
        if (requestCode == REQUEST_CODE_FRONT) {
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath, REQUEST_CODE_FRONT)
        } else if (requestCode == REQUEST_CODE_BACK) {
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath, REQUEST_CODE_BACK)
        }

    }
  
}
