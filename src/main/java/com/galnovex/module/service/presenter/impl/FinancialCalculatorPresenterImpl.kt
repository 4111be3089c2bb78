/*
 * Implements the financial calculator presenter by passing each request to the service API. Each
 * request uses an anonymous HttpCallback that turns the HTTP outcome into view calls. Every
 * request runs independently, and nothing is shared between calls. Loading the scheme list needs
 * an institution id, which has to be chosen before the call.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.bean.FinancialInstitutionBean
import com.galnovex.module.service.bean.FinancialSchemeBean
import com.galnovex.module.service.bean.MonthlyInstallmentBean
import com.galnovex.module.service.presenter.IFinancialCalculatorPresenter

/**
 * Across these requests, onSuccess dismisses progress and ends the refresh only when a list
 * request returns a null or empty list. onFailure always does both.
 */
class FinancialCalculatorPresenterImpl(view: IFinancialCalculatorPresenter.IFinancialCalculatorView) : BasePresenterImp<IFinancialCalculatorPresenter.IFinancialCalculatorView, IServiceApi>(view),
    IFinancialCalculatorPresenter
{
    // Builds a ServiceApiImpl for the given view and returns it typed as IServiceApi.
    override fun getApi(view: IFinancialCalculatorPresenter.IFinancialCalculatorView): IServiceApi {
        return ServiceApiImpl(view)
    }

    override fun getFinancialInstitutionList()
    {
        api.getFinancialInstitutionList(object : HttpCallback<List<FinancialInstitutionBean>>(){
            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }

            override fun onSuccess(result: List<FinancialInstitutionBean>?) {
                // An empty list is treated the same as null, and the success callback is not called.
                if (!result.isNullOrEmpty())
                {
                    // Progress and refresh are left open on this path, so
                    // getFinancialInstitutionListSuc has to end them if the screen needs it.
                    view.getFinancialInstitutionListSuc(result)
                }
                else
                {
                    view.dismissProgress()
                    view.setRefreshComplete()
                }
            }
        })
    }

    // institutionId is passed through unchanged. The callback mirrors the institution list: either
    // getFinancialSchemeListSuc gets a non-empty list, or only progress and refresh are closed.
    override fun getFinancialSchemeList(institutionId:Int) {
        api.getFinancialSchemeList(institutionId, object : HttpCallback<List<FinancialSchemeBean>>(){
            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }

            override fun onSuccess(result: List<FinancialSchemeBean>?) {
                if (!result.isNullOrEmpty())
                {
                    view.getFinancialSchemeListSuc(result)
                }
                else
                {
                    view.dismissProgress()
                    view.setRefreshComplete()
                }
            }
        })
    }

    // All four arguments go to the API in the same order. loanAmount and period are Ints, so the
    // caller must round any fractional amount before calling.
    override fun getMonthlyInstallment(loanAmount: Int, period: Int, bankId: Int, schemeId: Int) {
        api.getMonthlyInstallment(loanAmount, period, bankId, schemeId, object: HttpCallback<MonthlyInstallmentBean>(){
            override fun onSuccess(result: MonthlyInstallmentBean?) {
                // With a null result nothing runs, neither the view callback nor dismissProgress,
                // so progress stays visible.
                if (result != null)
                {
                    // Unlike the failure path, success does not dismiss progress or end the
                    // refresh here.
                    view.getMonthlyInstallmentSucc(result)
                }
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }

        })
    }

    // Both callbacks are empty, so the returned string and any failure produce no view call at
    // all.
    override fun getLoanRate(bankId: Int, month: Int, schemeId: Int) {
        api.getLoanRate(bankId, month, schemeId, object :HttpCallback<String>(){
            override fun onSuccess(result: String?) {
            }

            override fun onFailure(response: HttpResponse<*>?) {

            }
        })
    }
}
