/*
 * Presenter lifecycle contract: a destroy hook and a network-cancel hook.
 */
package com.galnovex.common.base;

public interface IBasePresenter {
    void onDestroy();
    void cancelNetWork();
}
