package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.R;

/**
 * Centered dialog with an image, a title, a description and one button. The button only calls
 * onBtnClick and leaves the dialog open; the close button and the back key cancel it, which calls
 * onCancel.
 */
public class CommonEmptyDialog extends Dialog {

    public CommonEmptyDialog(Context context, int imgRes, String title, String desc, String btnText, final OnBtnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_common_empty);
        ((ImageView) findViewById(R.id.iv_empty)).setImageResource(imgRes);
        ((TextView) findViewById(R.id.tv_empty_title)).setText(title);
        ((TextView) findViewById(R.id.tv_empty_desc)).setText(desc);
        TextView btn = findViewById(R.id.btn_empty);
        btn.setText(btnText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBtnClick();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    public interface OnBtnClickListener {

        void onBtnClick();

        void onCancel();
    }
}
