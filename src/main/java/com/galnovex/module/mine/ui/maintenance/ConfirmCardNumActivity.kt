/*
 * Reads a bank card number from the image at bank_card.jpg in the app's files directory using the
 * Baidu OCR SDK, shows the lower half of that image, and splits the number across two editable
 * fields. The image must already be written to that path before initData runs. A progress
 * indicator is shown in initView and dismissed only after recognition succeeds; on failure a toast
 * is shown and the activity closes. Confirming posts the start and end parts, joined by a space,
 * as an EventBus MessageEvent and closes the screen.
 */
package com.galnovex.module.mine.ui.maintenance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.LogUtils
import com.galnovex.module.mine.R
import java.io.File
import kotlinx.android.synthetic.main.activity_confirm_card_no.*
import org.greenrobot.eventbus.EventBus

class ConfirmCardNumActivity : BaseActivity<IBasePresenter>() {

    override fun initView(view: View?) {
        showProgress()
        // setCompoundDrawables uses the drawable's current bounds, so bounds are set first or the
        // arrow would not show.
        val drawable = resources.getDrawable(com.galnovex.common.R.drawable.ic_arrow_left_white)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvLeft.setCompoundDrawables(drawable, null, null, null)
        tvTitle.setTextColor(resources.getColor(R.color.common_color_white))
        initTitleBar(getString(R.string.title_confirm_bank_card_no))
    }

    override fun initData() {
        // 银行卡识别
        val param = BankCardParams()
        val file: File = File(filesDir, "bank_card.jpg")
        param.imageFile = file
        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult) {
                // 设置识别后的银行卡图片
                setBankCardImg(file.absolutePath)
                // Spaces are stripped first, so "6222 0212 3456 7890" becomes "6222021234567890".
                // That gives "622202" for the start field and "1234567890" (10 characters) for the
                // end field. etStartNo is filled before etEndNo because only etEndNo's watcher
                // enables the button, and it needs the start field to be non-empty at that moment.
                val num = result.bankCardNumber.replace(" ", "")
                LogUtils.i(localClassName, "num=$num")
                etStartNo.setText(num.take(6))
                etEndNo.setText(num.drop(6).trim())
                dismissProgress()
            }

            override fun onError(error: OCRError) {
                //识别错误
                LogUtils.e("errorMsg=", error.message)
                // The activity closes after a failure, so the user never sees empty fields.
                showCenterToast("银行卡识别错误")
                finish()
            }
        })
    }

    private fun setBankCardImg(filePath: String) {
        val options = RequestOptions()
        // The file path never changes, so Glide's disk and memory caches are skipped. Otherwise a
        // cached copy of an earlier image could be shown.
        options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        Glide.with(this)
            .applyDefaultRequestOptions(options)
            .load(filePath)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    val width = resource.intrinsicWidth //获取宽度
                    val height = resource.intrinsicHeight //获取高度
                    // A drawable that is not opaque keeps its alpha in ARGB_8888 (4 bytes per
                    // pixel). An opaque one uses RGB_565 at 2 bytes per pixel.
                    val config =
                        if (resource.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565 //根据透明度选择位图格式
                    //创建图片画布
                    val bitmap = Bitmap.createBitmap(width, height, config)
                    val canvas = Canvas(bitmap)
                    resource.setBounds(0, 0, width, height)
                    resource.draw(canvas)
                    //截取银行卡图片的下半部分
                    val tmpBitmap =
                        Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2)
                    ivBankCard.setImageBitmap(tmpBitmap)
                }
            })
    }

    override fun doNetWork() {
    }

    override fun initListener() {
        // The activity itself is registered as the click listener, and the button id is matched in
        // onViewClick.
        btnConfirm.setOnClickListener(this)
        etEndNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when the start field is non-empty and the end field
                // holds 9 to 13 characters, the rest of a 15- to 19-digit card. This runs only
                // when etEndNo changes, so editing etStartNo alone does not update the button.
                btnConfirm.isEnabled = !TextUtils.isEmpty(etStartNo.text.trim()) &&
                        !TextUtils.isEmpty(s?.trim()) && s != null && s.length in 9..13
            }
        })
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // With the example above, the payload is "622202 1234567890". The space joins the
                // two fields exactly as they stand, including any spaces the user typed.
                EventBus.getDefault().post(MessageEvent(
                    "event_bank_card_confirmed",
                    "${etStartNo.text}${" " + etEndNo.text}"
                ))
                finish()
            }
        }
    }

    override fun getPresenter(): IBasePresenter? = null

    override fun isFullScreen() = true

    override fun bindLayout() = R.layout.activity_confirm_card_no

    override fun initParam(params: Bundle?) {
    }
}
