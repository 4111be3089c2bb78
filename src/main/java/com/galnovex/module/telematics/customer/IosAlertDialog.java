/*
 * Wraps a plain Dialog in a chainable builder. builder inflates the layout and keeps its views, so
 * it must run before any setter or show, or they hit null fields. Each button setter makes its
 * button visible and wraps the listener so the click dismisses first. setNegativeButton also shows
 * the divider.
 */
package com.galnovex.module.telematics.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;

/**
 * iOS 风格的提示框：标题、消息和一到两个按钮。先 builder() 建好弹框，再链式设置后 show()。
 */
public class IosAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View divider;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        // Inflated with a null root. The size comes from the layout params given to setContentView
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_alert, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        divider = view.findViewById(R.id.v_alert_divider);
        dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (UIUtils.getScreentWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public IosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 点按钮先关闭弹框，再回调 listener（可为 null）
     */
    public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        initButton(btnPos, text, listener);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        initButton(btnNeg, text, listener);
        // The divider appears only when a negative button is set, so a single positive button has
        // none.
        divider.setVisibility(View.VISIBLE);
        return this;
    }

    private void initButton(TextView button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissing when the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
