/*
 * Declares the presenter contract for a necessary-cost screen. A model id is first resolved to a
 * car type and fee ids, and costs or travel tax insurance lists are then queried per province.
 */
package com.galnovex.module.service.presenter

import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.service.bean.NecessaryCostBean
import com.galnovex.module.service.bean.TravelTaxInsuranceListBean
import java.util.ArrayList

interface INecessaryCostPresenter : IBasePresenter {
    fun getCarTypeAndFeeId(modelId:Int)
    fun getTravelTaxInsuranceList(carType:String, provinceId:Int, feeType:Int)
    /**
     * The implementation fills definitionId with the two fee ids returned by getCarTypeAndFeeId.
     */
    fun getNesessaryCost(carType:String, definitionId:ArrayList<Int>, provinceId:Int)
    interface INecessaryCostView : IBaseView
    {
        fun getVehicleTaxInsuranceSucc(list:List<NecessaryCostBean>)
        fun getTravelTaxInsuranceListSucc(list:List<TravelTaxInsuranceListBean>)
    }
}
