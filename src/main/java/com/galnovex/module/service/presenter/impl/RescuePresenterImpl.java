/*
 * Feeds the rescue screen from two dealer requests: rescue dealers near a longitude and latitude
 * pair, and a paged dealer list described by a DealerListParam. The two report state differently:
 * the first ends progress and refresh only on failure, the second calls showEmptyView(0) on both
 * outcomes.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IRescuePresenter;

import java.util.List;

public class RescuePresenterImpl
        extends BasePresenterImp<IRescuePresenter.IRescueView, IServiceApi>
        implements IRescuePresenter{

    public RescuePresenterImpl(IRescueView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IRescueView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getRescueDealerList(double lon, double lat) {
        // Longitude is passed before latitude, matching this method's own parameter order.
        api.getRescueDealerList(lon, lat, new HttpCallback<List<DealerListBean>>() {
            @Override
            public void onSuccess(List<DealerListBean> data) {
                view.getRescueDealerListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.setRefreshComplete();
            }
        });
    }

    @Override
    public void getDealerPageList(DealerListParam param) {
        api.getDealerPageList(param, new HttpCallback<DealerListData>() {
            @Override
            public void onSuccess(DealerListData data) {
                // showEmptyView(0) runs before the data is delivered, and on failure it is the
                // only view call made.
                view.showEmptyView(0);
                view.getDealerListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }
}
