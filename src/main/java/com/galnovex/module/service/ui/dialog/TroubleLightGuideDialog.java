package com.galnovex.module.service.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galnovex.module.service.R;

/**
 * How to scan a warning light. "Got it" cancels the dialog (as back does), so the screen's cancel
 * listener resumes scanning.
 */
public class TroubleLightGuideDialog extends Dialog {

    public TroubleLightGuideDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        setContentView(R.layout.dialog_trouble_light_guide);
        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
