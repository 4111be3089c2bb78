/*
 * Builds a settings-style row with an optional left icon and a left label. On the right it shows
 * either a read-only text or an input field, plus an arrow and a divider, all configured from XML
 * attributes. The constructor copies every styled attribute into fields, then initView inflates
 * the layout straight into this LinearLayout and applies those fields to the children. After
 * construction the public methods act on the child views. A click on the left label is forwarded
 * to a listener that is looked up at each click.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.UIUtils;

/**
 * 带图片的右侧输入框项，自定义属性在 attrs.xml 中
 */
public class CommonItemView extends LinearLayout {

    /**
     * Child views resolved in initView; both right-side views always exist, and only their
     * visibility differs.
     */
    private TextView tvLeft, tvRight;
    private EditText etRight;
    private ImageView ivIcon, ivArrow;
    private int mHeight;
    // 右侧输入框(true) or 文本(false)
    private boolean isEditable, leftTextClickable;
    /**
     * 0 means unset for both. maxLines 0 leaves line limits alone. maxLength limits the read-only
     * text's width in ems and is passed to the input filters.
     */
    private int maxLines, maxLength;
    private String leftText, rightText, rightTextHint;
    /**
     * Sizes and leftTextWidth are in pixels and colors are resolved values. The three visibility
     * fields hold View visibility constants; by default the icon is hidden while the arrow and
     * divider are visible.
     */
    private int leftTextSize, leftTextWidth, rightTextSize, leftTextColor, rightTextColor, iconVisibility, arrowVisibility, dividerVisibility;
    private boolean isLeftTextBold;
    private boolean isRightTextBold;
    private Drawable iconDrawable;
    private Typeface rightFontFamily;

    /**
     * With no attrs every styled attribute falls back to its default, which gives a non-editable
     * row with 16dp text.
     */
    public CommonItemView(Context context){
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        isEditable = arr.getBoolean(R.styleable.CommonItemView_isEditable, false);
        leftTextClickable = arr.getBoolean(R.styleable.CommonItemView_leftTextClickable, false);
        // May be null when no icon is given; setImageDrawable then shows nothing.
        iconDrawable = arr.getDrawable(R.styleable.CommonItemView_leftIconSrc);
        leftText = arr.getString(R.styleable.CommonItemView_leftText);
        rightText = arr.getString(R.styleable.CommonItemView_rightText);
        rightTextHint = arr.getString(R.styleable.CommonItemView_rightTextHint);

        leftTextSize = arr.getDimensionPixelSize(R.styleable.CommonItemView_leftTextSize, UIUtils.dp2px(getContext(), 16));
        leftTextWidth = arr.getDimensionPixelSize(R.styleable.CommonItemView_leftTextWidth, 0);
        rightTextSize = arr.getDimensionPixelSize(R.styleable.CommonItemView_rightTextSize, UIUtils.dp2px(getContext(), 16));
        isLeftTextBold = arr.getBoolean(R.styleable.CommonItemView_leftTextBold, false);
        isRightTextBold = arr.getBoolean(R.styleable.CommonItemView_rightTextBold, false);
        leftTextColor = arr.getColor(R.styleable.CommonItemView_leftTextColor, getResources().getColor(R.color.common_text_color_black));
        rightTextColor = arr.getColor(R.styleable.CommonItemView_rightTextColor, getResources().getColor(R.color.common_text_color_grey));

        iconVisibility = arr.getInt(R.styleable.CommonItemView_iconVisibility, View.GONE);
        arrowVisibility = arr.getInt(R.styleable.CommonItemView_arrowVisibility, View.VISIBLE);
        dividerVisibility = arr.getInt(R.styleable.CommonItemView_dividerVisibility, View.VISIBLE);

        maxLines = arr.getInt(R.styleable.CommonItemView_maxLines, 0);
        maxLength = arr.getInt(R.styleable.CommonItemView_maxLength, 0);
        // getFont is only available from API 26; below that, rightFontFamily stays null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            rightFontFamily = arr.getFont(R.styleable.CommonItemView_rightTextFontFamily);
        }

        // Recycled before initView, since every needed value is already held in fields.
        arr.recycle();
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated content right away, and the returned v is
        // this view itself, so the lookups below search its children.
        View v = View.inflate(getContext(), R.layout.view_common_item, this);

        ivIcon = v.findViewById(R.id.iv_icon);
        tvLeft = v.findViewById(R.id.tv_left);
        tvRight = v.findViewById(R.id.tv_right);
        etRight = v.findViewById(R.id.et_right);
        ivArrow = v.findViewById(R.id.iv_arrow);
        View divider = v.findViewById(R.id.divider);

        ivIcon.setImageDrawable(iconDrawable);
        ivIcon.setVisibility(iconVisibility);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftTextColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvLeft.getPaint().setFakeBoldText(isLeftTextBold);
        // 0 keeps the width from the layout; any other value fixes the label width in pixels.
        if (leftTextWidth != 0){
            tvLeft.setWidth(leftTextWidth);
        }
        tvRight.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        etRight.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvRight.setText(rightText);
        // Unlike the hint, rightText prefills the field, so an editable row starts with that text
        // and the hint only shows once the text is cleared.
        etRight.setText(rightText);
        etRight.setHint(rightTextHint);
        tvRight.setTextColor(rightTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        tvRight.getPaint().setFakeBoldText(isRightTextBold);
        // api 26 以上
        if (rightFontFamily != null){
            setTypeFace(tvRight, rightFontFamily);
        }
        etRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        ivArrow.setVisibility(arrowVisibility);
        divider.setVisibility(dividerVisibility);

        if (maxLength != 0){
            tvRight.setMaxEms(maxLength);
        }
        // Filters are built only for editable rows, and maxLength is passed on even when it is 0.
        if (isEditable) {
            etRight.setFilters(CommonUtils.getInputFilters(true, maxLength));
        }

        // Applied to both views because either one may be the visible one.
        if (maxLines != 0){
            tvRight.setMaxLines(maxLines);
            etRight.setMaxLines(maxLines);
        }

        // Click forwarding is wired only when leftTextClickable was set; with no listener
        // registered, a tap does nothing.
        if (leftTextClickable){
            tvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLeftTextClickListener != null){
                        onLeftTextClickListener.onLeftTextClick();
                    }
                }
            });
        }
    }

    public void setLeftText(String text){
        tvLeft.setText(text);
    }

    /**
     * Writes both views so the value shows in either mode; in edit mode this replaces what the
     * user typed.
     */
    public void setRightText(String text){
        tvRight.setText(text);
        etRight.setText(text);
    }

    /**
     * This CharSequence overload keeps spans, such as styled parts of the text, which the String
     * version cannot carry.
     */
    public void setRightText(CharSequence text){
        tvRight.setText(text);
        etRight.setText(text);
    }

    /**
     * Reads only the text view; in edit mode, getEditText returns what the user typed.
     */
    public String getRightText(){
        return tvRight.getText().toString();
    }

    public String getEditText(){
        return etRight.getText().toString();
    }

    public void requestEditFocus() {
        etRight.requestFocus();
    }

    /** 改变最右侧文字颜色 */
    public void setRightTextColor(int colorId){
        tvRight.setTextColor(getResources().getColor(colorId));
    }

    /** 改变左侧文字右边的图片 */
    public void setLeftTextDrawable(Drawable d, int padding){
        // Bounds must be set first because setCompoundDrawables draws at the drawable's own
        // bounds; here they are its minimum size, and d must not be null.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvLeft.setCompoundDrawables(null, null, d, null);
        tvLeft.setCompoundDrawablePadding(padding);
    }

    /** 改变右侧文字左边的图片 */
    public void setRightTextDrawable(Drawable d, int padding){
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvRight.setCompoundDrawables(d, null, null, null);
        tvRight.setCompoundDrawablePadding(padding);
    }

    /** 清除焦点 */
    public void clearEditFocus(){
        etRight.clearFocus();
    }

    /**
     * True only if both views are blank after trimming.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(tvRight.getText().toString().trim())
                && TextUtils.isEmpty(etRight.getText().toString().trim());
    }

    /**
     * visibility is one of View.VISIBLE, INVISIBLE or GONE, and it overrides the arrowVisibility
     * attribute.
     */
    public void setArrowVisibility(int visibility){
        ivArrow.setVisibility(visibility);
    }

    /** 改变左侧图片 */
    public void setLeftIconDrawable(int resId){
        ivIcon.setImageResource(resId);
    }

    /**
     * Does nothing below API 26.
     */
    public void setTypeFace(TextView textView, Typeface fontFamily) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            textView.getPaint().setTypeface(fontFamily);
        }
    }

    /**
     * type is an InputType value that replaces the field's current input type, for example
     * InputType.TYPE_CLASS_NUMBER for digits only.
     */
    public void setEditInputType(int type){
        etRight.setInputType(type);
    }

    public interface OnLeftTextClickListener {
        void onLeftTextClick();
    }

    private OnLeftTextClickListener onLeftTextClickListener;

    public void setOnLeftTextClickListener(OnLeftTextClickListener onLeftTextClickListener) {
        this.onLeftTextClickListener = onLeftTextClickListener;
    }
}
