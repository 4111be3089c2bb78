/*
 * Contract for an HTTP client with GET, JSON and form posts and file uploads. Each call reports
 * through an HttpCallback and carries a tag object of the same kind that cancel accepts.
 */
package com.galnovex.common.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface IHttpProcessor {
    // get请求
    void get(String url, Map<String, Object> params, Object tag, HttpCallback callback);

    // post json请求
    void postJson(String url, Object params, Object tag, HttpCallback callback);

    // post json请求
    void postJson(String url, Map<String, Object> params, Object tag, HttpCallback callback);

    // post form请求
    void postForm(String url, Map<String, Object> params, Object tag, HttpCallback callback);
    void postFile(String url,File file,Object tag, HttpCallback callback);
    /**
     * Takes its files as a list of strings, unlike postFile, which takes one File object.
     */
    void postFiles(String url, ArrayList<String> urls, Object tag, HttpCallback callback);
    void cancel(Object tag);
}
