/*
 * Builds a settings-style row with an optional icon, a left label, a right value shown as either a
 * TextView or an EditText, an arrow and a bottom divider. The constructor copies the
 * CommonItemView attributes into fields, then initView inflates the layout and applies them; the
 * public setters later change the inflated views directly. Right-text gravity is decided after
 * layout: text that wraps past one line is left-aligned, otherwise it is right-aligned. Left-label
 * clicks reach the listener only when leftTextClickable was set.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;
import com.galnovex.common.utils.UIUtils;

public class CommonItemMultiLineView extends LinearLayout {
    private ImageView ivArrow;// 箭头图标

    private TextView tvLeft;// 左边文本
    private TextView tvRight;// 右边文本
    private EditText etRight;// 右边文本编辑框

    private boolean isEditable;// 右边文本框能否编辑

    private boolean leftTextClickable;// 左边文本能否响应点击事件

    private Drawable iconDrawable;// 图标
    private String leftText;// 左边文本内容
    private int leftTextWidth;// 左边文本宽度
    private String rightText;// 右边文本内容

    private int leftTextSize;// 左边文本大小(px)
    private int rightTextSize;// 右边文本大小(px)

    private boolean isLeftTextBold;// 左边文本是否加粗
    private boolean isRightTextBold;// 右边文本是否加粗

    private int leftTextColor;// 左边文本颜色
    private int rightTextColor;// 右边文本颜色

    private int iconVisibility;// 图标显示行为
    private int arrowVisibility;// 箭头显示行为
    private int dividerVisibility;// 底部分割线显示行为

    private int maxLength;// 右边文本最大宽度(ems)
    private int middleMargin;//中间间隔
    private int mHeight;
    /**
     * Read at click time, so it may be set before or after the view is built.
     */
    private OnLeftTextClickListener onLeftTextClickListener;

    public CommonItemMultiLineView(Context context) {
        this(context, null);
    }

    public CommonItemMultiLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonItemMultiLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);

        isEditable = a.getBoolean(R.styleable.CommonItemView_isEditable, false);

        leftTextClickable = a.getBoolean(R.styleable.CommonItemView_leftTextClickable, false);

        iconDrawable = a.getDrawable(R.styleable.CommonItemView_leftIconSrc);
        leftText = a.getString(R.styleable.CommonItemView_leftText);
        // 0 means no fixed width; initView applies the width only when it is nonzero.
        leftTextWidth = a.getDimensionPixelSize(R.styleable.CommonItemView_leftTextWidth, 0);
        rightText = a.getString(R.styleable.CommonItemView_rightText);

        // 注意：通过TypedArray获取dimension，值为px
        leftTextSize = a.getDimensionPixelSize(R.styleable.CommonItemView_leftTextSize, UIUtils.dp2px(getContext(), 16.0F));
        rightTextSize = a.getDimensionPixelSize(R.styleable.CommonItemView_rightTextSize, UIUtils.dp2px(getContext(), 16.0F));

        isLeftTextBold = a.getBoolean(R.styleable.CommonItemView_leftTextBold, false);
        isRightTextBold = a.getBoolean(R.styleable.CommonItemView_rightTextBold, false);

        leftTextColor = a.getColor(R.styleable.CommonItemView_leftTextColor, getResources().getColor(R.color.common_text_color_black));
        rightTextColor = a.getColor(R.styleable.CommonItemView_rightTextColor, getResources().getColor(R.color.common_text_color_grey));

        // These raw ints go straight to setVisibility, so they must hold View.VISIBLE, INVISIBLE
        // or GONE values; the GONE default hides the icon, arrow and divider.
        iconVisibility = a.getInt(R.styleable.CommonItemView_iconVisibility, View.GONE);
        arrowVisibility = a.getInt(R.styleable.CommonItemView_arrowVisibility, View.GONE);
        dividerVisibility = a.getInt(R.styleable.CommonItemView_dividerVisibility, View.GONE);

        maxLength = a.getInt(R.styleable.CommonItemView_maxLength, 0);
        // The default gap between label and value is 20dp converted to pixels.
        middleMargin = a.getDimensionPixelSize(R.styleable.CommonItemView_middleMargin, UIUtils.dp2px(getContext(), 20.0F));

        // Recycled before initView runs, so every attribute must already be copied into a field.
        a.recycle();

        initView();
    }

    /**
     * Runs once from the constructor; the layout must contain every id looked up below, or the
     * calls on the missing view throw NullPointerException.
     */
    private void initView() {
        // 把布局加载进来，并添加到该控件中。
        View view = View.inflate(getContext(), R.layout.view_common_item_multi_line, this);

        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        etRight = (EditText) view.findViewById(R.id.et_right);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        View divider = view.findViewById(R.id.divider);

        ivIcon.setImageDrawable(iconDrawable);
        ivIcon.setVisibility(iconVisibility);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftTextColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvLeft.getPaint().setFakeBoldText(isLeftTextBold);// 设置字体是否加粗
        tvRight.setVisibility(isEditable ? GONE : VISIBLE);// 可编辑时隐藏掉TextView
        etRight.setVisibility(isEditable ? VISIBLE : GONE);// 不能编辑隐藏掉EditText
        tvRight.setText(rightText);
        // In edit mode the attribute text becomes the EditText hint, not its content.
        etRight.setHint(rightText);
        tvRight.setTextColor(rightTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        tvRight.getPaint().setFakeBoldText(isRightTextBold);// 设置字体是否加粗

        // The EditText shares only the right text size; its color and boldness keep the layout's
        // values.
        etRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        ivArrow.setVisibility(arrowVisibility);
        divider.setVisibility(dividerVisibility);

        if (maxLength != 0) {// 最大长度为0，说明是没有限制的。
            // For example, maxLength 10 caps the TextView at about ten widths of the letter M; the
            // EditText gets no such cap.
            tvRight.setMaxEms(maxLength);
        }

        if (leftTextClickable) {// 设置leftText点击事件
            // The listener is attached only here, so leftTextClickable cannot be turned on later;
            // the callback reads the field on each click.
            tvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLeftTextClickListener != null)
                        onLeftTextClickListener.onLeftTextClick();
                }
            });
        }

        // 设置左标题和右边的tv_right之间的间距
        LinearLayout.LayoutParams tvLeftLayoutParams = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
        // Changes the existing params in place before the first layout; the cast throws unless
        // tv_left sits in a LinearLayout.
        tvLeftLayoutParams.rightMargin = middleMargin;

        // Runs after the text was set above, so a non-empty initial value gets its gravity check.
        setTvRightGravity();

        if (leftTextWidth != 0) {// 设置左标题的宽度
            tvLeft.setWidth(leftTextWidth);
        }
    }

    /**
     * 设置tv_right的Gravity，文本内容显示不下，则居左显示，否则居右显示。
     */
    private void setTvRightGravity() {
        // Empty text registers nothing, so the gravity keeps its previous value.
        if (!TextUtils.isEmpty(tvRight.getText())) {
            // Waits for the next pre-draw pass, because getLineCount only reflects wrapping after
            // the TextView has been laid out.
            tvRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 只监听一次
                    tvRight.getViewTreeObserver().removeOnPreDrawListener(this);
                    // 行数大于1时，居左显示。
                    tvRight.setGravity(tvRight.getLineCount() > 1 ? Gravity.LEFT : Gravity.RIGHT);
                    return true;
                }
            });
        }
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
        // Also sets the EditText content, whereas the constructor used the same value only as a
        // hint.
        etRight.setText(rightText);
        // Each call queues a fresh one-shot check, since the new text may change the line count.
        setTvRightGravity();
    }

    public String getRightText() {
        // Returns the TextView content even in edit mode, where it is the attribute text rather
        // than what the user typed.
        return tvRight.getText().toString();
    }

    public String getEditText() {
        return etRight.getText().toString();
    }

    public void setRightTextColor(int resourceId) {
        // Takes a color resource id, not a color value.
        tvRight.setTextColor(getResources().getColor(resourceId));
    }

    /**
     * 设置左边文本的drawable 和 drawablePadding
     *
     * @param drawable        drawable
     * @param drawablePadding drawablePadding
     */
    public void setLeftTextDrawable(Drawable drawable, int drawablePadding) {
        // setCompoundDrawables draws nothing without bounds, so the minimum size is set first; the
        // icon goes to the right of the label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(null, null, drawable, null);
        tvLeft.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * 设置右边文本的drawable 和 drawablePadding
     *
     * @param drawable        drawable
     * @param drawablePadding drawablePadding
     */
    public void setRightTextDrawable(Drawable drawable, int drawablePadding) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Placed on the left of the value, between the label and the value.
        tvRight.setCompoundDrawables(drawable, null, null, null);
        tvRight.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * 清除EditText焦点
     */
    public void clearEditFocus() {
        etRight.clearFocus();
    }


    /**
     * 是否为空
     */
    public boolean isEmpty() {
        // True only when the checked views are empty after trimming, so whitespace-only text
        // counts as empty. In edit mode the hidden TextView holds the hint, so only the EditText counts.
        return (isEditable || TextUtils.isEmpty(tvRight.getText().toString().trim())) && TextUtils.isEmpty(etRight.getText().toString().trim());
    }

    /**
     * 设置箭头显示
     */
    public void setArrowVisibility(int visibility) {
        // Overrides the arrowVisibility attribute with a View visibility constant.
        ivArrow.setVisibility(visibility);
    }

    /**
     * 设置左边文本点击接口
     */
    public void setOnLeftTextClickListener(OnLeftTextClickListener onLeftTextClickListener) {
        // Passing null silences clicks but leaves the click handler attached.
        this.onLeftTextClickListener = onLeftTextClickListener;
    }

    /**
     * 左边文本点击接口
     */
    public interface OnLeftTextClickListener {
        void onLeftTextClick();
    }
}
