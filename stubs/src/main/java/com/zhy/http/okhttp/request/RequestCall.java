// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the members the app calls, over OkHttp 3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Sends the built request on the shared client; the callback runs on the main thread. */
public class RequestCall {
    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    /** A body with a 2xx status goes to onResponse; a network failure or another status to onError. */
    public void execute(final StringCallback callback) {
        OkHttpUtils.getClient().newCall(builder.createRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                OkHttpUtils.getMainHandler().post(() -> {
                    if (code >= 200 && code < 300) callback.onResponse(body, 0);
                    else callback.onError(call, new IOException("request failed, response's code is : " + code), 0);
                });
            }
        });
    }
}
