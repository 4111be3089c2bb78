/*
 * Base presenter that holds its view and an api object built from that view by getApi. onDestroy
 * cancels the api's work for the view and clears both references, after which isAttachedView
 * returns false.
 */
package com.galnovex.common.base;

public abstract class BasePresenterImp<V extends IBaseView, M extends IBaseApi> implements IBasePresenter {
    protected M api;
    protected V view;

    public BasePresenterImp(V v) {
        this.view = v;
        if (api == null) {
            // getApi runs inside this constructor, so a subclass's own field initializers have not
            // run yet when it is called.
            this.api = getApi(v);
        }
    }

    public boolean isAttachedView() {
        return view != null;
    }

    @Override
    public void onDestroy() {
        if (api != null) {
            api.cancel(view);
            api = null;
        }
        view = null;
    }

    @Override
    public void cancelNetWork() {
        api.cancel(view);
    }

    protected abstract M getApi(V view);

}
