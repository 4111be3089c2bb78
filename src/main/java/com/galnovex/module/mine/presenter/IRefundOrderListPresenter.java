/*
 * Contract for the after-sale order list: getOrderList takes a page index, and the presenter
 * answers through getOrderListSucc with a single bean for that page.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.AfterSaleOrderListBean;

public interface IRefundOrderListPresenter extends IBasePresenter {
    interface IRefundOrderListView extends IBaseView {
        void getOrderListSucc(AfterSaleOrderListBean bean);
    }

    /**
     * 获取申请售后单列表
     */
    void getOrderList(int pageIndex);

}
