/*
 * Stand-in for com.tuo.customview.VerificationCodeView (VerificationCodeView library, not served by
 * any registry): only the members the app calls. One EditText holding up to etNumber characters
 * instead of one box per character; the listener hears when the last box is filled or a
 * character is deleted.
 */
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private final EditText editText;
    private int etNumber = 4;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setEtNumber(etNumber);
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == etNumber) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    /** The number of boxes: the most characters that can be typed. */
    public void setEtNumber(int etNumber) {
        this.etNumber = etNumber;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
    }

    public int getEtNumber() {
        return etNumber;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
