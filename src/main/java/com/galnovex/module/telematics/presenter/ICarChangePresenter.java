/*
 * Contract for switching the active car: carList loads the user's cars, chooseCar selects one by
 * oid, and the view is told the result of each.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.CarInfoResponse;

import java.util.List;

public interface ICarChangePresenter extends IBasePresenter {

    void carList();
    void chooseCar(String oid);


    interface ICarChangeView extends IBaseView {
        void carListSucc(List<CarInfoResponse.CarInfo> carInfos);


        /**
         * A failure carries the response's numeric result code.
         */
        void carListFail(int code);

        void chooseCarSucc();

        void chooseCarFail();
    }


}
