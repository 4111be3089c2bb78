/*
 * Draws a gauge of 30 tick lines whose leading ticks are tinted blue according to a 0–100 progress
 * value. onMeasure stores the size that drawArc uses as its rotation center. setProgress stores
 * the value and redraws, and startAnimator drives setProgress from 0 to the target over 500 ms.
 */
package com.galnovex.module.telematics.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;

/**
 * 进度刻度盘View
 */

public class PanelView extends View {

    private Context mContext;

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float mProgress;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initPaint();
    }

    /**
     * 执行动画
     *
     * @param angle
     */
    public void startAnimator(float angle) {
        // 通过属性名 "progress" 反射调用 setProgress
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", 0f, angle);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());//设置差值器
        anim.start();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // One Paint is shared by all ticks, and drawArc resets its color and alpha for each line,
        // so the color set here is replaced on the first draw.
        mPaint = new Paint();
        // 消除绘制时的锯齿
        mPaint.setAntiAlias(true);
        // 绘制线宽
        mPaint.setStrokeWidth(UIUtils.dp2px(mContext, 6));
        // 绘制颜色
        mPaint.setColor(getContext().getResources().getColor(R.color.common_color_blue));
        // 设置画笔样式为填充
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制刻度线
        drawArc(canvas);
    }

    private final int ARC_NUMBER = 31;

    /**
     * 绘制刻度线
     */
    private void drawArc(Canvas canvas) {
        // Each tick is a 30dp line from the left edge at mid-height, after which the canvas turns
        // 6 degrees clockwise about the center, so the 30 ticks sweep 174 degrees over the top
        // half; restore undoes these cumulative rotations.
        canvas.save();


        // Scales progress to tick units: 50 gives 15.5, so ticks 1 to 15 are blue; 0 leaves every
        // tick white; 100 or more colors all 30.
        float percent = mProgress / 100 * ARC_NUMBER;

        // 循环绘制30根线
        for (int i = 1; i < ARC_NUMBER; i += 1) {
            if (percent >= i) {
                mPaint.setColor(getContext().getResources().getColor(R.color.common_color_blue));
                // Alpha must be set after setColor, which resets it. It rises with the index: at
                // 15.5, tick 1 gets 16 and tick 15 gets 246.
                mPaint.setAlpha((int) (255 * (i / percent)));
            } else {
                // Opaque white also restores full alpha for unfilled ticks.
                mPaint.setColor(0xffffffff);
            }
            // 绘制刻度线
            canvas.drawLine(UIUtils.dp2px(mContext, 0), mHeight / 2, UIUtils.dp2px(mContext, 30), mHeight / 2, mPaint);
            // 旋转画布 旋转角度，旋转中心坐标
            canvas.rotate(6, mWidth / 2, mHeight / 2);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only EXACTLY mode uses the given size; any other mode falls back to 120dp, even when the
        // parent offers less.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 测量宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            // 具体值精确值
            mWidth = width;
        } else {
            // 设置一个默认值，就是这个View默认的大小
            mWidth = UIUtils.dp2px(mContext, 120);
        }

        // 测量高度，原理同上
        if (heightMode == MeasureSpec.EXACTLY) {
            // 精确值模式
            mHeight = height;
        } else {
            // 设置一个默认值，就是这个View默认的大小
            mHeight = UIUtils.dp2px(mContext, 120);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Must stay public under this name, because the ObjectAnimator in startAnimator looks it up by
     * the property name "progress".
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }
}
