// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.OcrRequestParams), which no registry serves.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** The photo to recognise (vehicle licence, licence plate). */
public class OcrRequestParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
