/*
 * Sends every backend request through one shared OkHttp client and turns each answer into one
 * callback call on the main thread. Each public method only builds a body, gets a Request.Builder
 * from newRequest and hands the request to execute, which enqueues it. On OkHttp's worker thread,
 * execute reads the body, checks the HTTP status and then the envelope's resultCode. It then posts
 * onSucc with the data's JSON text, or calls deliverFailure, which toasts and calls onFailure.
 * Cancelled calls are dropped on both the failure and the response path.
 */
package com.galnovex.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.utils.AccountUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp implementation of IHttpProcessor, shared by every api. Each request carries the login
 * token in the "token" header and the caller's tag (its view), so cancel(tag) drops the requests
 * a screen started. A body {resultCode: 200, data} goes to onSucc; any other resultCode, an HTTP
 * error or a network failure goes to onFailure, after errMsg is toasted on the tag's view.
 */
public class HttpHelper implements IHttpProcessor {
    /**
     * Compared with the envelope's resultCode, not the HTTP status: an HTTP 200 response whose
     * body has resultCode 500 still fails.
     */
    public static final int RESULT_CODE_SUCCESS = 200;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");

    /**
     * Created lazily by getInstance; the private constructor means all requests share one client,
     * dispatcher and connection pool.
     */
    private static HttpHelper instance;
    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread although OkHttp
     * answers on its own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private HttpHelper() {
        // Connecting may take up to 10 s, and reading or writing up to 20 s each; a timeout ends
        // in onFailure with an IOException, reported as resultCode -1.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void get(String url, Map<String, Object> params, Object tag, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url on the caller's thread,
        // before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped and the rest are sent through toString, so the Integer 3
                // becomes "3".
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        execute(newRequest(tag).url(urlBuilder.build()).build(), tag, callback);
    }

    @Override
    public void postJson(String url, Object params, Object tag, HttpCallback callback) {
        // Serialized with a default Gson, so null fields are omitted, and a null params object
        // becomes the body text null.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(params));
        execute(newRequest(tag).url(url).post(body).build(), tag, callback);
    }

    @Override
    public void postJson(String url, Map<String, Object> params, Object tag, HttpCallback callback) {
        // Entries with a null value are left out of the JSON object; a null map is sent as {}.
        postJson(url, params == null ? new JsonObject() : (Object) params, tag, callback);
    }

    @Override
    public void postForm(String url, Map<String, Object> params, Object tag, HttpCallback callback) {
        // Same null skipping and toString conversion as get, but the pairs go url-encoded into the
        // body.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        execute(newRequest(tag).url(url).post(builder.build()).build(), tag, callback);
    }

    @Override
    public void postFile(String url, File file, Object tag, HttpCallback callback) {
        // The file is read from disk only when OkHttp writes the body, so a missing file surfaces
        // later as an IOException in onFailure.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_FILE, file))
                .build();
        execute(newRequest(tag).url(url).post(body).build(), tag, callback);
    }

    /**
     * Sends every local path as one "files" part, named after the file.
     */
    @Override
    public void postFiles(String url, ArrayList<String> urls, Object tag, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An empty list makes build() throw IllegalStateException, since OkHttp requires at least
        // one part in a multipart body.
        for (String path : urls) {
            File file = new File(path);
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MEDIA_TYPE_FILE, file));
        }
        execute(newRequest(tag).url(url).post(builder.build()).build(), tag, callback);
    }

    /**
     * Cancelled requests report nothing to their callbacks.
     */
    @Override
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Both lists are scanned because a call may still wait for a dispatcher slot or may
        // already be running; equals means a tag matches only itself unless its class overrides
        // equals.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Request.Builder newRequest(Object tag) {
        // The token is read when each request is built, so a login or logout affects only requests
        // built after it.
        Request.Builder builder = new Request.Builder().tag(tag);
        String token = AccountUtils.getToken();
        // A null or empty token sends no header at all, rather than an empty one.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private void execute(Request request, final Object tag, final HttpCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // cancel() makes OkHttp report an IOException here; this check keeps it from
                // reaching the toast and the callback.
                if (!call.isCanceled()) {
                    deliverFailure(new HttpResponse<>(-1, e.getMessage(), null), tag, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read completely on the OkHttp thread before any other check.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A read error is routed through onFailure, so it becomes a -1 failure, or
                    // nothing if the call was cancelled.
                    onFailure(call, e);
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                // For a non-2xx status the code and reason phrase become resultCode and errMsg,
                // e.g. 404 and "Not Found"; the body is not parsed.
                if (!response.isSuccessful()) {
                    deliverFailure(new HttpResponse<>(response.code(), response.message(), null), tag, callback);
                    return;
                }
                final JsonObject envelope;
                try {
                    // A body that is not a JSON object, such as empty text or an array, throws
                    // here and becomes a -1 failure carrying the parser's message.
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    deliverFailure(new HttpResponse<>(-1, e.getMessage(), null), tag, callback);
                    return;
                }
                JsonElement code = envelope.get("resultCode");
                JsonElement errMsg = envelope.get("errMsg");
                final JsonElement data = envelope.has("data") ? envelope.get("data") : null;
                // A missing or JSON-null resultCode counts as -1, so the request fails.
                int resultCode = code == null || code.isJsonNull() ? -1 : code.getAsInt();
                if (resultCode == RESULT_CODE_SUCCESS) {
                    // Data goes on as JSON text for HttpCallback to convert; an absent data key
                    // and an explicit null both become the text null.
                    final String dataJson = data == null ? "null" : data.toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback the result is simply dropped.
                            if (callback != null) {
                                callback.onSucc(dataJson);
                            }
                        }
                    });
                } else {
                    // errMsg is taken only when present and not JSON null; data becomes plain Gson
                    // objects (a JSON object becomes a Map, a missing one null), so a failure can
                    // carry structured detail.
                    deliverFailure(new HttpResponse<>(resultCode,
                            errMsg == null || errMsg.isJsonNull() ? null : errMsg.getAsString(),
                            gson.fromJson(data, Object.class)), tag, callback);
                }
            }
        });
    }

    private void deliverFailure(final HttpResponse<Object> httpResponse, final Object tag, final HttpCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The toast appears only when the tag is an IBaseView; any other tag, including
                // null, gets just the callback.
                if (tag instanceof IBaseView) {
                    ((IBaseView) tag).showToast(httpResponse.getErrMsg());
                }
                if (callback != null) {
                    callback.onFailure(httpResponse);
                }
            }
        });
    }
}
