/*
 * Shows a three-step progress bar in which each step has a circle, a step label and a description.
 * initView inflates the layout and groups the nine TextViews by role into parallel arrays.
 * initProgress then restyles every step up to the given one. Earlier steps get a light fill and
 * grey text, and the current step gets a blue fill and black text. Later steps keep the styling
 * from the layout.
 */
package com.galnovex.module.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.module.mine.R;

/**
 * 自定义身份认证进度控件
 */
public class AuthenticateProgressView extends LinearLayout {

    private TextView tvOneCircle,tvStepOne,tvDescOne,tvTwoCircle,tvStepTwo,tvDescTwo,
            tvThreeCircle,tvStepThree,tvDescThree;

    private TextView[] circleViews,statusViews,descViews;

    public AuthenticateProgressView(Context context) {
        this(context,null);
    }

    public AuthenticateProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public AuthenticateProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_authenticate_progress, this);
        tvOneCircle = findViewById(R.id.tv_one_circle);
        tvStepOne = findViewById(R.id.tv_step_one);
        tvDescOne = findViewById(R.id.tv_desc_one);
        tvTwoCircle = findViewById(R.id.tv_two_circle);
        tvStepTwo = findViewById(R.id.tv_step_two);
        tvDescTwo = findViewById(R.id.tv_desc_two);
        tvThreeCircle = findViewById(R.id.tv_three_circle);
        tvStepThree = findViewById(R.id.tv_step_three);
        tvDescThree = findViewById(R.id.tv_desc_three);

        // All three arrays use the same order, so one index addresses the circle, label and
        // description of a single step.
        circleViews = new TextView[]{tvOneCircle,tvTwoCircle,tvThreeCircle};
        statusViews = new TextView[]{tvStepOne,tvStepTwo,tvStepThree};
        descViews = new TextView[]{tvDescOne,tvDescTwo,tvDescThree};
    }

    /**
     * 初始化进度
     * @param status 进度(小于3时生效)
     */
    public void initProgress(int status){
        // A value of 3 or more changes nothing. A negative value also skips the loop, because the
        // check i <= status already fails at 0.
        if (status < 3){
            // The loop includes status itself. For example, status 1 styles step 1 as done and
            // step 2 as current, and step 3 stays as laid out.
            for (int i = 0; i <= status; i++) {
                if (i < status) {
                    circleViews[i].setBackgroundResource(R.drawable.shape_oval_light_blue_solid);
                    circleViews[i].setTextColor(getResources().getColor(R.color.common_color_white));
                    statusViews[i].setTextColor(Color.parseColor("#85909E"));
                    descViews[i].setTextColor(Color.parseColor("#85909E"));
                }else {
                    circleViews[i].setBackgroundResource(R.drawable.shape_oval_blue_solid_small);
                    circleViews[i].setTextColor(getResources().getColor(R.color.common_color_white));
                    statusViews[i].setTextColor(getResources().getColor(R.color.common_text_color_black));
                    descViews[i].setTextColor(getResources().getColor(R.color.common_text_color_black));
                }
            }
        }
    }



}
