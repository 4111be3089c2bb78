/*
 * Contract for submitting a refund: applyRefund sends an ApplyRefundParam, and applyRefundSucc
 * reports success with no payload.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.ApplyRefundParam;

public interface IRefundPresenter extends IBasePresenter {

    interface IRefundView extends IBaseView {
        void applyRefundSucc();
    }

    void applyRefund(ApplyRefundParam param);
}
