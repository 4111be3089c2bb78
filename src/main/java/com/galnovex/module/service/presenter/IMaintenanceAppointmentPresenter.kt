/*
 * Declares the maintenance appointment presenter contract. It loads a car list, submits an
 * appointment and fetches one appointment's detail, and the nested view receives each success.
 */
package com.galnovex.module.service.presenter

import com.galnovex.business.bean.CarDetailBean
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.base.IBaseView
import com.galnovex.module.service.bean.MaintenanceAppointmentBean
import java.util.ArrayList

interface IMaintenanceAppointmentPresenter : IBasePresenter {

    fun getCarList()

    fun commitMaintenanceAppointment(bean:MaintenanceAppointmentBean)

    fun getAppointmentDetail(id:Int)

    interface IMaintenanceAppointmentView : IBaseView {
        fun getCarListSucc(modelList: ArrayList<CarDetailBean>)
        // The id is nullable because the implementation passes null when the server returns no
        // result string.
        fun commitSucc(id:Int?)
        fun getAppointmentDetailSucc(bean:MaintenanceAppointmentBean?)
    }
}
