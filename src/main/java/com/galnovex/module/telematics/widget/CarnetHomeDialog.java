/*
 * Shows a centered dialog 85% of the screen width over a dimmed background. One area opens
 * VerticalBannerActivity and the other button hands the click to the caller's
 * OnDialogClickListener.
 */
package com.galnovex.module.telematics.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.ui.activity.VerticalBannerActivity;

public class CarnetHomeDialog extends Dialog {

    public interface OnDialogClickListener {
        void onAuthorClick();
    }

    public CarnetHomeDialog(final Context context, final OnDialogClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_owner);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 85% of the screen, truncated to int; e.g. 1080px gives 918px.
        layoutParams.width = (int) (UIUtils.getScreentWidth(context) * 0.85);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.8f;
        // Assigning replaces the existing flags instead of adding to them; FLAG_NOT_FOCUSABLE
        // keeps key input away from this window, and FLAG_DIM_BEHIND applies dimAmount 0.8.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);

        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerticalBannerActivity.class);
                context.startActivity(intent);
            }
        });

        findViewById(R.id.bt_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener decides what happens next.
                listener.onAuthorClick();
            }
        });
    }
}
