/*
 * Decodes a barcode or QR code from a still bitmap. It halves the image size and limits a ZXing
 * reader to the listed one-dimensional, QR and Data Matrix formats. It then runs the reader over a
 * hybrid-binarized luminance source built from the scaled bitmap. The result is the decode Result,
 * or null when the bitmap is null or decoding throws.
 */
package com.galnovex.common.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.galnovex.common.utils.ImageUtils;

import java.util.Hashtable;
import java.util.Vector;

public class RxQrBarTool {

    public static Result decodeFromPhoto (Bitmap bitmap) {
        if (bitmap != null) {

            int sampleSize = 2;//图片缩小为了快速扫码
            // Integer division drops odd pixels, so a 1001x801 bitmap is scaled to 500x400.
            Bitmap smallBitmap = ImageUtils.zoomBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize);
            // The caller's bitmap is recycled here, so the caller cannot draw or reuse it after
            // this call; only the scaled copy is decoded.
            bitmap.recycle();

            MultiFormatReader multiFormatReader = new MultiFormatReader();

            // 解码的参数
            Hashtable<DecodeHintType,Object> hints = new Hashtable<DecodeHintType, Object>(2);

            // 可以解析的编码类型
            Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
            // The vector was created empty just above, so this branch always runs and fills in the
            // full format list.
            if (decodeFormats.isEmpty()) {
                decodeFormats = new Vector<BarcodeFormat>();

                Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>(5);
                productFormats.add(BarcodeFormat.UPC_A);
                productFormats.add(BarcodeFormat.UPC_E);
                productFormats.add(BarcodeFormat.EAN_13);
                productFormats.add(BarcodeFormat.EAN_8);
                Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(productFormats.size() + 4);
                oneDFormats.addAll(productFormats);
                oneDFormats.add(BarcodeFormat.CODE_39);
                oneDFormats.add(BarcodeFormat.CODE_93);
                oneDFormats.add(BarcodeFormat.CODE_128);
                oneDFormats.add(BarcodeFormat.ITF);
                Vector<BarcodeFormat> qrCodeFormats = new Vector<BarcodeFormat>(1);
                qrCodeFormats.add(BarcodeFormat.QR_CODE);
                Vector<BarcodeFormat> dataMatrixFormats = new Vector<BarcodeFormat>(1);
                dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);

                // 这里设置可扫描的类型，都支持
                decodeFormats.addAll(oneDFormats);
                decodeFormats.addAll(qrCodeFormats);
                decodeFormats.addAll(dataMatrixFormats);
            }

            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            multiFormatReader.setHints(hints);
            try {
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(smallBitmap)));
                // decodeWithState keeps the hints set by setHints instead of resetting them for
                // this call; any exception, including no code found, falls to the catch and yields
                // null.
                return multiFormatReader.decodeWithState(binaryBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
