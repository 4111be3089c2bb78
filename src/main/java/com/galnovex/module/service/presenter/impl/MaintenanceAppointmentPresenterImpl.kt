/*
 * Implements the maintenance appointment presenter by loading a car list, submitting an
 * appointment and fetching one appointment's detail through the service API. Every callback here
 * dismisses progress first. On success the result then goes to the view, while failures only
 * dismiss progress. The requests are independent and share no state beyond the view and api.
 */
package com.galnovex.module.service.presenter.impl

import com.galnovex.business.bean.CarDetailBean
import com.galnovex.common.base.BasePresenterImp
import com.galnovex.common.bean.HttpResponse
import com.galnovex.common.http.HttpCallback
import com.galnovex.module.service.api.IServiceApi
import com.galnovex.module.service.api.ServiceApiImpl
import com.galnovex.module.service.bean.MaintenanceAppointmentBean
import com.galnovex.module.service.presenter.IMaintenanceAppointmentPresenter
import java.util.ArrayList

class MaintenanceAppointmentPresenterImpl(view: IMaintenanceAppointmentPresenter.IMaintenanceAppointmentView?) : BasePresenterImp<IMaintenanceAppointmentPresenter.IMaintenanceAppointmentView, IServiceApi>(view),
    IMaintenanceAppointmentPresenter
{
    override fun getApi(view: IMaintenanceAppointmentPresenter.IMaintenanceAppointmentView): IServiceApi {
        return ServiceApiImpl(view)
    }


    override fun getCarList() {
        api.getCarList(object : HttpCallback<ArrayList<CarDetailBean>>(){
            override fun onSuccess(list: ArrayList<CarDetailBean>) {
                view.dismissProgress()
                // The list reaches the view without an empty check, so an empty list still calls
                // getCarListSucc.
                view.getCarListSucc(list)
            }

            override fun onFailure(response: HttpResponse<*>) {
                view.dismissProgress()
            }
        })
    }

    override fun commitMaintenanceAppointment(bean: MaintenanceAppointmentBean) {
        api.commitMaintenanceAppointment(bean, object : HttpCallback<String>(){
            override fun onSuccess(result: String?) {
                view.dismissProgress()
                // The result string is parsed as the appointment id. For example, "42" gives 42
                // and a null result gives null. A non-numeric string makes toInt throw
                // NumberFormatException.
                view.commitSucc(result?.toInt())
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
            }

        })
    }

    override fun getAppointmentDetail(id: Int) {
        // Only id varies here. The arguments true, 0.0 and 0.0 are fixed, and the API defines what
        // they mean.
        api.getMaintainAppointmentDetail(id, true, 0.0, 0.0, object : HttpCallback<MaintenanceAppointmentBean>(){
            override fun onSuccess(result: MaintenanceAppointmentBean) {
                view.dismissProgress()
                view.getAppointmentDetailSucc(result)
            }

            override fun onFailure(response: HttpResponse<*>?) {
                view.dismissProgress()
            }
        })
    }

}
