/*
 * Six-digit password entry made of a row of six boxes and a twelve-key grid keypad. Each keypad
 * tap edits the shared StringBuilder, then showPass redraws every box as a dot or a blank. The
 * listener hears when the sixth digit goes in and when close is tapped. Digits are never shown,
 * and the buffer is not cleared after completion, so no further digit is accepted until one is
 * deleted.
 */
package com.galnovex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;

/**
 * 6 位支付密码输入：6 个密码格和数字键盘（1-9、空、0、删除）。
 * 最多输入 6 位，删除去掉最后一位，输满 6 位时回调 onPassFinish。
 */
public class PayPassView extends LinearLayout {
    private static final int PASS_LENGTH = 6;
    private final StringBuilder pass = new StringBuilder();
    private final TextView[] tvPass = new TextView[PASS_LENGTH];
    private OnPayClickListener payClickListener;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pay_pass, this);
        LinearLayout llPass = findViewById(R.id.ll_pay_pass);
        for (int i = 0; i < PASS_LENGTH; i++) {
            tvPass[i] = new TextView(context);
            tvPass[i].setGravity(Gravity.CENTER);
            tvPass[i].setBackgroundColor(Color.WHITE);
            tvPass[i].setTextColor(Color.BLACK);
            // Zero width with weight 1 gives the six boxes equal widths, and the one-pixel left
            // margin on all but the first leaves a gap between neighbours.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) lp.leftMargin = 1;
            llPass.addView(tvPass[i], lp);
        }
        // Grid positions index straight into this array: 0 to 8 are 1 to 9, 9 is the blank key, 10
        // is 0 and 11 is delete.
        final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", context.getString(R.string.pay_pass_delete)};
        GridView gvKeyboard = findViewById(R.id.gv_pay_keyboard);
        gvKeyboard.setAdapter(new ArrayAdapter<>(context, R.layout.item_pay_keyboard, keys));
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete on an empty buffer changes nothing but still redraws. Once six digits are
                // in, further digits are ignored, so onPassFinish fires again only after a delete
                // and a new digit.
                if (position == 11) {
                    if (pass.length() > 0) pass.deleteCharAt(pass.length() - 1);
                    showPass();
                } else if (position != 9 && pass.length() < PASS_LENGTH) {
                    pass.append(keys[position]);
                    showPass();
                    if (pass.length() == PASS_LENGTH && payClickListener != null)
                        payClickListener.onPassFinish(pass.toString());
                }
            }
        });
        findViewById(R.id.tv_pay_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payClickListener != null) payClickListener.onPayClose();
            }
        });
    }

    private void showPass() {
        for (int i = 0; i < PASS_LENGTH; i++) {
            tvPass[i].setText(i < pass.length() ? "●" : "");
        }
    }

    public void setPayClickListener(OnPayClickListener listener) {
        payClickListener = listener;
    }

    public interface OnPayClickListener {

        void onPassFinish(String passContent);

        void onPayClose();
    }
}
