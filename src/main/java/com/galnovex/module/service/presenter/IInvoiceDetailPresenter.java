/*
 * Queries one invoice by its String id and hands the result to the view as an InvoiceBean through
 * queryInvoiceDetailSucc.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IInvoiceDetailPresenter extends IBasePresenter {

    interface IInvoiceDetailView extends IBaseView {
        void queryInvoiceDetailSucc(InvoiceBean invoiceBean);
    }

    void queryInvoiceDetail(String invoiceId);

    }
