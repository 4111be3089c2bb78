/*
 * Defines the maintenance order list contract: the presenter queries one page by pageNo and an int
 * status, and the view receives the result as a MaintenanceOrderListBean.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.MaintenanceOrderListBean;

public interface IMaintenanceOrderListPresenter extends IBasePresenter {
    /**
     * 查询订单列表
     */
    void queryOrderList(int pageNo,int status);

    interface IMaintenanceOrderListView extends IBaseView{
        /**
         * 查询订单列表数据
         */
        void queryOrderListSucc(MaintenanceOrderListBean listBean);
    }

}
