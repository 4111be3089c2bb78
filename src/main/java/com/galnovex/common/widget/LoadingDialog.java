/*
 * Builds a borderless loading dialog over a barely dimmed screen, whose text line a caller can
 * replace after construction.
 */
package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.common.R;

/**
 * Loading dialog with a spinner and a text line; not cancelable unless setCancelable(true) is
 * called, so callers dismiss it themselves.
 */
public class LoadingDialog extends Dialog {
    private TextView tvLoadText;

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView below, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An empty ColorDrawable is transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0.1F);
        setCancelable(false);
        setContentView(R.layout.dialog_loading);
        tvLoadText = findViewById(R.id.tv_load_text);
    }

    public void setLoadText(String loadText) {
        // A null or empty text leaves the line as it is, by default the layout's text.
        if (!TextUtils.isEmpty(loadText)) {
            tvLoadText.setText(loadText);
        }
    }
}
