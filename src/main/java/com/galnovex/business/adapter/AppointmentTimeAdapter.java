/*
 * Binds each AppointmentTimeBean to a grid cell that shows its start time, and styles the cell by
 * the bean's checked flag. The owning screen moves the highlight by changing those flags and
 * refreshing the adapter.
 */
package com.galnovex.business.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.R;
import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;

import java.util.List;

/**
 * @Des 选择预约时间适配器
 */
public class AppointmentTimeAdapter extends MyBaseQuickAdapter<AppointmentTimeBean, BaseViewHolder> {
	
	
	public AppointmentTimeAdapter(int layoutResId, List<AppointmentTimeBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, AppointmentTimeBean item) {
		helper.setText(R.id.tv_appointment_time, item.getStartTime());
		TextView textView = helper.getView(R.id.tv_appointment_time);
		// Colour and background are set in both cases on every bind because recycled cells keep
		// the previous item's styling. A checked slot gets blue text and a blue border; an
		// unchecked one gets black text and a black border.
		textView.setTextColor(item.isChecked() ? getContext().getResources().getColor(R.color.common_color_blue) : getContext().getResources().getColor(R.color.common_color_black));
		textView.setBackgroundResource(item.isChecked() ? R.drawable.shape_rect_blue_stroke_middle_corner : R.drawable.shape_rect_black_stroke);
	}
}
