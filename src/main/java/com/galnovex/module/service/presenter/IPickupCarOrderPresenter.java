/*
 * Lists pickup orders for an id, passing an ArrayList of Integer status values and receiving one
 * PickupCarListInfo, and deletes or cancels an order by its int id.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.PickupCarListInfo;

import java.util.ArrayList;

public interface IPickupCarOrderPresenter extends IBasePresenter {

    interface IPickupCarOrderView extends IBaseView {
        void getOrderListSucc(PickupCarListInfo pickupCarListInfo);
        void deleteOrderSucc();
        void cancelOrderSucc();
    }

    void getOrderList(int id, ArrayList<Integer> status);

    void deleteOrder(int id);

    void cancelOrder(int id);

    }
