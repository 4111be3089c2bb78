package com.galnovex.common.http.okhttp.callback;

import okhttp3.Call;

/**
 * Receives the plain response body of an OkHttpUtils request, on the main thread.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
