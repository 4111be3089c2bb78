/*
 * Shows a centred, non-cancelable dialog with links to the service agreement and privacy policy
 * pages and with Cancel and Agree buttons. The link taps open in-app web pages while the dialog
 * stays up. The two buttons close the dialog and then report the choice to the listener given at
 * construction. The layout must be set before initView looks up its text views.
 */
package com.galnovex.module.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.main.R;

class HomeAgreementDialog extends Dialog {
    private final Activity context;

    public interface OnDialogClickListener {
        void onNegativeClick();

        void onAgreeClick();
    }

    public HomeAgreementDialog(Activity context, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CommonCenterDialogStyle);
        setContentView(R.layout.dialog_agreement);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The decor view gets 52dp of padding on each side and the window width is MATCH_PARENT,
        // so the dialog spans the screen minus those margins.
        window.getDecorView().setPadding(
                UIUtils.dp2px(context, 52.0F), 0, UIUtils.dp2px(context, 52.0F), 0);
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back presses and outside taps cannot close the dialog, so only Cancel or Agree can.
        setCancelable(false);

        initView(onDialogClickListener);
    }

    private void initView(OnDialogClickListener onDialogClickListener) {
        TextView tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);

        // Opens H5_BASE_URL + "/protocol" in WebviewActivity with the agreement title. The dialog
        // stays open underneath.
        tvServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebviewActivity.class)
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/protocol")
                        .putExtra("param_title", context.getString(R.string.title_service_agreement)));
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebviewActivity.class)
                        .putExtra("param_title", context.getString(R.string.title_privacy_policy))
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/privacyPolicy"));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, neither button does anything, and since the dialog is
                // non-cancelable it cannot then be closed.
                if (onDialogClickListener != null) {
                    // cancel() runs before the callback, so the dialog is already closing when the
                    // listener acts. cancel also fires any cancel listener set on the dialog.
                    cancel();
                    onDialogClickListener.onNegativeClick();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    cancel();
                    onDialogClickListener.onAgreeClick();
                }
            }
        });
    }
}
