/*
 * Runs a warning light scan in three stages. getEasyDlConfig gets the settings from preferences or
 * the server, getImageClassify posts the base64 picture to the classifier over OkHttp, and
 * queryTroubleDetail fetches the light named by the best class. Two preference keys are shared
 * between the calls: the cached config JSON, and the access token that initAccessToken writes and
 * getImageClassify reads back, so the token must be stored before classifying. The classifier
 * reply arrives on an OkHttp worker thread and is handed back through the OkHttpUtils handler
 * before the view is touched.
 */
package com.galnovex.module.service.presenter.impl;

import android.text.TextUtils;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.http.okhttp.OkHttpUtils;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.EasyDlConfigBean;
import com.galnovex.module.service.bean.TroubleLightDetailBean;
import com.galnovex.module.service.constant.ApiConstants;
import com.galnovex.module.service.presenter.ITroubleLightScanPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Identifies a warning light: the model config (cached until the next launch) gives the access
 * token, the picture goes to the EasyDL image classifier, and the class it names is looked up as
 * a trouble light. A missing config, a failed call or a best score under the threshold ends in
 * getImageClassifyFailed.
 */
public class TroubleLightScanPresenterImpl extends BasePresenterImp<ITroubleLightScanPresenter.ITroubleLightScanView, IServiceApi>
        implements ITroubleLightScanPresenter {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The same Gson does both the cache read and the cache write, so the cached text is exactly
     * what gson.toJson produced.
     */
    private final Gson gson = new Gson();

    public TroubleLightScanPresenterImpl(ITroubleLightScanView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(ITroubleLightScanView view) {
        return new ServiceApiImpl(view);
    }

    /**
     * @param image the picture, base64 encoded
     */
    @Override
    public void getEasyDlConfig(final String image) {
        // A non-empty cached config skips the network, and its threshold and token are used as
        // stored.
        String configJson = SPUtils.readString(ContextHelper.getContext(), "spkey_easydl_config");
        if (!TextUtils.isEmpty(configJson)) {
            EasyDlConfigBean config = gson.fromJson(configJson, EasyDlConfigBean.class);
            // The token is written again before classifying, because getImageClassify reads it
            // from preferences rather than from config.
            initAccessToken(config.getAccessToken());
            getImageClassify(config, image);
            return;
        }
        api.getEasyDlConfig(new HttpCallback<EasyDlConfigBean>() {
            @Override
            public void onSuccess(EasyDlConfigBean config) {
                // A successful but empty reply counts as a failure, and nothing is cached.
                if (config == null) {
                    view.getImageClassifyFailed();
                    return;
                }
                // Cached before use, so the next scan takes the cached branch above.
                SPUtils.keepContent(ContextHelper.getContext(), "spkey_easydl_config", gson.toJson(config));
                initAccessToken(config.getAccessToken());
                getImageClassify(config, image);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getImageClassifyFailed();
            }
        });
    }

    @Override
    public void initAccessToken(String token) {
        SPUtils.keepContent(ContextHelper.getContext(), "spkey_easydl_access_token", token);
    }

    /**
     * Sends the base64 picture to the classifier and asks for its best class only.
     */
    @Override
    public void getImageClassify(final EasyDlConfigBean config, String image) {
        String url = ApiConstants.BAIDU_EASYDL_API + "?access_token="
                + SPUtils.readString(ContextHelper.getContext(), "spkey_easydl_access_token");
        JsonObject body = new JsonObject();
        body.addProperty("image", image);
        // Asking for a single result matches bestClass, which reads only results[0].
        body.addProperty("top_num", 1);
        Request request = new Request.Builder().url(url).tag(view)
                .post(RequestBody.create(MEDIA_TYPE_JSON, body.toString())).build();
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and unreadable bodies both reach deliverClassify with null, so
                // the view sees a single failure path.
                deliverClassify(okHttpUtils, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // A missing body becomes an empty string, which bestClass turns into null.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Non-2xx replies skip parsing; for a 2xx reply, the threshold from config decides
                // the result.
                deliverClassify(okHttpUtils, response.isSuccessful() ? bestClass(text, config.getThreshold()) : null);
            }
        });
    }

    private void deliverClassify(OkHttpUtils okHttpUtils, final String troubleClass) {
        // Posted to the OkHttpUtils handler, so the view calls and the follow-up API call run
        // there rather than on OkHttp's worker thread.
        okHttpUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The screen may be gone by now.
                if (view == null) {
                    return;
                }
                if (troubleClass == null) {
                    view.getImageClassifyFailed();
                } else {
                    queryTroubleDetail(troubleClass);
                }
            }
        });
    }

    /**
     * The name of the first result, {"results":[{"name","score"}...]}, when its score reaches the
     * threshold; null for an error reply ({"error_code","error_msg"}) or a score below it.
     */
    private static String bestClass(String json, double threshold) {
        try {
            // Any unexpected shape, such as a non-object reply or a missing score, throws a
            // RuntimeException that is caught below.
            JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
            JsonArray results = reply.getAsJsonArray("results");
            // An error reply has no results key, so getAsJsonArray returns null here.
            if (results == null || results.size() == 0) {
                return null;
            }
            JsonObject best = results.get(0).getAsJsonObject();
            // Example: with a threshold of 0.6, a score of 0.72 returns the name, 0.55 returns
            // null, and a score of exactly 0.6 passes.
            return best.get("score").getAsDouble() >= threshold ? best.get("name").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void queryTroubleDetail(String code) {
        api.queryTroubleDetail(code, new HttpCallback<TroubleLightDetailBean>() {
            @Override
            public void onSuccess(TroubleLightDetailBean detail) {
                // A successful reply with no detail is reported as a failed query.
                if (detail == null) {
                    view.queryTroubleDetailFailed();
                } else {
                    view.queryTroubleDetailSucc(detail);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.queryTroubleDetailFailed();
            }
        });
    }
}
