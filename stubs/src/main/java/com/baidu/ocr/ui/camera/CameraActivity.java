// Stand-in for the Baidu OCR UI's camera screen (com.baidu.ocr.ui.camera.CameraActivity), which no registry
// serves. The camera is a device that can't be had here: the screen "takes" a photo at once, a small JPEG
// whose pixels come from the moment of capture (so each capture is a new photo), writes it to the path in
// KEY_OUTPUT_FILE_PATH and finishes with RESULT_OK and the content type, as the real screen does after the
// shutter.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Bitmap photo = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        long now = System.currentTimeMillis();
        for (int x = 0; x < 16; x++) {
            photo.setPixel(x, x % 10, Color.rgb((int) (now >> x) & 0xff, (int) (now >> (x + 8)) & 0xff, x * 16));
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write(Long.toString(now).getBytes());
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
