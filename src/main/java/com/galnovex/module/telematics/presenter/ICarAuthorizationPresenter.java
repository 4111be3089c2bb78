/*
 * Contract for the screen that lists who has been granted access to the car and lets the user
 * revoke a grant. The presenter loads the records and cancels one by account id. It reports each
 * outcome through an ICarAuthorizationView success or failure callback, and the loaded list holds
 * GrantRoleVOsBean entries.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.AuthorRecorderReponse;

import java.util.List;

public interface ICarAuthorizationPresenter extends IBasePresenter {


    /**
     *  车辆授权记录
     */
    void getCarAuthorization();
    /**
     *  取消授权
     */
    void getCancelAuthorization( String accOids);

    interface ICarAuthorizationView extends IBaseView{


        /**
         *  车辆授权记录
         */
        void getCarAuthorizationSucc(List<AuthorRecorderReponse.GrantRoleVOsBean> grantRoles);
        void getCarAuthorizationFail();

        /**
         *  取消授权记录
         */
        void getCancelAuthorizationSucc();
        void getCancelAuthorizationFail();
    }
}
