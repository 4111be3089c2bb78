/*
 * Full-width, bottom-anchored dialog that hosts a PayPassView and shows itself as soon as it is
 * constructed. It attaches no listeners of its own. Callers reach the view through getPayViewPass
 * to receive the finished password and the close tap, and the dialog does not dismiss itself on
 * either event.
 */
package com.galnovex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.common.R;

/**
 * Bottom dialog holding a PayPassView; it shows itself when created.
 */
public class PayPassDialog extends Dialog {
    private PayPassView payViewPass;

    public PayPassDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_pay_pass);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        payViewPass = findViewById(R.id.pay_view_pass);
        show();
    }

    public PayPassView getPayViewPass() {
        return payViewPass;
    }
}
