/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a coupon code both as
 * text and as a QR image; tapping the close view dismisses it. It has a fixed layout and no title
 * or extra lines.
 */
package com.galnovex.module.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.utils.qrcode.RxQRCode;
import com.galnovex.module.mine.R;

public class CouponQrCodeDialog extends Dialog {
    public CouponQrCodeDialog(final Context context, String qrCode) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_coupon_qrcode);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = -1;
        params.height = -2;
        window.setAttributes(params);

        ImageView ivQrCode = findViewById(R.id.ivQrCode);
        TextView tvCode = findViewById(R.id.tv_Code);

        // The code is shown after a fixed "券码 " label, and the same string feeds the QR image
        // below, so the text and the image always carry the same value.
        tvCode.setText("券码 " + qrCode);

        // Black on white, with a 150 dp side converted to pixels for this context.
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
