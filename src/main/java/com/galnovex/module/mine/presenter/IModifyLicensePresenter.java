/*
 * Defines the contract for changing a bound car's plate number, keyed by bindId, whereas
 * ICarDetailPresenter uses carId; the view has one success callback and one failure callback.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IModifyLicensePresenter extends IBasePresenter {
    /**
     * 修改车牌
     */
    void modifyLicense(int bindId, String licenseNo);

    interface IModifyLicenseView extends IBaseView{
        /**
         * 修改车牌成功
         */
        void modifyLicenseSucc();
        /**
         * 修改车牌失败
         */
        void modifyLicenseFailed();

    }
}
