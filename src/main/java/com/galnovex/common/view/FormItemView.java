/*
 * A form row view that inflates a fixed layout and, from its XML attributes, shows either an
 * editable field or a tappable text with an arrow on the right. The constructor reads the
 * attributes once and sets the visibilities. It routes taps on the text and arrow to one
 * right-text listener, taps on the icon to its own listener, and text edits to the edit listener.
 * Each listener field is read when its event fires, so listeners can be set any time after
 * inflation. The setters and getters act on the child they name, whatever mode is active.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.utils.CommonUtils;

/**
 * 表单项：左侧标题，右侧输入框(isEditable)或选择文字+箭头，最右侧可带图标(如清除)，自定义属性在 attrs.xml 中
 */
public class FormItemView extends LinearLayout {

    /**
     * Children of the inflated layout, found once in the constructor; tvRight and etRight are the
     * two right-side modes, and the constructor shows only one of them.
     */
    private TextView tvLeft, tvRight;
    private EditText etRight;
    private ImageView ivRight, ivArrow;

    private OnEditTextChangedListener onEditTextChangedListener;
    private OnRightIconClickListener onRightIconClickListener;
    private OnRightTextClickListener onRightTextClickListener;

    public FormItemView(Context context) {
        this(context, null);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // v is this view itself, since inflating with a root attaches the layout's children to it
        // and returns the root.
        View v = View.inflate(context, R.layout.view_form_item, this);
        tvLeft = v.findViewById(R.id.tv_left);
        tvRight = v.findViewById(R.id.tv_right);
        etRight = v.findViewById(R.id.et_right);
        ivRight = v.findViewById(R.id.iv_right);
        ivArrow = v.findViewById(R.id.iv_arrow);
        View divider = v.findViewById(R.id.divider);

        // Every attribute is read before the recycle call below, which must pair with
        // obtainStyledAttributes.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FormItemView);
        boolean isEditable = arr.getBoolean(R.styleable.FormItemView_isEditable, false);
        tvLeft.setText(arr.getString(R.styleable.FormItemView_leftText));
        tvRight.setText(arr.getString(R.styleable.FormItemView_rightText));
        // The hint goes to whichever right view the mode shows.
        String hint = arr.getString(R.styleable.FormItemView_rightTextHint);
        tvRight.setHint(hint);
        etRight.setHint(hint);
        Drawable icon = arr.getDrawable(R.styleable.FormItemView_rightIconSrc);
        if (icon != null) {
            ivRight.setImageDrawable(icon);
        }
        // Values are View visibility constants; the icon starts hidden, the arrow follows the mode.
        ivRight.setVisibility(arr.getInt(R.styleable.FormItemView_rightIconVisibility, View.GONE));
        ivArrow.setVisibility(arr.getInt(R.styleable.FormItemView_arrowVisibility, isEditable ? View.GONE : View.VISIBLE));
        divider.setVisibility(arr.getInt(R.styleable.FormItemView_dividerVisibility, View.VISIBLE));
        // Read before recycling, even though only editable mode uses it.
        int maxLength = arr.getInt(R.styleable.FormItemView_maxLength, 0);
        arr.recycle();

        // isEditable true shows etRight and hides tvRight; false does the opposite.
        tvRight.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        etRight.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        if (isEditable) {
            // Filters are set only in editable mode; a display-only row keeps the EditText's
            // defaults.
            etRight.setFilters(CommonUtils.getInputFilters(true, maxLength));
        }

        // A single listener is shared by the text and the arrow, so tapping either one calls
        // onRightTextClick.
        OnClickListener rightTextClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onRightTextClick();
                }
            }
        };
        tvRight.setOnClickListener(rightTextClick);
        ivArrow.setOnClickListener(rightTextClick);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightIconClickListener != null) {
                    onRightIconClickListener.onRightIconClick();
                }
            }
        });
        etRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for setEditText.
                if (onEditTextChangedListener != null) {
                    onEditTextChangedListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * What the row shows on the right: the chosen text, or its hint while nothing is chosen.
     */
    public String getRightText() {
        // Falls back to the hint when the text is empty, so text "" with a hint set returns the
        // hint, and with neither set the result is an empty string.
        CharSequence text = TextUtils.isEmpty(tvRight.getText()) ? tvRight.getHint() : tvRight.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * 清空右侧文字，显示提示
     */
    public void setRightTvHint(String hint) {
        // Clearing the text makes the new hint visible, and isEmpty then reports true.
        tvRight.setText("");
        tvRight.setHint(hint);
    }

    public void setRightTextEnable(boolean enable) {
        tvRight.setEnabled(enable);
    }

    public void setEditHint(String hint) {
        etRight.setHint(hint);
    }

    public void setEditText(String text) {
        etRight.setText(text);
        // Moves the cursor to the end of the new text; the text watcher has already fired by this
        // point.
        etRight.setSelection(etRight.getText().length());
    }

    public String getEditText() {
        return etRight.getText().toString();
    }

    public void setEditInputType(int type) {
        etRight.setInputType(type);
    }

    public void requestEditFocus() {
        etRight.requestFocus();
    }

    /**
     * True while no right text has been chosen (the hint does not count).
     */
    public boolean isEmpty() {
        // Trimming means text made only of whitespace also counts as empty.
        return TextUtils.isEmpty(tvRight.getText().toString().trim());
    }

    public boolean isEditEmpty() {
        // The same trimmed check, applied to the editable field.
        return TextUtils.isEmpty(etRight.getText().toString().trim());
    }

    public void setRightIconVisibility(int visibility) {
        ivRight.setVisibility(visibility);
    }

    public void setOnEditTextChangedListener(OnEditTextChangedListener onEditTextChangedListener) {
        this.onEditTextChangedListener = onEditTextChangedListener;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }

    public OnRightTextClickListener getOnRightTextClickListener() {
        return onRightTextClickListener;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }

    /**
     * Called after each change to etRight, whether typed or set through setEditText, with the
     * field's current Editable.
     */
    public interface OnEditTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public interface OnRightIconClickListener {
        void onRightIconClick();
    }

    /**
     * Fired by a tap on either the right text or the arrow.
     */
    public interface OnRightTextClickListener {
        void onRightTextClick();
    }
}
