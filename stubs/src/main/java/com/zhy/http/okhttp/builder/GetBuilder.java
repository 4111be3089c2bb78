// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the members the app calls, over OkHttp 3.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET with the params as query parameters. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request.Builder fill(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        return builder.url(urlBuilder.build()).get();
    }
}
