// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception.OCRError), which no registry serves.
package com.baidu.ocr.sdk.exception;

/** A failed recognition; the text is in getMessage(). */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
