/*
 * Lets the user choose a date in a CustomCalendarView and a time slot from a four-column grid.
 * Both are returned under "param_calendar_date" as the calendar's date string, a space and the
 * slot. initParam parses the incoming value into mSelectDateData and selectHour and reads the slot
 * list and title, which initView and initRecyclerTime then use. selectHour is the single selection
 * state shared by the preselection loop, the grid click listener and the OK button.
 */
package com.galnovex.business.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galnovex.business.R;
import com.galnovex.business.adapter.AppointmentTimeAdapter;
import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.view.CustomCalendarView;
import com.galnovex.common.widget.calendar.base.DateData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 选择预约时间日历页
 */
public class CalendarActivity extends BaseActivity {
	private static final String TAG = CalendarActivity.class.getSimpleName();

	private CustomCalendarView calendarView;
	private List<String> hourList;
	private RecyclerView recyclerTime;
	private Button btnOk;
	private String selectHour;
	private String title;

	@Override
	public void initParam(Bundle bundle) {
		// The value is split on the first space, and its date part is split on hyphens into year,
		// month and day for DateData. The part after the space becomes selectHour.
		String date = bundle.getString("param_calendar_date");   //yyyy-MM-dd HH
		if (!TextUtils.isEmpty(date)) {
			String[] strings = date.split(" ");
			String[] dateGroup = strings[0].split("-");
			mSelectDateData = new DateData(NumberUtils.parseInt(dateGroup[0]), NumberUtils.parseInt(dateGroup[1]), NumberUtils.parseInt(dateGroup[2]));
			selectHour = strings[1];
		}
		hourList = (List<String>) bundle.getSerializable("param_appointment_times_list");
		title = bundle.getString("param_calendar_title");
	}

	private DateData mSelectDateData;

	@Override
	public int bindLayout() {
		return R.layout.activity_calendar;
	}

	@Override
	public void initView(View view) {
		calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
		recyclerTime = (RecyclerView) findViewById(R.id.recycler_time);
		btnOk = (Button) findViewById(R.id.btn_ok);
		initTitleBar(title);
		// A date is marked only when one was passed in; otherwise the calendar shows no preset
		// mark.
		if (mSelectDateData != null){
			calendarView.getExpCalendarView().markDate(mSelectDateData);
		}
		initRecyclerTime();
	}

	private void initRecyclerTime() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		recyclerTime.setLayoutManager(gridLayoutManager);
		ArrayList<AppointmentTimeBean> timeList = new ArrayList<>();
		if (hourList != null) {
			for (int i = 0; i < hourList.size(); i++) {
				AppointmentTimeBean timeBean = new AppointmentTimeBean();
				timeBean.setStartTime(hourList.get(i));
				// With no incoming hour, only index 0 is checked and selectHour takes that slot.
				// Otherwise the slot equal to selectHour is checked. For example, slots
				// ["09","10"] with incoming "10" check index 1. If no slot matches, none is
				// highlighted, but selectHour keeps the incoming value.
				if (TextUtils.isEmpty(selectHour)) {
					timeBean.setChecked(i == 0);
					selectHour = hourList.get(0);
				} else {
					timeBean.setChecked(hourList.get(i).equals(selectHour));
				}
				timeList.add(timeBean);
			}
		}
		AppointmentTimeAdapter timeAdapter = new AppointmentTimeAdapter(R.layout.item_grid_appointment_time, timeList);
		recyclerTime.setAdapter(timeAdapter);
		timeAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Every bean's flag is rewritten so that only the clicked one stays checked. The
				// full refresh then re-runs convert for the visible cells.
				List<AppointmentTimeBean> dataList = adapter.getData();
				selectHour = dataList.get(position).getStartTime();
				for (int i = 0; i < dataList.size(); i++) {
					dataList.get(i).setChecked(i == position);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initListener() {
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Takes element 0 of getSelectedDate, so the calendar needs a selected date by
				// this point. selectHour is still null if no slot list and no hour were supplied.
				intent.putExtra("param_calendar_date", calendarView.getSelectedDate().get(0).getYearMonthDayStr() + " " + selectHour);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onViewClick(View v) {

	}

	@Override
	protected IBasePresenter getPresenter() {
		return null;
	}

	@Override
	public void initData() {
	}

	@Override
	public void doNetWork() {
	}
}
