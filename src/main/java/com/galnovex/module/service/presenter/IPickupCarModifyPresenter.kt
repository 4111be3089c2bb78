/*
 * Declares a presenter that submits a modified pickup car detail, and a view that is told when the
 * change succeeds.
 */
package com.galnovex.module.service.presenter

import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.service.bean.PickupCarDetailBean

interface IPickupCarModifyPresenter : IBasePresenter {
    fun modify(pickupCarDetailBean:PickupCarDetailBean)

    interface IPickupCarModifyView :  IBaseView{
        fun modifySucc()
    }
}
