// Stand-in for the CameraView that ships inside SmartCamera (com.google.android.cameraview), not served by any
// registry: a device. There is no camera here, so the view "photographs" a scene: a plain dark frame of its own
// size, or the JPEG a test has set with setScene. Not a class of the library's API: setScene.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraImpl extends FrameLayout {

    private static byte[] scene;

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean opened;

    public CameraImpl(Context context) {
        this(context, null);
    }

    public CameraImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the lens sees from now on (JPEG bytes); null for the plain dark frame. Only tests call this. */
    public static void setScene(byte[] jpeg) {
        scene = jpeg;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        if (!opened) {
            opened = true;
            for (Callback callback : callbacks) {
                callback.onCameraOpened(this);
            }
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback callback : callbacks) {
                callback.onCameraClosed(this);
            }
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** Takes a picture while the camera is open and hands its JPEG to the callbacks on the main thread. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        final byte[] data = scene != null ? scene : darkFrame();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraImpl.this, data);
                }
            }
        });
    }

    private byte[] darkFrame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraImpl camera) {
        }

        public void onCameraClosed(CameraImpl camera) {
        }

        public void onPictureTaken(CameraImpl camera, byte[] data) {
        }
    }
}
