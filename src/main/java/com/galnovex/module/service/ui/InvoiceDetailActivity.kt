/*
 * Shows one invoice image and lets the user save it to storage. doNetWork asks the presenter for
 * the invoice detail using mParamStr. The presenter reports back through queryInvoiceDetailSucc,
 * which stores the image URL and displays it in photoView. The download button first requests
 * storage permission. If granted, it starts a coroutine that fetches the same URL as a Bitmap off
 * the main thread and passes it to FileUtils.saveBitmap. The result is reported with a toast.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.galnovex.business.bean.InvoiceBean
import com.galnovex.common.base.BaseCoroutineScopeActivity
import com.galnovex.common.utils.FileUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.presenter.IInvoiceDetailPresenter
import com.galnovex.module.service.presenter.impl.InvoiceDetailPresenterImpl

import kotlinx.android.synthetic.main.activity_invoice_detail.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = RouterPath.ACTIVITY_SERVICE_INVOICE_DETAIL)
class InvoiceDetailActivity : BaseCoroutineScopeActivity<IInvoiceDetailPresenter>(),
    IInvoiceDetailPresenter.IInvoiceDetailView {
    /**
     * Set only in queryInvoiceDetailSucc, so it stays uninitialized until the detail query
     * succeeds; the download path checks isInitialized before reading it.
     */
    private lateinit var invoiceImgUrl: String

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_detail
    }

    override fun initParam(params: Bundle?) {

    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_view_invoice))

        photoView.enable()
        // Caps zoom on the invoice image at three times its base size.
        photoView.maxScale = 3.0f
    }

    override fun doNetWork() {
        showProgress()
        // The result does not come back here; the presenter reports it through
        // queryInvoiceDetailSucc.
        presenter.queryInvoiceDetail(mParamStr)
    }

    override fun getPresenter(): IInvoiceDetailPresenter? {
        return InvoiceDetailPresenterImpl(this)
    }

    override fun initData() {

    }

    override fun initListener() {
        btnDownload.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnDownload -> {
                // Storage permission is requested at runtime before writing the file; a denial
                // shows the same failure toast as a failed save.
                AndPermission.with(this)
                    .runtime()
                    .permission(
                        *Permission.Group.STORAGE
                    )
                    .onGranted {
                        // Unqualified launch uses the activity itself as the CoroutineScope it
                        // inherits from BaseCoroutineScopeActivity.
                        launch {
                            // The image URL is only known after the detail query succeeded
                            if (!this@InvoiceDetailActivity::invoiceImgUrl.isInitialized) {
                                showToast(getString(R.string.download_failure))
                                return@launch
                            }
                            showProgress()
                            // Every non-cancellation exception, whether from fetching the bitmap
                            // or from saving it, becomes false, so the user sees the failure toast
                            // instead of a crash.
                            val result = try {
                                FileUtils.saveBitmap(
                                    mContext,
                                    getBitmap(),
                                    FileUtils.createFileName("ycx_invoice_", ".jpg")
                                )
                            } catch (e: Exception) {
                                // Cancellation is rethrown so that cancelling the scope ends the
                                // coroutine rather than being reported as a failed download.
                                if (e is CancellationException) throw e
                                false
                            }
                            showToast(if (result) getString(R.string.download_succ) else getString(R.string.download_failure))
                            dismissProgress()
                        }
                    }
                    .onDenied {
                        showToast(getString(R.string.download_failure))
                    }
                    .start()
            }
        }
    }

    override fun queryInvoiceDetailSucc(bean: InvoiceBean) {
        invoiceImgUrl = bean.invoiceUrl
        GlideUtils.loadImage(
            this@InvoiceDetailActivity,
            bean.invoiceUrl,
            photoView
        )
    }

    /**
     * submit().get() blocks until the image is loaded, so it runs on Dispatchers.IO; if the load
     * fails, the exception reaches the caller's catch.
     */
    private suspend fun getBitmap(): Bitmap {
        return withContext(Dispatchers.IO) {
            Glide.with(mContext)
                .asBitmap()
                .load(invoiceImgUrl)
                .submit().get()
        }
    }
}
