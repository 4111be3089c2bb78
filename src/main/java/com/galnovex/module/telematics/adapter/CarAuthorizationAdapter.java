/*
 * Lists authorization grant records in a BaseAdapter, inflating a new row on every getView call.
 * Each row shows the creation time from epoch milliseconds, the begin and end times reformatted
 * from compact digit strings, the user name and phone, and a status ring, label and button chosen
 * by isCancel. An empty end time marks a permanent grant. Button clicks report the record's cancel
 * flag and target user id through FlowCallback.
 */
package com.galnovex.module.telematics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.customer.RingView;
import com.galnovex.module.telematics.response.AuthorRecorderReponse.GrantRoleVOsBean;
import com.galnovex.module.telematics.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class CarAuthorizationAdapter extends BaseAdapter {
	private List<GrantRoleVOsBean> jsonList;
	private LayoutInflater inflater;
	FlowCallback mCallback;


	public CarAuthorizationAdapter(Context context, List<GrantRoleVOsBean> jsonList,
								   FlowCallback allotCallback) {
		this.jsonList = jsonList;
		inflater = LayoutInflater.from(context);
		mCallback = allotCallback;
	}


	public int getCount() {
		// A null list gives an empty list view instead of an exception.
		return jsonList == null ? 0 : jsonList.size();
	}

	public Object getItem(int position) {
		return jsonList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.list_item_car_acthor, null);
		TextView creatTv = convertView.findViewById(R.id.tv_creat_time);
		// The creation time goes through Long.valueOf as epoch milliseconds and is formatted in
		// the device's default time zone.
		creatTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				Long.valueOf(jsonList.get(position).getCreateTime())));
		String beginTime = jsonList.get(position).getBeginTime();
		// Takes character positions 0–3, 4–5, 6–7, 8–9 and 10–11: "123456789012" becomes
		// "1234-56-78  90:12". A string shorter than 12 characters throws
		// StringIndexOutOfBoundsException.
		String time = beginTime.substring(0, 4) + "-" + beginTime.substring(4, 6) + "-" + beginTime.substring(6, 8) + "  " + beginTime.substring(8, 10) + ":" + beginTime.substring(10, 12);
		TextView startTv = convertView.findViewById(R.id.tv_start_time);
		startTv.setText(time);

		TextView typeTv = convertView.findViewById(R.id.tv_type_name);
		TextView endTv = convertView.findViewById(R.id.tv_end_time);
		// An empty end time means a permanent grant with "无" as the end; otherwise the grant is
		// temporary and its end time is reformatted.
		if (TextUtil.isEmpty(jsonList.get(position).getEndTime())) {
			typeTv.setText("永久授权");
			endTv.setText("无");
		} else {
			typeTv.setText("临时授权");
			String endTimeDate = jsonList.get(position).getEndTime();
			// The same 12-character slicing as the begin time.
			String endTimeStr = endTimeDate.substring(0, 4) + "-" + endTimeDate.substring(4, 6) + "-" + endTimeDate.substring(6, 8) + "  " + endTimeDate.substring(8, 10) + ":" + endTimeDate.substring(10, 12);
			endTv.setText(endTimeStr);

		}
		Button button = convertView.findViewById(R.id.item_bt_author);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click reports the current cancel flag and the target user, so the callback
				// can tell an active grant from a revoked one.
				mCallback.click(jsonList.get(position).isCancel(), jsonList.get(position).getToUserId());
			}
		});

		TextView nameTv = convertView.findViewById(R.id.tv_name);
		nameTv.setText(jsonList.get(position).getUserName());
		TextView phoneTv = convertView.findViewById(R.id.tv_phone);
		phoneTv.setText(jsonList.get(position).getPhone());
		TextView tvStstu = convertView.findViewById(R.id.tv_state);

		// The same view id as the button above, so the label and background set here apply to the
		// clickable button.
		Button btnStstu = convertView.findViewById(R.id.item_bt_author);
		RingView statueView = convertView.findViewById(R.id.rv_statue);
		// A cancelled grant shows a grey ring, "已失效" and the grey "已收回" button; an active one
		// shows green, "已授权" and "收回".
		if (jsonList.get(position).isCancel()) {
			statueView.setBorderColor(R.color.text_hint);
			tvStstu.setText("已失效");
			btnStstu.setText("已收回");
			btnStstu.setBackgroundResource(R.drawable.btn_author_gary_bg);
		} else {
			statueView.setBorderColor(R.color.color_green);
			tvStstu.setText("已授权");
			btnStstu.setText("收回");
			btnStstu.setBackgroundResource(R.drawable.btn_author_bg);

		}


		return convertView;
	}

	/**
	 * The boolean is the record's isCancel value and the string its getToUserId.
	 */
	public interface FlowCallback {
		public void click(boolean useauthorUserStatus, String toUserId);
	}
}
