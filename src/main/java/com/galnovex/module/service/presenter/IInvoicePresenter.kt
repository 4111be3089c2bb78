/*
 * Declares the invoice presenter contract. It queries the last invoice record and submits an
 * invoice application, and each success is reported through the nested view.
 */
package com.galnovex.module.service.presenter

import com.galnovex.business.bean.InvoiceBean
import com.galnovex.business.bean.InvoiceRecordBean
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView

interface IInvoicePresenter : IBasePresenter {

    fun queryLastInvoiceRecord()

    fun applyInvoice(invoiceCommitParam: InvoiceBean)

    interface IInvoiceView: IBaseView {
        fun queryLastInvoiceRecordSucc(bean:InvoiceRecordBean)
        fun applyInvoiceSucc()
    }
}
