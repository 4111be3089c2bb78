/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title, up to two optional
 * text lines and a QR code drawn from the given string; tapping the close view dismisses it. The
 * four-argument constructor delegates with an empty second line, so that line is hidden.
 */
package com.galnovex.module.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.utils.qrcode.RxQRCode;
import com.galnovex.module.mine.R;

public class CommonQrCodeDialog extends Dialog {
    public CommonQrCodeDialog(final Context context, String title, String qrCode, String content1) {
        this(context, title, qrCode, content1, "");
    }

    public CommonQrCodeDialog(final Context context, String title, String qrCode, String content1, String content2) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_common_qrcode);

        // Window attributes are changed after setContentView. -1 and -2 are the MATCH_PARENT and
        // WRAP_CONTENT values, so the dialog spans the screen width and sizes its height to the
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = -1;
        params.height = -2;
        window.setAttributes(params);

        ImageView ivQrCode = findViewById(R.id.ivQrCode);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent1 = findViewById(R.id.tv_content1);
        TextView tvContent2 = findViewById(R.id.tv_content2);

        tvTitle.setText(title);
        // Empty or null text hides the line with GONE so it takes no space; the "" that the
        // shorter constructor passes for the second line therefore always hides that line.
        tvContent1.setVisibility(TextUtils.isEmpty(content1) ? View.GONE : View.VISIBLE);
        tvContent1.setText(content1);
        tvContent2.setVisibility(TextUtils.isEmpty(content2) ? View.GONE : View.VISIBLE);
        tvContent2.setText(content2);

        // The code is drawn black on white, with a side of 150 dp converted to pixels for this
        // context's density, directly into the image view.
        RxQRCode.builder(qrCode)
                .backColor(Color.WHITE)
                .codeColor(Color.BLACK)
                .codeSide(UIUtils.dp2px(context, 150.0F))
                .into(ivQrCode);

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
