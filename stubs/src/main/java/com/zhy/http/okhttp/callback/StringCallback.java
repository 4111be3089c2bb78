// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the members the app calls, over OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Receives the response body as a string, or the error. */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
