/*
 * Looks up invoice detail by invoice number and dismisses progress on every outcome. Only the
 * first InvoiceBean returned is passed to the view.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IInvoiceDetailPresenter;

import java.util.List;

public class InvoiceDetailPresenterImpl extends BasePresenterImp<IInvoiceDetailPresenter.IInvoiceDetailView, IServiceApi> implements IInvoiceDetailPresenter {

    public InvoiceDetailPresenterImpl(IInvoiceDetailView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IInvoiceDetailView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void queryInvoiceDetail(String invoiceNo) {
        api.queryInvoiceDetail(invoiceNo, new HttpCallback<List<InvoiceBean>>() {
            @Override
            public void onSuccess(List<InvoiceBean> o) {
                view.dismissProgress();
                // A null or empty list counts as not found and shows a toast saying no invoice
                // data was found. Otherwise only element 0 is used, so a list of 3 shows just the
                // first invoice.
                if(o==null || o.isEmpty()){
                    view.showToast("没有查到发票数据");
                }else{
                    view.queryInvoiceDetailSucc(o.get(0));
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
