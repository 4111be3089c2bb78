/*
 * A borderless, non-cancelable loading dialog with a light dim and message text that can be
 * replaced. All three constructors route through initView, so each instance gets the same window
 * setup and layout.
 */
package com.galnovex.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.pay.R;

public class LoadingDialog extends Dialog {
    private TextView tvLoadText;
    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView( context);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView( context);
    }


    private void initView(Context context) {
        // requestWindowFeature has to come before setContentView below, because Android throws if
        // a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A ColorDrawable with no color set is transparent, which removes the default dialog frame
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setDimAmount(0.1F);
        // Neither the back key nor an outside touch dismisses the dialog, so the caller must call
        // dismiss.
        setCancelable(false);
        setContentView(R.layout.paylib_dialog_loading);
        tvLoadText = findViewById(R.id.paylib_tv_load_text);
    }

    public void setLoadText(String loadText) {
        // Null or empty text keeps whatever text the label already shows.
        if(!TextUtils.isEmpty(loadText)){
            tvLoadText.setText(loadText);
        }
    }

}
