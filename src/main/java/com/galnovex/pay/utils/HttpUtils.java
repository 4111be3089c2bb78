/*
 * Sends GET, JSON POST and form POST requests through the OkHttpUtils library, with shared headers
 * and logging. getInstance builds one HttpUtils, and its constructor installs a configured
 * OkHttpClient into OkHttpUtils. Each request method then drops null parameters, copies the static
 * header map onto the builder through addHeader, and runs the call asynchronously. On failure each
 * method passes the exception message to callBack.isFail and shows it as a toast through
 * GalnoVexPay.getContext, so GalnoVexPay.init must have run first. On success the raw response
 * string goes to callBack.isSuccess.
 */
package com.galnovex.pay.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpUtils {

    private static final String TAG="HttpUtils";

    private static HttpUtils instance = null;
    private static boolean isConnected = false;

    /**
     * This map is static and public, so a header that any caller adds here applies to every later
     * request from every instance.
     */
    public static HashMap<String, String> header = new HashMap<>();

    public HttpUtils() {
        // Both timeouts are 10 seconds, and the connection specs accept modern TLS, compatible TLS
        // and plain http URLs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                        ConnectionSpec.COMPATIBLE_TLS,
                        ConnectionSpec.CLEARTEXT))
                .build();
        // initClient sets the client globally inside OkHttpUtils, so constructing another
        // HttpUtils replaces the client used by all requests.
        OkHttpUtils.initClient(okHttpClient);
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            // Double-checked locking lets concurrent first callers share the single instance built
            // inside the lock.
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public static HashMap<String, String> getHeader() {
        return header;
    }

    /**
     * GET请求网络
     *
     * @param url  请求地址
     * @param params  查询参数
     */
    public void getRequest(final String url, Map<String, Object> params, final BaseCallBack callBack) {
        // A null map is treated as no parameters, so the log prints {} instead of failing.
        if (params == null) {
            params = new HashMap<>();
        }
        Log.i(TAG,"request method--->GET");
        Log.i(TAG,"request url--->" + url);
        Log.i(TAG,"request param--->" + params.toString());
        GetBuilder builder = OkHttpUtils.get().url(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String keyStr = entry.getKey();
            // Null values are skipped instead of being sent as text, and other values are sent
            // through toString, so an Integer 5 becomes the query value "5".
            if(entry.getValue()!=null){
                Object valueObj = entry.getValue();
                builder.addParams(keyStr, valueObj.toString());
            }
        }
        // The cast holds because addHeader returns the same builder it was given.
        builder = (GetBuilder) addHeader(builder);
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        callBack.isFail(e.getMessage());
                        PayCommonUtils.showToast(GalnoVexPay.getContext(), e.getMessage());
                        Log.e(TAG,"response url--->" + url);
                        Log.e(TAG,"response errMsg--->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.isSuccess(response);
                        Log.i(TAG,"response url--->" + url);
                        Log.i(TAG,"response--->" + response);
                    }
                });

    }

    /**
     * Adds every entry of the shared header map to the given builder and returns that builder.
     * HashMap iteration order is undefined, so headers may be sent in any order.
     */
    public OkHttpRequestBuilder addHeader(OkHttpRequestBuilder requestBuilder) {
        for (Map.Entry<String, String> entry : getHeader().entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        return requestBuilder;
    }

    /**
     * json形式的post请求
     *
     * @param url  请求地址   */
    public void postJson(final String url, Map<String, Object> params, final BaseCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        //去null
        for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getValue() == null) {
                iterator.remove();
            }
        }
        Log.i(TAG,"request method--->POST application/json");
        Log.i(TAG,"request url--->" + url);
        Log.i(TAG,"request param--->" + params.toString());
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        builder = (PostStringBuilder) addHeader(builder);
        // The whole map is serialized as one JSON object body, so a map holding amount=100 is sent
        // as {"amount":100}.
        builder.content(new Gson().toJson(params)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                callBack.isFail(e.getMessage());
                PayCommonUtils.showToast(GalnoVexPay.getContext(), e.getMessage());
                Log.e(TAG,"response url--->" + url);
                Log.e(TAG,"response errMsg--->" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                callBack.isSuccess(response);
                Log.i(TAG,"response url--->" + url);
                Log.i(TAG,"response--->" + response);
            }
        });
    }

    /**
     * 带表单的post请求
     * @param url  请求地址
     */
    public void postForm(final String url, Map<String, Object> params, final BaseCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // Null values are removed from the caller's map in the same pass that adds the form
        // fields, so the log below shows only the fields actually sent.
        for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            String keyStr = entry.getKey();
            if(entry.getValue()!=null){
                Object valueObj = entry.getValue();
                builder.addParams(keyStr,valueObj.toString());
            }else {
                iterator.remove();
            }
        }
        Log.i(TAG,"request method--->POST form-data");
        Log.i(TAG,"request url--->" + url);
        Log.i(TAG,"request param--->" + params.toString());
        builder = (PostFormBuilder) addHeader(builder);
        builder .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                callBack.isFail(e.getMessage());
                PayCommonUtils.showToast(GalnoVexPay.getContext(),e.getMessage());
                Log.e(TAG,"response url--->" + url);
                Log.e(TAG,"response errMsg--->" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                callBack.isSuccess(response);
                Log.i(TAG,"response url--->" + url);
                Log.i(TAG,"response--->" + response);
            }
        });
    }

}
