/*
 * Builds a styled message dialog. The Builder only records the message, the button texts and the
 * listeners. create() sets the dialog_car_net layout, fills the message, and passes each of the
 * two buttons through initButton. initButton hides a button whose text is empty; otherwise a click
 * calls the listener with the matching DialogInterface button constant and then dismisses. The
 * bare constructor gives an empty dialog in the common style for callers to fill.
 */
package com.galnovex.module.telematics.util;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galnovex.module.telematics.R;

/**
 * 车联网通用提示框：一段消息加确定/取消按钮。没有消息和按钮时由调用者 setContentView 自定义内容。
 */
public class CarNetDialog extends Dialog {

    public CarNetDialog(Context context) {
        // Applies the shared dialog style only; no content view is set here.
        super(context, R.style.CommonDialogStyle);
    }

    public static class Builder {
        /**
         * Used as the dialog's context, so it needs a window token, as an Activity has; showing
         * the dialog from an application context fails.
         */
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 按钮文字为空时不显示该按钮；点按钮先回调监听再关闭弹框
         */
        public CarNetDialog create() {
            final CarNetDialog dialog = new CarNetDialog(context);
            dialog.setContentView(R.layout.dialog_car_net);
            ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
            initButton(dialog, (TextView) dialog.findViewById(R.id.tv_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            initButton(dialog, (TextView) dialog.findViewById(R.id.tv_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void initButton(final CarNetDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // TextUtil.isEmpty also treats blank text and the word "null" as empty, so a button
            // given "null" as its text is hidden.
            if (TextUtil.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with text but no listener still closes the dialog.
                    if (listener != null) {
                        // which is BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), so one listener
                        // can tell the two buttons apart.
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
