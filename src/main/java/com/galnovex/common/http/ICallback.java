/*
 * Callback for HTTP results: the raw string body on success, or an HttpResponse on failure.
 */
package com.galnovex.common.http;

import com.galnovex.common.bean.HttpResponse;

public interface ICallback {
    public void onSucc(String result);
    public void onFailure(HttpResponse httpResponse);
}
