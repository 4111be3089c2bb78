/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a photo-album button, a
 * take-photo button and a cancel button. The first two call the optional listener and then close
 * the dialog. Cancel only closes it. Each click reads the listener field when it happens, so a
 * listener set after construction still receives taps.
 */
package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.common.R;
import com.galnovex.common.utils.UIUtils;

public class PictureSelectorDialog extends Dialog {

    /**
     * Null until setOnDialogClickListener is called; the handlers check it, so with no listener a
     * tap just dismisses.
     */
    private OnDialogClickListener listener;

    public PictureSelectorDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_picture_selector);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // The 10dp left and right padding on the decor view leaves a side margin even though the
        // width is MATCH_PARENT.
        window.getDecorView().setPadding(UIUtils.dp2px(context, 10.0F), 0, UIUtils.dp2px(context, 10.0F), 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        findViewById(R.id.btn_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it fires while the dialog is still showing.
                if (listener != null) listener.onPhotoAlbum();
                dismiss();
            }
        });
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTakePhoto();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {

        void onPhotoAlbum();

        void onTakePhoto();
    }
}
