/*
 * Base for API classes that send HTTP requests through the shared HttpHelper instance. Each
 * request method joins getBaseUrl() with the relative url and passes the stored view along with
 * the callback. cancel hands a view to the helper as a tag.
 */
package com.galnovex.common.base;

import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.http.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * http 基础请求封装
 */

public abstract class BaseApi implements IBaseApi {

    /**
     * Passed with every request made through this instance.
     */
    protected IBaseView view;
    protected HttpHelper httpHelper;

    public BaseApi(IBaseView view) {
        this.view = view;
        // Fetched once per instance; every request method goes through this helper.
        httpHelper = HttpHelper.getInstance();
    }

    protected void get(String url, Map<String, Object> params, HttpCallback httpCallback) {
        // Plain string concatenation, so the slash must come from one side: a base ending in "/"
        // plus "user/list" works, but adding "/user/list" would double it.
        httpHelper.get(getBaseUrl() + url, params, view, httpCallback);
    }

    public void postJson(String url, Map<String, Object> params, HttpCallback httpCallback) {
        httpHelper.postJson(getBaseUrl() + url, params, view, httpCallback);
    }

    /**
     * Overload that sends a body object instead of a parameter map.
     */
    public void postJson(String url, Object data, HttpCallback httpCallback) {
        httpHelper.postJson(getBaseUrl() + url, data, view, httpCallback);
    }

    public void postForm(String url, Map<String, Object> params, HttpCallback httpCallback) {
        httpHelper.postForm(getBaseUrl() + url, params, view, httpCallback);
    }

    public void postFile(String url, File file, HttpCallback httpCallback) {
        httpHelper.postFile(getBaseUrl() + url, file, view, httpCallback);
    }

    /**
     * Takes file paths as strings, unlike postFile, which takes a single File.
     */
    public void postFiles(String url, ArrayList<String> files, HttpCallback httpCallback) {
        httpHelper.postFiles(getBaseUrl() + url, files, view, httpCallback);
    }

    @Override
    public void cancel(IBaseView tag) {
        httpHelper.cancel(tag);
    }
}
