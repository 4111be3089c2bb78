/*
 * Gets rescue dealers near a latitude and longitude as a plain list, and pages through dealers
 * with a DealerListParam, receiving DealerListData just as the dealer list and service home views
 * do.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface IRescuePresenter extends IBasePresenter {

    interface IRescueView extends IBaseView {
        void getRescueDealerListSucc(List<DealerListBean> list);
        void getDealerListSucc(DealerListData dealerListData);
    }

    void getRescueDealerList(double lat, double lng);

    void getDealerPageList(DealerListParam param);

    }
