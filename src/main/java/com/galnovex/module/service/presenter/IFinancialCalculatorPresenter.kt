/*
 * Declares what a financial calculator screen and its presenter call on each other. The presenter
 * requests institutions, schemes, a monthly installment and a loan rate, and the nested view
 * receives the successful results.
 */
package com.galnovex.module.service.presenter

import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.service.bean.FinancialInstitutionBean
import com.galnovex.module.service.bean.FinancialSchemeBean
import com.galnovex.module.service.bean.MonthlyInstallmentBean

interface IFinancialCalculatorPresenter : IBasePresenter {

    fun getFinancialInstitutionList()

    fun getFinancialSchemeList(institutionId:Int)

    /**
     * 查询月供金额
     * @param loanAmount 贷款总金额
     * @param period 贷款期限
     */
    fun getMonthlyInstallment(loanAmount:Int, period:Int, bankId:Int, schemeId:Int)

    /**
     * The view interface declares no callback that takes a loan rate result.
     */
    fun getLoanRate(bankId:Int, month:Int, schemeId:Int)

    interface IFinancialCalculatorView : IBaseView {
        fun getFinancialInstitutionListSuc(list:List<FinancialInstitutionBean>)
        fun getFinancialSchemeListSuc(list:List<FinancialSchemeBean>)
        fun getMonthlyInstallmentSucc(bean:MonthlyInstallmentBean)
    }
}
