// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the members the app calls, over OkHttp 3.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST with a string body of the given media type (plain text when none is given). */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder fill(Request.Builder builder) {
        return builder.url(url).post(RequestBody.create(mediaType, content));
    }
}
