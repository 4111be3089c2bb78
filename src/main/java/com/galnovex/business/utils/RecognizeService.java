/*
 * Wraps two Baidu OCR calls, vehicle license and license plate, behind a single string callback.
 * Both build a request around the image file and pass the same adapter from getListener. That
 * adapter turns a success into the words_result JSON, and turns an error into an empty string
 * after logging it, so the listener receives a String in both cases.
 */
package com.galnovex.business.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;

import java.io.File;

/**
 * 描述：百度OCR识别（行驶证、车牌），回调识别结果words_result的JSON，识别失败回调空串
 */
public class RecognizeService {

    private static final String TAG = "RecognizeService";

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 行驶证识别，结果字段：号牌号码、车辆识别代号、发动机号码，各为{"words": …}
     */
    public static void recVehicleLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        // The listener is called back through the adapter, not from this method, so the result
        // arrives after the call returns.
        OCR.getInstance(ctx).recognizeVehicleLicense(param, getListener(listener));
    }

    /**
     * 车牌识别，结果字段：number、color
     */
    public static void recLicensePlate(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeLicensePlate(param, getListener(listener));
    }

    private static OnResultListener<OcrResponseResult> getListener(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // Passes on only the words_result part of the raw JSON, so callers never see the
                // rest of the response.
                listener.onResult(JsonUtils.getJsonStr(result.getJsonRes(), "words_result"));
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e(TAG, error.getMessage());
                // Reports failure as the empty string through the same callback used for success,
                // so the listener does not get the error message.
                listener.onResult("");
            }
        };
    }
}
