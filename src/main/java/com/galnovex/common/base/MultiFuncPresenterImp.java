/*
 * Composite presenter: keeps child presenters in a list and forwards onDestroy and cancelNetWork
 * to each, in the order they were added.
 */
package com.galnovex.common.base;

import java.util.ArrayList;

public class MultiFuncPresenterImp implements IMultiFuncPresenter {

    private ArrayList<IBasePresenter> presenters = new ArrayList<>();

    /**
     * Appends each argument in order; duplicates are kept, so a presenter added twice receives
     * every forwarded call twice.
     */
    @Override
    public final <Q extends IBasePresenter> void addPresenter(final Q... presenter) {
        for (Q presenterTemp : presenter) {
            presenters.add(presenterTemp);
        }
    }

    @Override
    public void onDestroy() {
        for (IBasePresenter presenter : presenters) {
            presenter.onDestroy();
        }
    }

    @Override
    public void cancelNetWork() {
        for (IBasePresenter presenter : presenters) {
            presenter.cancelNetWork();
        }
    }
}
