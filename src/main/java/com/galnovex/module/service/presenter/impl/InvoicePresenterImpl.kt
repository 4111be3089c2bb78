/*
 * Implements the invoice presenter by passing the last-record query and the invoice application to
 * the service API. The query dismisses progress on every outcome. The application dismisses it
 * only on failure, so on success applyInvoiceSucc is left to close it.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.business.bean.InvoiceBean
import com.galnovex.business.bean.InvoiceRecordBean
import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.presenter.IInvoicePresenter

class InvoicePresenterImpl(view: IInvoicePresenter.IInvoiceView) : BasePresenterImp<IInvoicePresenter.IInvoiceView, IServiceApi>(view), IInvoicePresenter
{
    override fun getApi(view: IInvoicePresenter.IInvoiceView): IServiceApi {
        return ServiceApiImpl(view)
    }

    override fun queryLastInvoiceRecord() {
        api.queryLastInvoiceRecord(object : HttpCallback<InvoiceRecordBean>(){
            override fun onSuccess(result: InvoiceRecordBean?) {
                view.dismissProgress()
                // A null record still dismisses progress, but the view gets no success callback.
                if (result != null)
                {
                    view.queryLastInvoiceRecordSucc(result)
                }
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
            }
        })
    }

    override fun applyInvoice(invoiceCommitParam: InvoiceBean) {
        api.applyInvoice(invoiceCommitParam, object : HttpCallback<String>(){
            override fun onSuccess(result: String?) {
                // The response string is ignored, and any successful response counts as applied.
                view.applyInvoiceSucc()
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
            }
        })
    }
}
