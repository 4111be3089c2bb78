/*
 * Presenter for the authorization-record screen. getCarAuthorization asks CarAuthorizationApiImp
 * for the grant list and hands the parsed List of GrantRoleVOsBean straight to the view.
 * getCancelAuthorization revokes one grant by oid and reports success. The api is created around
 * the same view, and each view call waits for isAttachedView() to return true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.ICarAuthorizationApi;
import com.galnovex.module.telematics.api.impl.CarAuthorizationApiImp;
import com.galnovex.module.telematics.presenter.ICarAuthorizationPresenter;
import com.galnovex.module.telematics.response.AuthorRecorderReponse;

import java.util.List;

public class CarAuthorizationPresenterImp
        extends BasePresenterImp<ICarAuthorizationPresenter.ICarAuthorizationView, ICarAuthorizationApi>
        implements ICarAuthorizationPresenter {
    public CarAuthorizationPresenterImp(ICarAuthorizationView carAuthorizationView) {
        super(carAuthorizationView);
    }

    /**
     * Builds the api for this presenter around the same view.
     */
    @Override
    protected ICarAuthorizationApi getApi(ICarAuthorizationView carAuthorizationView) {
        return new CarAuthorizationApiImp(carAuthorizationView);
    }

    /**
     * 获取授权记录
     */
    @Override
    public void getCarAuthorization() {

        // The callback is typed with the list element type, so it receives already parsed records
        // and no conversion happens here.
        api.getCarAuthorizationBack(new HttpCallback<List<AuthorRecorderReponse.GrantRoleVOsBean>>() {
            @Override
            public void onSuccess(List<AuthorRecorderReponse.GrantRoleVOsBean> grantRoles) {

                if (isAttachedView())
                    view.getCarAuthorizationSucc(grantRoles);

            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }

    @Override
    public void getCancelAuthorization(String oid) {

        // The raw HttpCallback yields an Object result, which is ignored; only the fact of success
        // is passed on to the view.
        api.getCancelCarAuthorizationBack(oid, new HttpCallback() {
            @Override
            public void onSuccess(Object list) {
                if (isAttachedView()) {
                    view.getCancelAuthorizationSucc();
                }

            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
            }
        });

    }

}
