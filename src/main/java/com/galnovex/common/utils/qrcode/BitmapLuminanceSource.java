/*
 * Converts an Android Bitmap into the 8-bit grayscale luminance plane that ZXing decodes. The
 * constructor computes one byte per pixel once; getMatrix returns that array itself and getRow
 * copies one row out of it.
 */
package com.galnovex.common.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    private byte[] bitmapPixels;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());

        for (int i = 0; i < data.length; i++) {
            // Green counts twice: a pixel with red 200, green 100 and blue 0 gives (200 + 200 + 0)
            // / 4 = 100.
            this.bitmapPixels[i] = (byte) ((((data[i] >> 16) & 0xff) + 2 * ((data[i] >> 8) & 0xff) + (data[i] & 0xff)) / 4);
        }
    }

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {

        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
