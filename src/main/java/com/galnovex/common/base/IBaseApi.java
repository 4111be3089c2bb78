/*
 * API contract: a base URL getter and a cancel method that takes an IBaseView.
 */
package com.galnovex.common.base;

public interface IBaseApi {
    String getBaseUrl();

    void cancel(IBaseView view);
}
