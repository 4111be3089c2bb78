/*
 * Bottom sheet dialog with two map choices and a cancel button. The constructor inflates the
 * layout, stretches the window across the bottom of the screen, and wires each choice to report to
 * the listener before dismissing. Cancel dismisses without any listener call, so the listener
 * never learns that the sheet closed without a choice.
 */
package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.common.R;

/**
 * Bottom dialog to choose the map app for navigation: Baidu, AMap or cancel.
 */
public class MapSelectDialog extends Dialog {

    public MapSelectDialog(Context context, final OnDialogClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_map_select);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are set after setContentView so the created window takes full width
        // and content height, anchored to the bottom edge.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        findViewById(R.id.tv_baidu_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBaiduSelect();
                dismiss();
            }
        });
        findViewById(R.id.tv_amap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAmapSelect();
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

    public interface OnDialogClickListener {

        void onBaiduSelect();

        void onAmapSelect();
    }
}
