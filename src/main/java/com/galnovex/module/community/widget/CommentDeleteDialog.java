/*
 * Shows a bottom-anchored, full-width action sheet for a comment, with buttons that depend on
 * whether the viewer owns the comment and has moderator rights. The constructor picks the bottom
 * button's label and whether the middle button is made visible, then wires each button. The reply,
 * middle and bottom buttons call the listener only when one is set and the user is logged in;
 * otherwise they send the user to login. Every button dismisses the dialog, and the listener is
 * supplied after construction through the setter.
 */
package com.galnovex.module.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.community.R;

/**
 * 长按评论弹出的弹框，按权限展示按钮
 */
public class CommentDeleteDialog extends Dialog {

    /**
     * Copy of the constructor flag, read by the label branch below.
     */
    private boolean isModerator;
    private OnDialogClickListener listener;

    /**
     *
     * @param context
     * @param isOwner       是否当前用户自己
     * @param isModerator   是否有管理员权限
     */
    public CommentDeleteDialog(final Context context, boolean isOwner, boolean isModerator) {
        super(context, R.style.CommonDialogStyle);
        this.isModerator = isModerator;

        setContentView(R.layout.dialog_comment_delete);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Decor padding of 10dp on each side keeps an inset on the MATCH_PARENT window.
        window.getDecorView().setPadding(UIUtils.dp2px(context, 10), 0, UIUtils.dp2px(context, 10), 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        Button btnMiddle = (Button) findViewById(R.id.btn_middle);
        final Button btnBottom = (Button) findViewById(R.id.btn_bottom);

        // 按钮切换展示
        if (isModerator) {
            if (this.isModerator && !isOwner) {
                btnMiddle.setVisibility(View.VISIBLE);
                btnBottom.setText("删除");
            } else {
                btnBottom.setText(isOwner ? "删除" : "举报");
            }
        } else {
            btnBottom.setText(isOwner ? "删除" : "举报");
        }

        findViewById(R.id.btn_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    if (AccountUtils.isLogin()) {
                        listener.onReply();
                    } else {
                        // When the user is not logged in, login is opened instead of calling the
                        // listener, and the dialog is still dismissed below.
                        AccountUtils.goLogin(context);
                    }
                }
                dismiss();
            }
        });
        btnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    if (AccountUtils.isLogin()) {
                        listener.onReport();
                    } else {
                        AccountUtils.goLogin(context);
                    }
                }
                dismiss();
            }
        });
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    if (AccountUtils.isLogin()) {
                        // The label chosen in the constructor decides the callback, so delete and
                        // report share this one button.
                        if ("删除".equals(btnBottom.getText())) {
                            listener.onDelete();
                        } else {
                            listener.onReport();
                        }
                    } else {
                        AccountUtils.goLogin(context);
                    }
                }
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog and never touches the listener.
                dismiss();
            }
        });


    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback runs on the click that chose it, just before the dialog dismisses.
     */
    public interface OnDialogClickListener {
        void onReply();
        void onReport();
        void onDelete();
    }
}
