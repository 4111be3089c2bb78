/*
 * Shows a full-width share sheet anchored to the bottom of the screen, with a WeChat entry and a
 * second circle entry. Each tap calls the matching listener method and then dismisses the dialog.
 * The hide flag removes the circle entry; the two-argument constructor passes false, so it stays
 * visible.
 */
package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.common.R;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context, OnShareDialogClickListener listener) {
        this(context, false, listener);
    }

    /**
     * The listener must not be null, because both click handlers call it without a check.
     */
    public ShareDialog(Context context, boolean hide, final OnShareDialogClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_share);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to lp take effect only once they are written back with setAttributes.
        window.setAttributes(lp);

        findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWechatClick();
                dismiss();
            }
        });

        TextView tvCircle = (TextView) findViewById(R.id.tv_circle);
        // GONE rather than INVISIBLE, so a hidden circle entry takes up no space in the layout.
        tvCircle.setVisibility(hide ? View.GONE : View.VISIBLE);
        tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCircleClick();
                dismiss();
            }
        });
    }

    public interface OnShareDialogClickListener {

        void onWechatClick();

        void onCircleClick();
    }
}
