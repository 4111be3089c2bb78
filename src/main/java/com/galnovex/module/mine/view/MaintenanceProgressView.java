/*
 * Shows a four-step repair progress bar made of circle and status-label pairs. initView inflates
 * the layout and fills parallel arrays of circles, labels and per-step backgrounds in step order.
 * initProgress maps an order status code to a step index and paints every step up to that index
 * blue. Passed steps show a tick background with no text. The reached step shows its number on a
 * stroked circle with a bold label.
 */
package com.galnovex.module.mine.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.module.mine.R;
import com.galnovex.module.mine.constant.MineConstants;

/**
 * 自定义维修进度控件
 *
 */
public class MaintenanceProgressView extends LinearLayout {

    private TextView tvOneCircle,tvStatusOne,tvTwoCircle,tvStatusTwo,
            tvThreeCircle,tvStatusThree,tvFourCircle,tvStatusFour;

    private TextView[] circleViews,statusViews;

    private int[] circleResIds;

    public MaintenanceProgressView(Context context) {
        this(context,null);
    }

    public MaintenanceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public MaintenanceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_maintenance_progress, this);
        tvOneCircle = findViewById(R.id.tv_one_circle);
        tvStatusOne = findViewById(R.id.tv_step_one);
        tvTwoCircle = findViewById(R.id.tv_two_circle);
        tvStatusTwo = findViewById(R.id.tv_step_two);
        tvThreeCircle = findViewById(R.id.tv_three_circle);
        tvStatusThree = findViewById(R.id.tv_step_three);
        tvFourCircle = findViewById(R.id.tv_four_circle);
        tvStatusFour = findViewById(R.id.tv_status_four);

        circleViews = new TextView[]{tvOneCircle,tvTwoCircle,tvThreeCircle,tvFourCircle};
        statusViews = new TextView[]{tvStatusOne,tvStatusTwo,tvStatusThree,tvStatusFour};

        // Holds one background per step index. Entries 0 to 2 serve passed steps. Entry 3 is set
        // only when the last step is reached, and the current-step branch then sets the same
        // stroked shape again.
        circleResIds = new int[]{R.drawable.ic_circle_tick1,R.drawable.ic_circle_tick2,R.drawable.ic_circle_tick3,R.drawable.shape_oval_blue_stroke};//圆圈背景
    }

    /**
     * 初始化进度
     * @param status 进度状态码(20401002、20401003、20401004 依次对应第2、3、4步,其余为第1步)
     */
    public void initProgress(int status){
        // A code that matches no case keeps index 0, so only the first step is marked.
        int mIndex = 0;
        switch (status){
            case MineConstants.MAINTENANCE_ORDER_STATUS_NO_MAINTAIN:
                mIndex = 0;
                break;
            case MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING:
                mIndex = 1;
                break;
            case MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN:
                mIndex = 2;
                break;
            case MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED:
                mIndex = 3;
                break;
        }
        // For example, the waiting-return code gives index 2. Steps 1 and 2 get tick backgrounds,
        // step 3 shows "3" on a stroked circle, and step 4 keeps its layout styling.
        for (int i = 0; i <= mIndex; i++) {
            circleViews[i].setBackgroundResource(circleResIds[i]);
            // The text is cleared so that passed circles show only their tick drawable.
            circleViews[i].setText("");
            circleViews[i].setTextColor(getResources().getColor(R.color.common_text_color_blue));
            statusViews[i].setTextColor(getResources().getColor(R.color.common_text_color_blue));
            // The reached step replaces the tick background and empty text set above with its
            // one-based number and a stroked circle.
            if(mIndex == i){
                circleViews[i].setText((i+1)+"");
                circleViews[i].setBackgroundResource(R.drawable.shape_oval_blue_stroke);//圆圈背景
                statusViews[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
            }
        }
    }



}
