/*
 * Builds a full-width dialog anchored to the bottom of the screen. A TextWatcher on the input
 * keeps the confirm button's enabled state in step with the text. The confirm click reads the
 * text, hands it to the listener and then dismisses. Dismissing hides the dialog but keeps its
 * views, so one instance shown again still holds the earlier text until clearInput runs.
 */
package com.galnovex.module.service.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galnovex.module.service.R;

/**
 * Bottom sheet for writing a test-drive review. Confirm is enabled once the text is not blank; it
 * hands the trimmed text to the listener and closes the dialog, which keeps its input until
 * clearInput.
 */
public class DriveCommentDialog extends Dialog {
    private final EditText etComment;

    public DriveCommentDialog(Context context, final OnCommentDialogClickListener listener) {
        // The window attributes are changed after the content view is set. The window then sits at
        // the bottom, spans the screen width and is as tall as its content.
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_drive_comment);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        etComment = findViewById(R.id.et_comment);
        final Button btnConfirm = findViewById(R.id.btn_confirm);
        // Starts disabled because the watcher only fires on edits, and the field begins empty.
        btnConfirm.setEnabled(false);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank means empty after trimming. For example, "  " trims to "" and keeps
                // confirm disabled, while " ok " enables it.
                btnConfirm.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // one. The listener receives the trimmed text and runs before dismiss.
                listener.onConfirm(etComment.getText().toString().trim());
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener and leaves the typed text
                // in place.
                dismiss();
            }
        });
    }

    public void clearInput() {
        // Setting empty text fires afterTextChanged, which disables confirm again.
        etComment.setText("");
    }

    public interface OnCommentDialogClickListener {
        void onConfirm(String comment);
    }
}
