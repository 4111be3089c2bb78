/*
 * Implements the necessary-cost presenter, whose cost lookup runs as two chained requests.
 * getCarTypeAndFeeId resolves a model's car type and two fee ids. It then calls getNesessaryCost
 * with those values and a province id read from shared preferences. getTravelTaxInsuranceList is a
 * separate request for one fee type. On failure, or on a missing or empty result, every request
 * closes progress and refresh. Otherwise the data goes to the view, which then owns closing them.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.common.utils.ContextHelper
import com.galnovex.common.utils.SPUtils
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.bean.CartypeAndFeeIdBean
import com.galnovex.module.service.bean.NecessaryCostBean
import com.galnovex.module.service.bean.TravelTaxInsuranceListBean
import com.galnovex.module.service.presenter.INecessaryCostPresenter
import java.util.ArrayList

class NecessaryCostPresenterImpl(view: INecessaryCostPresenter.INecessaryCostView) : BasePresenterImp<INecessaryCostPresenter.INecessaryCostView, IServiceApi>(view),
    INecessaryCostPresenter
{
    override fun getApi(view: INecessaryCostPresenter.INecessaryCostView): IServiceApi {
        return ServiceApiImpl(view)
    }

    override fun getCarTypeAndFeeId(modelId: Int) {
        api.getCarTypeAndFeeId(modelId, object : HttpCallback<CartypeAndFeeIdBean>(){
            override fun onSuccess(result: CartypeAndFeeIdBean?) {

                if (result != null)
                {
                    // The two fee ids become the definitionId list, with toPayHighInsuranceId
                    // first and travelTaxId second.
                    val feeIdList: ArrayList<Int> = arrayListOf(result.toPayHighInsuranceId, result.travelTaxId)
                    // The province id is read from the shared preference spkey_province_id, and
                    // the string "310000" is used when nothing is stored.
                    val provinceIdStr = SPUtils.readString(ContextHelper.getContext(), "spkey_province_id", "310000")
                    // parseInt throws NumberFormatException if the stored value is not an integer
                    // string. With the default, it yields 310000.
                    val provinceId = Integer.parseInt(provinceIdStr)
                    // Progress and refresh stay open here because the chained request's callbacks
                    // handle them.
                    getNesessaryCost(result.carType, feeIdList, provinceId)
                } else {
                    view.dismissProgress()
                    view.setRefreshComplete()
                }
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }
        })
    }

    override fun getNesessaryCost(carType: String, definitionId: ArrayList<Int>, provinceId: Int) {
        api.getVehicleTaxInsurance(carType, definitionId, provinceId, object : HttpCallback<List<NecessaryCostBean>>(){
            override fun onSuccess(result: List<NecessaryCostBean>?) {
                // An empty or null list gives no success callback; progress and refresh are closed.
                if (!result.isNullOrEmpty())
                {
                    // Progress and refresh are not closed on this path, so
                    // getVehicleTaxInsuranceSucc must end them if needed.
                    view.getVehicleTaxInsuranceSucc(result)
                } else {
                    view.dismissProgress()
                    view.setRefreshComplete()
                }
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }
        })
    }

    // carType, provinceId and feeType pass to the API unchanged. A null or empty list closes
    // progress and refresh without calling getTravelTaxInsuranceListSucc.
    override fun getTravelTaxInsuranceList(carType: String, provinceId: Int, feeType: Int)
    {
        api.getTravelTaxInsuranceList(carType, provinceId, feeType, object :HttpCallback<List<TravelTaxInsuranceListBean>>(){
            override fun onSuccess(result: List<TravelTaxInsuranceListBean>?) {
                if (!result.isNullOrEmpty())
                {
                    view.getTravelTaxInsuranceListSucc(result)
                } else {
                    view.dismissProgress()
                    view.setRefreshComplete()
                }
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
                view.setRefreshComplete()
            }
        })
    }
}
