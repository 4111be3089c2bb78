// Stand-in for SmartCamera (me.pqpo.smartcameralib), not served by any registry: the camera view with a mask over
// the preview; startScan/stopScan switch the mask's scanning state, cropJpegImage cuts the picture to the mask's
// window (the mask is centred in the view, the picture is scaled to the view).
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.cameraview.CameraImpl;

public class SmartCameraView extends CameraImpl {

    private MaskView maskView;

    public SmartCameraView(Context context) {
        this(context, null);
    }

    public SmartCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaskView(new MaskView(context));
    }

    public View getMaskView() {
        return maskView;
    }

    public void setMaskView(MaskView maskView) {
        if (this.maskView != null && this.maskView != maskView) {
            removeView(this.maskView);
        }
        this.maskView = maskView;
        if (maskView.getParent() == null) {
            addView(maskView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void startScan() {
        maskView.setScanning(true);
    }

    public void stopScan() {
        maskView.setScanning(false);
    }

    /** The picture cut to the mask's window, or null when the bytes are no picture; on the main thread. */
    public void cropJpegImage(final byte[] jpeg, final CropCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCropped(crop(jpeg));
            }
        });
    }

    private Bitmap crop(byte[] jpeg) {
        Bitmap picture = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) {
            return null;
        }
        if (getWidth() <= 0 || getHeight() <= 0 || maskView.getMaskWidth() <= 0 || maskView.getMaskHeight() <= 0) {
            return picture;
        }
        float sx = (float) picture.getWidth() / getWidth();
        float sy = (float) picture.getHeight() / getHeight();
        int w = Math.min(picture.getWidth(), Math.round(Math.min(maskView.getMaskWidth(), getWidth()) * sx));
        int h = Math.min(picture.getHeight(), Math.round(Math.min(maskView.getMaskHeight(), getHeight()) * sy));
        if (w <= 0 || h <= 0) {
            return picture;
        }
        return Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
    }

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }
}
