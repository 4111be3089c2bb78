/*
 * Binds maintenance appointment rows and wires their right-hand button. convert first stores the
 * row's text views in fields, then fills in type, plate, dealer, time and pick-up mode. It derives
 * the right button's text from the arrival mode and pick-up type, then styles labels, icons and
 * buttons by status, with setTextColor reading the stored fields. Tapping the right button opens
 * the edit screen for result when its text is the modify string, and otherwise opens the pick-up
 * order list.
 */
package com.galnovex.module.service.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.MaintenanceAppointType;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.ui.MaintainAppointmentListActivity;
import com.galnovex.module.service.ui.MaintenanceAppointmentActivity;
import com.galnovex.module.service.ui.pickup.PickupCarOrderListActivity;

import java.util.List;

public class MaintainAppointmentAdapter extends MyBaseQuickAdapter<MaintenanceAppointmentBean, BaseViewHolder> {
    /**
     * These fields hold the views of the row being bound. convert reassigns them on every bind and
     * setTextColor reads them, so setTextColor is only valid after those assignments within the
     * same convert call.
     */
    private TextView tvType;
    private TextView tvPickType;
    private TextView tvTime, tvCarInfo, tvStore;

    public MaintainAppointmentAdapter(int layoutResId, @Nullable List<MaintenanceAppointmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaintenanceAppointmentBean item) {
        tvType = helper.getView(R.id.tv_maintenance_type);
        tvPickType = helper.getView(R.id.tv_pick_type);
        final TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvLeft = helper.getView(R.id.tv_left);
        final TextView tvRight = helper.getView(R.id.tv_right);
        tvCarInfo = helper.getView(R.id.tv_car_info);
        tvTime = helper.getView(R.id.tv_time);
        tvStore = helper.getView(R.id.tv_store);

        ImageView ivStatus = helper.getView(R.id.iv_status);
        LinearLayout llBtn = helper.getView(R.id.ll_btn);
        //右侧btn显示情况
        String rightBtnText = "";

        tvType.setText(MaintenanceAppointType.getName(item.getType()));
        tvCarInfo.setText(item.getLicenseNo());
        tvStore.setText(getContext().getString(R.string.dealer_prefix) + item.getDealerName());
        // Self arrival shows the booked time and offers a return-car order button only for
        // RETURN_CAR_ONLY, so plain self arrival leaves rightBtnText empty. Pick-up mode shows the
        // pick time and always sets a button text, for either collect-and-return or plain pick-up.
        if (ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF == item.getMode()) {
            //到店
            tvTime.setText(getContext().getString(R.string.appointment_time_arrive_self_prefix) + item.getBookingTimCombine());
            if (ServiceConstants.RETURN_CAR_ONLY == item.getPickUpType()) {
                tvPickType.setText(R.string.arrive_by_self_return_car);
                rightBtnText = getContext().getString(R.string.return_car_order);

            } else {
                tvPickType.setText(R.string.arrival_by_oneself);
            }
        } else {
            //上门
            tvTime.setText(getContext().getString(R.string.appointment_time_pickup_prefix) + DateFormatUtils.longToStr(item.getPickTime(), "yyyy-MM-dd HH:mm"));
            if (ServiceConstants.COLLECT_RETURN_CAR == item.getPickUpType()) {
                tvPickType.setText(R.string.collect_return_car);
                rightBtnText = getContext().getString(R.string.collect_return_car_order);

            }else{
                tvPickType.setText(R.string.collect_car);
                rightBtnText = getContext().getString(R.string.pick_up_order);
            }

        }
        // For example, self arrival with any other pick-up type gives an empty rightBtnText. A
        // confirmed row then hides the whole button row, and a completed row hides the right
        // button.
        switch (item.getStatus()) {
            // Pending rows show cancel on the left and a grey modify button on the right, whatever
            // the arrival mode.
            case ServiceConstants.APPOINTMENT_STATUS_COMMITED://待确认
                setTextColor(ServiceConstants.APPOINTMENT_STATUS_COMMITED);
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                llBtn.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.status_wait_confirm);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(R.string.btn_text_cancel);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.modify);
                tvRight.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
                tvRight.setBackgroundResource(R.drawable.shape_rect_grey_stroke_big_corner);
                break;
            case ServiceConstants.APPOINTMENT_STATUS_CONFIRMED://已确认
                setTextColor(ServiceConstants.APPOINTMENT_STATUS_CONFIRMED);
                // Confirmed rows drop the left button; the right one, when a text exists, is blue
                // with a blue outline.
                tvLeft.setVisibility(View.GONE);
                ivStatus.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.status_confirmed);

                //收车单、取车单
                if (!TextUtils.isEmpty(rightBtnText)) {
                    llBtn.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(rightBtnText);
                    tvRight.setTextColor(getContext().getResources().getColor(R.color.common_text_color_blue));
                    tvRight.setBackgroundResource(R.drawable.shape_rect_blue_stroke);
                }else{
                    llBtn.setVisibility(View.GONE);
                }
                break;
            // Completed rows replace the label with a completion icon and show the right button in
            // grey when a text exists.
            case ServiceConstants.APPOINTMENT_STATUS_COMPLETED://已完成
                tvStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_complete);
                setTextColor(ServiceConstants.APPOINTMENT_STATUS_COMPLETED);
                tvLeft.setVisibility(View.GONE);
                tvLeft.setText(R.string.delete);

                //收车单、取车单
                if (!TextUtils.isEmpty(rightBtnText)) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(rightBtnText);
                    tvRight.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
                    tvRight.setBackgroundResource(R.drawable.shape_rect_grey_stroke_big_corner);
                }else{
                    tvRight.setVisibility(View.GONE);
                }
                break;
            case ServiceConstants.APPOINTMENT_STATUS_CANCELED://已取消
                tvStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                // A canceled row whose background status equals APPOINTMENT_STATUS_OVERDUE gets
                // the overdue icon instead of the canceled one. Only the delete button remains,
                // and the right button is hidden.
                ivStatus.setImageResource(item.getBackgroudStatus() == ServiceConstants.APPOINTMENT_STATUS_OVERDUE ? R.drawable.ic_overdue : R.drawable.ic_cancel);
                setTextColor(ServiceConstants.APPOINTMENT_STATUS_CANCELED);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(R.string.delete);
                tvRight.setVisibility(View.GONE);
                break;
        }
        // The listener is set on every bind and captures this row's item, so a reused holder acts
        // on the appointment it currently shows.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is chosen by comparing the button text with the modify string. A
                // match starts MaintenanceAppointmentActivity for result with the business id and
                // an is_modify_appointment flag of 10041001, which requires the context to be a
                // MaintainAppointmentListActivity. Any other text opens the pick-up order list.
                if (tvRight.getText().equals(getContext().getString(R.string.modify))) {
                    ((MaintainAppointmentListActivity) getContext()).startActivityForResult(new Intent(getContext(), MaintenanceAppointmentActivity.class)
                            .putExtra("business_id", item.getBoId())
                            .putExtra("is_modify_appointment", 10041001), MaintainAppointmentListActivity.REQUEST_CODE_MODIFY_ORDER);


                }else{
                    getContext().startActivity(new Intent(getContext(), PickupCarOrderListActivity.class));
                }
            }
        });
    }

    /**
     * Completed and canceled grey all five stored lines. Any other status uses black for the type
     * and pick-up type and light black for plate, time and dealer.
     */
    private void setTextColor(int status) {
        int greyColor = getContext().getResources().getColor(R.color.common_text_color_grey);
        int blackColor = getContext().getResources().getColor(R.color.common_text_color_black);
        int lightBlackColor = getContext().getResources().getColor(R.color.common_text_color_light_black);


        if (ServiceConstants.APPOINTMENT_STATUS_COMPLETED == status || ServiceConstants.APPOINTMENT_STATUS_CANCELED == status) {
            tvType.setTextColor(greyColor);
            tvPickType.setTextColor(greyColor);
            tvCarInfo.setTextColor(greyColor);
            tvTime.setTextColor(greyColor);
            tvStore.setTextColor(greyColor);
        } else {
            tvType.setTextColor(blackColor);
            tvPickType.setTextColor(blackColor);
            tvCarInfo.setTextColor(lightBlackColor);
            tvTime.setTextColor(lightBlackColor);
            tvStore.setTextColor(lightBlackColor);
        }
    }


}
