/*
 * Gesture callback that forwards single taps to an optional listener set after construction; it
 * receives events only once handed to a GestureDetector.
 */
package com.galnovex.common.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports single taps; consumes no event, so the touched view keeps handling its own touches.
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    private Context context;
    private OnSingleTapListener onSingleTapListener;

    public MyGestureListener(Context context) {
        this.context = context;
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no listener set, the tap is dropped without any effect.
        if (onSingleTapListener != null) onSingleTapListener.onSingleTap();
        return false;
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
