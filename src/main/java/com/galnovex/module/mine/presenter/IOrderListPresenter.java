package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.LogisticsInfoBean;
import com.galnovex.module.mine.bean.OrderListData;

/**
 * Order actions take the order id, and queryLogisticsInfo also needs the order type. List paging
 * takes only a status and a page number. Among these actions, only payPoints reports failure to
 * the view.
 */
public interface IOrderListPresenter extends IBasePresenter {
    /**
     * 订单列表
     */
    void getOrderList(int page, int status);
    /**
     * 订单取消
     */
    void cancelOrder(int orderId);
    /**
     * 订单删除
     */
    void deleteOrder(int orderId);
    /**
     * 确认收货
     */
    void confirmReceipt(int orderId);
    /**
     * 查询物流信息
     */
    void queryLogisticsInfo(int orderId, int orderType);
    /**
     * 积分支付
     */
    void payPoints(int orderId);

    interface IOrderListView extends IBaseView{
        /**
         * 获取订单列表成功
         */
        void getOrderListSucc(OrderListData orderData);
        /**
         * 查询物流信息成功
         */
        void queryLogisticsInfoSucc(LogisticsInfoBean logisticsInfoBean);
        /**
         * 取消订单成功
         */
        void cancelOrderSucc();
        /**
         * 删除订单成功
         */
        void deleteOrderSucc();
        /**
         * 确认收货成功
         */
        void confirmReceiptSucc();
        /**
         * 积分支付成功
         */
        void payPointsSucc();
        /**
         * 积分支付失败
         */
        void payPointsFailed();

    }

}
