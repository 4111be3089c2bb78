/*
 * Draws a three-step timeline for one test-drive appointment plus a detail card for the selected
 * step. The host activity calls initData(bean, true) to style each reached step, label it with its
 * status name and time, and select the last one; tapping a reached circle sets selectProcessPos
 * and calls initData with false so that choice is kept. initDetail fills the card from both the
 * appointment bean and the selected follow-up entry, choosing which time to show from that entry's
 * status. Between calls the fragment keeps the bean, its follow list and the selected position.
 */
package com.galnovex.module.service.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;
import com.galnovex.module.service.constant.ServiceConstants;

import java.util.List;

/**
 * description：预约流程碎片
 */
public class DriveAppointmentProcessFragment extends BaseFragment {
    private View processLineRight;
    private TextView tvLeftCircle;
    private TextView tvMiddleCircle;
    private TextView tvRightCircle;

    private TextView tvLeftTime;
    private TextView tvMiddleTime;
    private TextView tvRightTime;

    private LinearLayout llDetail;
    private TextView tvDetailTime;
    private TextView tvModelName;
    private TextView tvDriveType;
    private TextView tvAddress;
    private TextView tvCounselor;

    /**
     * Entries map by index to the circles: 0 to left, 1 to middle, 2 to right.
     */
    private List<DriveAppointmentDetialBean.FollowListBean> followList;
    private DriveAppointmentDetialBean detialBean;
    /**
     * Index into the circle arrays and followList; starts at 0 and is set by a circle tap or by
     * needSelectLast.
     */
    private int selectProcessPos;//选中的流程步骤

    @Override
    public int bindLayout() {
        return R.layout.fragment_drive_appointment_process;
    }

    @Override
    public void initView(View view) {
        tvLeftCircle = (TextView) view.findViewById(R.id.tv_left_circle);
        tvMiddleCircle = (TextView) view.findViewById(R.id.tv_middle_circle);
        tvRightCircle = (TextView) view.findViewById(R.id.tv_right_circle);

        tvLeftTime = (TextView) view.findViewById(R.id.tv_left_time);
        tvMiddleTime = (TextView) view.findViewById(R.id.tv_middle_time);
        tvRightTime = (TextView) view.findViewById(R.id.tv_right_time);

        llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);

        tvDetailTime = (TextView) view.findViewById(R.id.tv_detail_time);
        tvModelName = (TextView) view.findViewById(R.id.tv_model_name);
        tvDriveType = (TextView) view.findViewById(R.id.tv_drive_type);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvCounselor = (TextView) view.findViewById(R.id.tv_counselor);
        processLineRight = (View) view.findViewById(R.id.line_right);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // No presenter; the data is pushed in by the host through initData.
        return null;
    }

    /**
     * initData enables the circles of reached steps, and a tap on one re-renders the timeline with
     * that step selected.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_circle) {
            selectProcessPos = 0;
            initData(detialBean, false);
        } else if (id == R.id.tv_middle_circle) {
            selectProcessPos = 1;
            initData(detialBean, false);
            // Repeats the rule from initData: when the middle step is a cancellation the address
            // line stays hidden.
            if (followList != null && followList.size() > 1
                    && followList.get(1).getAppointmentStatus() == ServiceConstants.APPOINTMENT_STATUS_CANCELED) {
                //第二步为已取消时不显示试驾地址
                tvAddress.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_right_circle) {
            selectProcessPos = 2;
            initData(detialBean, false);
        }
    }

    private void initDetail(int position) {
        // Selecting a step that has no follow-up entry leaves the card as it was.
        if (followList == null || followList.size() <= position) {
            return;
        }

        // The card's background drawable differs for the left, middle and right step.
        switch (position) {
            case 0:
                llDetail.setBackgroundResource(R.drawable.ic_rect_top_left_triangle);
                break;
            case 1:
                llDetail.setBackgroundResource(R.drawable.ic_rect_top_triangle);
                break;
            case 2:
                llDetail.setBackgroundResource(R.drawable.ic_rect_top_right_triangle);
                break;

        }
        // Padding is set again after the background change, because a background drawable with its
        // own padding can replace the view's padding.
        llDetail.setPadding(UIUtils.dp2px(mContext, 32), UIUtils.dp2px(mContext, 30),
                UIUtils.dp2px(mContext, 32), UIUtils.dp2px(mContext, 20));

        tvModelName.setText(getString(R.string.test_car_model_prefix) + detialBean.getCarModelName());
        String type = detialBean.getDriveType() == ServiceConstants.TYPE_TEST_DRIVE_STORE ?
                getString(R.string.test_drive_type_store) : getString(R.string.test_drive_type_home);
        tvDriveType.setText(getString(R.string.test_drive_type_prefix) + type);
        // The address shows only for home test drives; callers hide it again afterwards for a
        // two-step canceled flow.
        tvAddress.setVisibility(detialBean.getDriveType() == ServiceConstants.TYPE_TEST_DRIVE_HOME ? View.VISIBLE : View.GONE);
        tvAddress.setText(getString(R.string.test_drive_address_prefix) + detialBean.getDriveAddress());

        DriveAppointmentDetialBean.FollowListBean followBean = followList.get(position);
        long time;
        String timePrefix;
        // Completed and canceled entries show when the operation happened; every other status
        // shows the booked appointment time, e.g. a canceled entry prints the cancel prefix plus
        // its operate time as "yyyy-MM-dd HH:mm".
        switch (followBean.getAppointmentStatus()) {
            case ServiceConstants.APPOINTMENT_STATUS_COMPLETED://已完成
                time = followBean.getOperateTime();
                timePrefix = getString(R.string.completion_time_prefix);
                break;

            case ServiceConstants.APPOINTMENT_STATUS_CANCELED://已取消
                time = followBean.getOperateTime();
                timePrefix = getString(R.string.cancel_time_prefix);
                break;

            default://其他
                time = followBean.getAppointmentTime();
                timePrefix = getString(R.string.test_drive_time_prefix);
                break;
        }
        tvDetailTime.setText(timePrefix + DateFormatUtils.longToStr(time,
                "yyyy-MM-dd HH:mm"));
        tvCounselor.setText(getString(R.string.counselor_prefix) + followBean.getCounselorName());
    }

    @Override
    public void initListener() {
        tvLeftCircle.setOnClickListener(this);
        tvMiddleCircle.setOnClickListener(this);
        tvRightCircle.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    /**
     * 初始化数据 needSelectLast：外部调用流程定位到最后一个节点
     */
    public void initData(DriveAppointmentDetialBean detialBean, boolean needSelectLast) {
        this.detialBean = detialBean;
        followList = detialBean.getFollowList();
        // Array order left, middle, right matches the values of selectProcessPos.
        TextView[] circleViews = {tvLeftCircle, tvMiddleCircle, tvRightCircle};
        TextView[] timeViews = {tvLeftTime, tvMiddleTime, tvRightTime};
        //初始化流程数据及颜色(大小为预约跟进单数据大小)
        for (int i = 0; i < followList.size(); i++) {
            // Each reached step is drawn as done first; the selected one is restyled after the
            // loop, and circles beyond the list keep their earlier look.
            initProcessDoneUi(circleViews[i]);
            circleViews[i].setText(followList.get(i).getStatusName());
            timeViews[i].setText(DateFormatUtils.longToStr(followList.get(i).getOperateTime(),
                    "MM-dd HH:mm"));

            // A flow of exactly two steps ending in cancellation has no third step, so the right
            // circle and its connecting line are hidden.
            if (i == followList.size() - 1 && followList.size() == 2
                    && followList.get(i).getAppointmentStatus() == ServiceConstants.APPOINTMENT_STATUS_CANCELED) {
                //已取消状态下，若走了两步流程，不显示试驾地址
                tvAddress.setVisibility(View.GONE);
                processLineRight.setVisibility(View.INVISIBLE);
                tvRightCircle.setVisibility(View.INVISIBLE);
            }
        }
        // With needSelectLast false the position from the last tap is kept; with true and three
        // entries it becomes 2.
        if (needSelectLast) {
            selectProcessPos = followList.size() - 1;
        }
        // Because the loop reset every reached circle to the done style, only the newly selected
        // circle carries the solid highlight.
        initProcessSelectedUi(circleViews[selectProcessPos]);
        initDetail(selectProcessPos);//初始化流程详情
        // Hides the address again after initDetail, which set its visibility from the drive type
        // alone.
        if (selectProcessPos == 1 && followList.size() == 2
                && followList.get(1).getAppointmentStatus() == ServiceConstants.APPOINTMENT_STATUS_CANCELED) {
            //已取消状态下，若走了两步流程，不显示试驾地址
            tvAddress.setVisibility(View.GONE);
        }
        // Only circles of reached steps are enabled, so taps on steps without data do not reach
        // onViewClick.
        for (int i = 0; i < followList.size(); i++) {
            //在启用后的流程中全部节点可点击
            circleViews[i].setEnabled(true);
        }
    }

    private void initProcessSelectedUi(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_oval_blue_solid);
        textView.setTextColor(getResources().getColor(R.color.common_color_white));
    }

    private void initProcessUnProceedUi(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_oval_grey_hollow);
        textView.setTextColor(getResources().getColor(R.color.common_text_color_light_black));
    }

    private void initProcessDoneUi(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_oval_blue_hollow);
        textView.setTextColor(getResources().getColor(R.color.common_color_blue));
    }

}
