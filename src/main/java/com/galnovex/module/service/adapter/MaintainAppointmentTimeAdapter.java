/*
 * Binds one appointment time slot per row, showing its start time and remaining count, and styles
 * the row as full, selected or selectable. The full state depends only on the count and overrides
 * the checked flag, so a full slot looks the same whether or not it is checked.
 */
package com.galnovex.module.service.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.service.R;

import java.util.List;

/**
 * 保养服务预约时间
 */
public class MaintainAppointmentTimeAdapter extends MyBaseQuickAdapter<AppointmentTimeBean, BaseViewHolder> {
    public MaintainAppointmentTimeAdapter(int layoutResId, List<AppointmentTimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentTimeBean item) {
        helper.setText(R.id.tv_appointment_time, item.getStartTime());
        LinearLayout llItem = helper.getView(R.id.item_station);
        TextView tvAppointmentCount = helper.getView(R.id.tv_station_count);
        TextView tvAppointmentTime = helper.getView(R.id.tv_appointment_time);
        //当前余位为0，则显示不可选择
        int textColor, backgroundRes;

        // A count of exactly zero is the only full case: the row shows "已满" with grey text on a
        // light blue background.
        if (item.getCount() == 0) {
            tvAppointmentCount.setText("已满");
            textColor = getContext().getResources().getColor(R.color.common_text_color_grey);
            backgroundRes = R.drawable.shape_rect_solid_light_blue;
        } else {
            // Otherwise the remaining count is shown, so a count of 3 gives "尚余3个". A checked slot
            // gets blue text and a blue stroke; an unchecked slot gets black text and a black
            // stroke.
            tvAppointmentCount.setText("尚余" + item.getCount() + "个");
            textColor = item.isChecked() ? getContext().getResources().getColor(R.color.common_text_color_blue) : getContext().getResources().getColor(R.color.common_text_color_black);
            backgroundRes = item.isChecked() ? R.drawable.shape_rect_blue_stroke_middle_corner : R.drawable.shape_rect_black_stroke;
        }

        // Both text views share one colour. All three properties are set on every bind, so a
        // recycled row never keeps the previous slot's style.
        tvAppointmentCount.setTextColor(textColor);
        tvAppointmentTime.setTextColor(textColor);
        llItem.setBackgroundResource(backgroundRes);
    }
}
