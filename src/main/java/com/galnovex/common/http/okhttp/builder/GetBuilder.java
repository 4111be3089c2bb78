/*
 * Collects url, tag and query params through chained setters, then execute() sends the GET on the
 * shared OkHttpUtils client and reports through a StringCallback. build() returns the same object,
 * so nothing is checked until execute() parses the url.
 */
package com.galnovex.common.http.okhttp.builder;

import com.galnovex.common.http.okhttp.OkHttpUtils;
import com.galnovex.common.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request: url, optional tag and query params; build() fixes it and execute() sends it.
 */
public class GetBuilder {
    private String url;
    private Object tag;
    private Map<String, String> params;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetBuilder build() {
        return this;
    }

    /**
     * onResponse gets the body of a successful response; a network error or an HTTP error code
     * goes to onError. Both run on the main thread, the request id is always 0.
     */
    public void execute(final StringCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url on the caller's thread,
        // before any callback runs.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The tag is stored on the request so OkHttpUtils.cancelTag can find it; unlike
        // HttpHelper, a cancelled call here still reaches onError.
        Request request = new Request.Builder().url(urlBuilder.build()).tag(tag).build();
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                okHttpUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    // A failed body read is handled like a network error, so the callback gets
                    // onError instead of onResponse.
                    onFailure(call, e);
                    return;
                }
                // Status and success are captured on the OkHttp thread as final copies, because
                // the Runnable runs later on the main thread.
                final boolean successful = response.isSuccessful();
                final int code = response.code();
                okHttpUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            callback.onResponse(body, 0);
                        } else {
                            // The error carries only the status code, e.g. "HTTP 404"; the body
                            // read above is not passed on.
                            callback.onError(call, new IOException("HTTP " + code), 0);
                        }
                    }
                });
            }
        });
    }
}
