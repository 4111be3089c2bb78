// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.BankCardParams), which no registry serves.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** The bank card photo to recognise. */
public class BankCardParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
