/*
 * Binds test-drive appointment rows: model name, dealer and a formatted appointment time, then
 * styles each row by appointment status. Pending and confirmed rows show a status label with dark
 * text. Completed and canceled rows swap the label for an icon and dim all three text lines, and
 * any other status shows neither the label nor the icon. Every branch sets the visibility and
 * color of each styled view, because holders are reused and would otherwise keep a previous row's
 * look.
 */
package com.galnovex.module.service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.DriveAppointmentListBean;
import com.galnovex.module.service.constant.ServiceConstants;

import java.util.List;

public class DriveAppointmentAdapter extends MyBaseQuickAdapter<DriveAppointmentListBean, BaseViewHolder> {
    public DriveAppointmentAdapter(int layoutResId, @Nullable List<DriveAppointmentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriveAppointmentListBean item) {
        // The dealer name and the appointment time each follow a string-resource prefix. The time,
        // held as a long, is formatted with the pattern yyyy-MM-dd HH:mm.
        helper.setText(R.id.tv_model_name, item.getCarModeName())
                .setText(R.id.tv_dealer, getContext().getString(R.string.dealer_prefix) + item.getDealerName())
                .setText(R.id.tv_time, getContext().getString(R.string.test_drive_time_prefix) + DateFormatUtils.longToStr(item.getAppointmentTime(), "yyyy-MM-dd HH:mm"));
        TextView tvModelName = helper.getView(R.id.tv_model_name);
        TextView tvDealer = helper.getView(R.id.tv_dealer);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        switch (item.getAppointmentStatus()) {
            // Pending and confirmed differ only in the label text. Both keep the model name black
            // and the other two lines light black.
            case ServiceConstants.APPOINTMENT_STATUS_COMMITED://待确认
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatus.setText(R.string.status_commited);

                tvModelName.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvDealer.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvTime.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                break;
            case ServiceConstants.APPOINTMENT_STATUS_CONFIRMED://已确认
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatus.setText(R.string.status_confirmed);

                tvModelName.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvDealer.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvTime.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                break;
            case ServiceConstants.APPOINTMENT_STATUS_COMPLETED://已完成
                // INVISIBLE keeps the label's space in the layout while the icon is shown in its
                // place.
                tvStatus.setVisibility(View.INVISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_complete);

                // Finished rows dim the model name to the same light black as the other lines.
                tvModelName.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvDealer.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvTime.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                break;
            case ServiceConstants.APPOINTMENT_STATUS_CANCELED://已取消
                tvStatus.setVisibility(View.INVISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_cancel);

                tvModelName.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvDealer.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvTime.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                break;
            // Unknown statuses blank the label without removing its space and hide the icon, using
            // the same colors as an active row.
            default:
                tvStatus.setVisibility(View.INVISIBLE);
                ivStatus.setVisibility(View.GONE);

                tvModelName.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvDealer.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                tvTime.setTextColor(getContext().getResources().getColor(R.color.common_text_color_light_black));
                break;
        }
    }
}
