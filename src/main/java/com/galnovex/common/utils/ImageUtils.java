/*
 * Bitmap helpers: JPEG compression bounded by a byte size, and scaling to exact dimensions.
 */
package com.galnovex.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * 图片压缩为JPEG字节，逐步降低质量直到不超过maxSize字节（质量最低10）
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 … 10, so there are at most ten compress passes. If even quality 10
        // is over maxSize, those bytes are still returned. Example: 300 KB at 100 and 150 KB at
        // 90, with maxSize 200 KB, stops at quality 90.
        while (out.size() > maxSize && quality > 10) {
            // reset drops the previous attempt, so the buffer holds only the latest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept. true enables filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
