/*
 * Sends an edited pickup-car order to the service API and reports the outcome to its view. The
 * presenter builds its API object from the same view it was constructed with. The modify call
 * routes the server answer into either the view's success callback or a progress dismissal.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.bean.PickupCarDetailBean
import com.galnovex.module.service.presenter.IPickupCarModifyPresenter

/**
 * 取车订单修改
 */
class PickupCarModifyPresenterImpl : BasePresenterImp<IPickupCarModifyPresenter.IPickupCarModifyView, IServiceApi>, IPickupCarModifyPresenter{

    override fun getApi(view: IPickupCarModifyPresenter.IPickupCarModifyView?): IServiceApi {
        return ServiceApiImpl(view)
    }

    constructor(view: IPickupCarModifyPresenter.IPickupCarModifyView?) : super(view)

    override fun modify(pickupCarDetailBean: PickupCarDetailBean) {
        api.modifyPickupCarOrder(pickupCarDetailBean, object : HttpCallback<Any>(){
            override fun onSuccess(result: Any?) {
                view.modifySucc()
            }

            override fun onFailure(response: HttpResponse<*>?) {
                // A failed request only hides the progress indicator, and the view gets no success
                // call and no error detail.
                view.dismissProgress()
            }
        })
    }
}
