/*
 * Contract for the after-sale progress screen, pairing five requests with five success callbacks
 * on IAfterSaleView: order detail, logistics company list, saving return logistics, reading them
 * back, and cancelling. The order-specific calls take an int order id, while saving takes a
 * RefundLogisticsParam.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean;
import com.galnovex.module.mine.bean.LogisticsCompanyBean;
import com.galnovex.module.mine.bean.RefundLogisticsBean;
import com.galnovex.module.mine.bean.RefundLogisticsParam;

import java.util.List;

public interface IRefundProgressPresenter extends IBasePresenter {
    interface IAfterSaleView extends IBaseView {

        void getRefundOrderDetailSucc(AfterSaleOrderDetailBean detailBean);

        void getLogisticsCompanyListSucc(List<LogisticsCompanyBean> companyBeanList);

        /**
         * Reports success only and carries no data, so the saved values are read back through
         * getLogisticsInfo.
         */
        void saveLogisticsInfoSucc();

        void getLogisticsInfoSucc(RefundLogisticsBean logisticsBean);

        void cancelRefundSucc();
    }

    /**
     * 获取售后单详情
     */
    void getRefundOrderDetail(int orderId);

    /**
     * 获取物流列表
     */
    void getLogisticsCompanyList();

    /**
     * 保存物流信息
     */
    void saveLogisticsInfo(RefundLogisticsParam param);

    /**
     * 获取物流信息
     */
    void getLogisticsInfo(int orderId);

    /**
     * 取消售后
     */
    void cancelRefund(int orderId);
}
