// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OnResultListener), which no registry serves.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Receives one recognition result, or the error, on the main thread. */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
