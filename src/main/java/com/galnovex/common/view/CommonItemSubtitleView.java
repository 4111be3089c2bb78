/*
 * Builds a settings-style row with a left title and a subtitle, and on the right either a
 * read-only text or an input field, chosen once from XML attributes. The three-argument
 * constructor reads the row height and the styled attributes into fields. initView then inflates
 * the row layout, sizes it and pushes those fields into the child views. The setters and getters
 * afterwards work directly on those children, so they only work once construction has finished. A
 * left-title click listener is kept in a field and looked up at click time.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.utils.UIUtils;

/**
 * 左侧标题和副标题，右侧文字或输入框，自定义属性在 attrs.xml 中
 */
public class CommonItemSubtitleView extends LinearLayout {

    /**
     * Child views found in the inflated layout; tvRight and etRight both exist in every row, and
     * only one of them is visible.
     */
    private TextView tvLeft, tvSubTitle, tvRight;
    private EditText etRight;
    private boolean isLeftTextBold;
    /**
     * Row height in pixels; it stays 0 unless XML gives an explicit layout_height, and 0 makes
     * initView measure the content instead.
     */
    private int mHeight;
    // 右侧输入框(true) or 文本(false)
    private boolean isEditable;
    private boolean leftTextClickable;
    private String leftText, subTitle, rightText;
    /**
     * Sizes are in pixels and colors are resolved color values; arrowVisibility holds a View
     * visibility constant that is passed straight to the arrow image.
     */
    private int leftTextSize, rightTextSize, leftTextColor, rightTextColor, arrowVisibility;
    /**
     * 0 means no limit; any other value is used as the right text's maximum width in ems, not as a
     * character count.
     */
    private int maxLength;
    /**
     * Stays null below API 26 or when the attribute is absent, and then the right text keeps the
     * layout's font.
     */
    private Typeface rightFontFamily;

    public CommonItemSubtitleView(Context context){
        this(context, null);
    }

    public CommonItemSubtitleView(Context context, AttributeSet attrs){
        this(context, attrs, -1);
    }

    /**
     * Without attrs the custom attributes take their defaults and the row takes the measured
     * content height.
     */
    public CommonItemSubtitleView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        if (attrs != null){
            // The raw attribute string tells match_parent (-1) and wrap_content (-2) apart from a
            // real dimension such as 48dp; only a real dimension is resolved to pixels, so both
            // special values leave mHeight at 0 and the height is measured later.
            String height = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
            if (!(height.equals("-1") || height.equals("-2"))){
                TypedArray arr = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_height});
                // For example, 48dp at a screen density of 2.0 resolves to 96 pixels here.
                mHeight = arr.getDimensionPixelSize(0, -2);
                arr.recycle();
            }
        }

        // With null attrs every read below falls back to its default, for example 16dp text sizes
        // and a visible arrow.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CommonItemSubtitleView);
        isEditable = arr.getBoolean(R.styleable.CommonItemSubtitleView_isEditable, false);
        leftTextClickable = arr.getBoolean(R.styleable.CommonItemSubtitleView_leftTextClickable, false);
        leftText = arr.getString(R.styleable.CommonItemSubtitleView_leftText);
        subTitle = arr.getString(R.styleable.CommonItemSubtitleView_subtitle);
        rightText = arr.getString(R.styleable.CommonItemSubtitleView_rightText);

        leftTextSize = arr.getDimensionPixelSize(R.styleable.CommonItemSubtitleView_leftTextSize, UIUtils.dp2px(getContext(), 16));
        rightTextSize = arr.getDimensionPixelSize(R.styleable.CommonItemSubtitleView_rightTextSize, UIUtils.dp2px(getContext(), 16));
        leftTextColor = arr.getColor(R.styleable.CommonItemSubtitleView_leftTextColor, getResources().getColor(R.color.common_text_color_black));
        rightTextColor = arr.getColor(R.styleable.CommonItemSubtitleView_rightTextColor, getResources().getColor(R.color.common_text_color_grey));

        arrowVisibility = arr.getInt(R.styleable.CommonItemSubtitleView_rightArrowVisibility, View.VISIBLE);
        maxLength = arr.getInt(R.styleable.CommonItemSubtitleView_maxLength, 0);

        // getFont is only available from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rightFontFamily = arr.getFont(R.styleable.CommonItemSubtitleView_rightTextFontFamily);
        }
        // Recycled before initView runs, since every value needed later has already been copied
        // into fields.
        arr.recycle();
        initView();
    }

    private void initView(){
        // Inflated without a parent so that it can be added below with explicit layout params that
        // carry mHeight.
        View v = View.inflate(getContext(), R.layout.view_common_item_with_subtitle, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);

        // Measuring with UNSPECIFIED specs gives the content's natural height, and one extra dp is
        // added on top; content measuring 100px at density 2.0 gives a 102px row.
        if (mHeight == 0){
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            mHeight = v.getMeasuredHeight() + UIUtils.dp2px(getContext(), 1);
        }
        params.height = mHeight;
        this.addView(v, params);

        ImageView ivIcon = v.findViewById(R.id.iv_icon);
        tvLeft = v.findViewById(R.id.tv_left);
        tvSubTitle = v.findViewById(R.id.tv_subtitle);
        tvRight = v.findViewById(R.id.tv_right);
        etRight = v.findViewById(R.id.et_right);
        ImageView ivArrow = v.findViewById(R.id.iv_arrow);
        View divider = v.findViewById(R.id.divider);

        tvLeft.setText(leftText);
        tvSubTitle.setText(subTitle);
        tvLeft.setTextColor(leftTextColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvLeft.getPaint().setFakeBoldText(isLeftTextBold);
        // Exactly one of the two right-side views is visible; the hidden one still receives text,
        // so setRightText and isEmpty work in both modes.
        tvRight.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        etRight.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvRight.setText(rightText);
        // In edit mode the rightText attribute only serves as the hint, so the input field starts
        // out empty.
        etRight.setHint(rightText);
        tvRight.setTextColor(rightTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        if (rightFontFamily != null){
            setTypeFace(tvRight, rightFontFamily);
        }
        etRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        ivArrow.setVisibility(arrowVisibility);

        if (maxLength != 0){
            tvRight.setMaxEms(maxLength);
        }

        // The listener is wired only when the attribute was set at inflation; calling
        // setOnLeftTextClickListener alone does not make the title clickable.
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

    public void setSubTitle(String text){
        tvSubTitle.setText(text);
    }

    public String getSubTitle(){
        return tvSubTitle.getText().toString();
    }

    /**
     * Updates both views so the value shows in whichever mode is active; in edit mode this
     * replaces what the user typed.
     */
    public void setRightText(String text){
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

    /** 改变最右侧文字颜色 */
    public void setRightTextColor(int colorId){
        tvRight.setTextColor(getResources().getColor(colorId));
    }

    /** 改变左侧文字右边的图片 */
    public void setLeftTextDrawable(Drawable d, int padding){
        // setCompoundDrawables draws at the drawable's own bounds, so the bounds are first set to
        // its minimum size; d must not be null.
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
     * True only when both views hold nothing but whitespace, so a non-blank value in either mode
     * makes the row non-empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(tvRight.getText().toString().trim())
                && TextUtils.isEmpty(etRight.getText().toString().trim());
    }

    /**
     * Does nothing below API 26, which matches the constructor loading a font only from that level
     * up.
     */
    public void setTypeFace(TextView textView, Typeface fontFamily) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.getPaint().setTypeface(fontFamily);
        }
    }

    /**
     * Called when a clickable left title is tapped.
     */
    public interface OnLeftTextClickListener {
        void onLeftTextClick();
    }

    private OnLeftTextClickListener onLeftTextClickListener;

    public void setOnLeftTextClickListener(OnLeftTextClickListener onLeftTextClickListener) {
        this.onLeftTextClickListener = onLeftTextClickListener;
    }
}
