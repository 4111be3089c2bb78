/*
 * Renders text as a QR code bitmap and puts it into an ImageView. The static builder method starts
 * a Builder that holds the content, the two colors and the side length. into() calls create(),
 * which encodes the text with ZXing and paints each pixel in the code or background color.
 * create() returns null on empty content or on an encoding failure, which leaves the ImageView
 * cleared.
 */
package com.galnovex.common.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成：RxQRCode.builder(content).backColor(..).codeColor(..).codeSide(..).into(imageView)
 */
public class RxQRCode {

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private final String content;
        private int backColor = Color.WHITE;
        private int codeColor = Color.BLACK;
        /**
         * The default side of 800 px gives an 800x800 bitmap backed by 640,000 ints of pixel data.
         */
        private int codeSide = 800;

        private Builder(String content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        /**
         * 二维码边长（像素）
         */
        public Builder codeSide(int codeSide) {
            this.codeSide = codeSide;
            return this;
        }

        /**
         * 生成二维码显示到imageView，内容为空或编码失败时不显示
         */
        public void into(ImageView imageView) {
            // A null bitmap from create() clears whatever the ImageView showed before.
            imageView.setImageBitmap(create());
        }

        private Bitmap create() {
            if (content == null || content.isEmpty()) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content encode correctly, and a margin of 1 keeps only a narrow
            // quiet zone around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            try {
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeSide, codeSide, hints);
                // One ARGB int per pixel in row-major order: pixel (x, y) sits at y * codeSide +
                // x, so with side 800 the point (3, 2) lands at index 1603.
                int[] pixels = new int[codeSide * codeSide];
                for (int y = 0; y < codeSide; y++) {
                    for (int x = 0; x < codeSide; x++) {
                        pixels[y * codeSide + x] = matrix.get(x, y) ? codeColor : backColor;
                    }
                }
                return Bitmap.createBitmap(pixels, codeSide, codeSide, Bitmap.Config.ARGB_8888);
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
