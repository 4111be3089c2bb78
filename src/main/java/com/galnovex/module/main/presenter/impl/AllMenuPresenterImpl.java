/*
 * Loads the complete menu list and saves the user's menu selection through the main API, passing
 * each successful result straight to the view. Both requests ignore failures, so the view gets a
 * callback only on success.
 */
package com.galnovex.module.main.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.main.api.IMainApi;
import com.galnovex.module.main.api.impl.MainApiImp;
import com.galnovex.module.main.bean.HomeMenuData;
import com.galnovex.module.main.presenter.IAllMenuPresenter;

import java.util.ArrayList;

public class AllMenuPresenterImpl extends BasePresenterImp<IAllMenuPresenter.IAllMenuView, IMainApi> implements IAllMenuPresenter {
    public AllMenuPresenterImpl(IAllMenuView view) {
        super(view);
    }

    /**
     * Hook declared by BasePresenterImp; it wraps the same view in a MainApiImp, the object the
     * api field refers to in the methods below.
     */
    @Override
    protected IMainApi getApi(IAllMenuPresenter.IAllMenuView view) {
        return new MainApiImp(view);
    }

    @Override
    public void getAllMenu() {
        // The onFailure body is empty, so on error the view receives no call at all.
        api.getAllMenu(new HttpCallback<ArrayList<HomeMenuData>>() {
            @Override
            public void onSuccess(ArrayList<HomeMenuData> homeMenuList) {
                view.getAllMenuSucc(homeMenuList);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void saveUserMenu(String menuData) {
        // A raw HttpCallback: whatever payload the save returns is discarded, and only the fact of
        // success is reported.
        api.saveUserMenu(menuData, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.saveUserMenuSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
