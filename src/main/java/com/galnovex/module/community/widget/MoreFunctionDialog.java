/*
 * Shows a bottom-anchored, full-width sheet with a single report entry, whose callback is passed
 * to the constructor.
 */
package com.galnovex.module.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.community.R;

/**
 * 更多功能弹框
 */
public class MoreFunctionDialog extends Dialog {

    public MoreFunctionDialog(final Context context, final OnFunctionDialogClickListener listener) {
        super(context, R.style.CommonDialogStyle);

        setContentView(R.layout.dialog_more_function);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        findViewById(R.id.tv_dialog_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user triggers onReport and the sheet closes; otherwise login is
                // opened and the sheet stays up. The listener is dereferenced here without a
                // check, so it must not be null.
                if (AccountUtils.isLogin()) {
                    listener.onReport();
                    dismiss();
                } else {
                    AccountUtils.goLogin(context);
                }
            }
        });
    }

    public interface OnFunctionDialogClickListener {
        void onReport();
    }
}
