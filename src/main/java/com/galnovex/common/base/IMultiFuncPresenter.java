/*
 * Presenter that also accepts further presenters through a varargs add method.
 */
package com.galnovex.common.base;

public interface IMultiFuncPresenter extends IBasePresenter {
    <Q extends IBasePresenter> void addPresenter(Q... presenter);
}
