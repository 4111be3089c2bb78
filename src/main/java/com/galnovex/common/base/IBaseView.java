/*
 * UI feedback a view implements: toasts, error and empty states, progress indicators with an
 * optional message and cancel flag, refresh completion and network cancel.
 */
package com.galnovex.common.base;

import com.galnovex.common.bean.HttpResponse;

public interface IBaseView {

    void showToast(String msg);

    void showCenterToast(String msg);

    void showErrorView(HttpResponse httpResponse);

    void showEmptyView(int response);

    void showProgress();

    void dismissProgress();

    void cancelNetWork();

    void showProgress(String msg);

    void showProgress(String msg, boolean canceled);

    void setRefreshComplete();

}
