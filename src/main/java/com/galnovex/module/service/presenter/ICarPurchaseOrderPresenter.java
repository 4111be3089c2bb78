/*
 * Lists car purchase orders and deletes or cancels one by its order number string, each request
 * with its own success callback on the view; the method names keep the ger spelling.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.CarPurchaseOrderListBean;

import java.util.List;

public interface ICarPurchaseOrderPresenter extends IBasePresenter {

    interface ICarPurchaseOrderView extends IBaseView{
        void gerOrderListSucc(List<CarPurchaseOrderListBean> list);
        void deleteOrderSucc();
        void cancelOrderSucc();
    }

    void gerOrderList();

    void deleteOrder(String orderNo);

    void cancelOrder(String orderNo);
    }
