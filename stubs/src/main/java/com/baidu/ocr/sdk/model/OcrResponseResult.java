// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.OcrResponseResult), which no registry serves.
package com.baidu.ocr.sdk.model;

/** A recognition answered as the service's JSON: {"log_id":…,"words_result":{…}}. */
public class OcrResponseResult {

    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
