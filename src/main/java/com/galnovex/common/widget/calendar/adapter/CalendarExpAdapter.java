/*
 * Builds a cell view for each day in the same way as the plain calendar adapter, with two
 * differences. Unmarked days can also show season text when CellConfig.isShowSeasonText is set.
 * Selection uses inclusive minDate and maxDate bounds and also excludes any date listed in
 * CellConfig.disableDate. The adapter subscribes to MarkedDates once in the constructor, is never
 * removed here, and refreshes the whole grid on each change.
 */
package com.galnovex.common.widget.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DateData;
import com.galnovex.common.widget.calendar.base.DayData;
import com.galnovex.common.widget.calendar.base.MarkStyle;
import com.galnovex.common.widget.calendar.base.MarkedDates;
import com.galnovex.common.widget.calendar.listener.OnDateClickListener;
import com.galnovex.common.widget.calendar.widget.BaseCellView;
import com.galnovex.common.widget.calendar.widget.BaseMarkView;
import com.galnovex.common.widget.calendar.widget.DefaultCellView;
import com.galnovex.common.widget.calendar.widget.DefaultMarkView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 返回每格日期视图的适配器
 */
@SuppressWarnings("rawtypes")
public class CalendarExpAdapter extends ArrayAdapter implements Observer {

	/**
	 * The DayData list behind getCount and getView, held by reference; super is given no items.
	 */
	private ArrayList data;
	/**
	 * 用户自定义普通单元格日期视图
	 */
	private int cellView = -1;
	/**
	 * 用户自定义标记单元格日期视图
	 */
	private int markView = -1;

	public CalendarExpAdapter(Context context, int resource, ArrayList objects) {
		super(context, resource);
		this.data = objects;
		MarkedDates.getInstance().addObserver(this);
	}

	/**
	 * 设置用户自定义视图的资源id
	 *
	 * @param cellRes
	 *            普通单元格日期资源id
	 * @param markRes
	 *            标记单元格日期资源id
	 * @return 当前适配器，可链式调用
	 */
	public CalendarExpAdapter setCellViews(int cellRes, int markRes) {
		// A value of zero or less makes getView fall back to the default view classes.
		this.cellView = cellRes;
		this.markView = markRes;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BaseCellView cellView = null;
		// convertView is ignored, so every call creates a fresh cell view.
		DayData item = (DayData) data.get(position);
		// 标记的特殊日期返回自定义标记日期视图
		MarkStyle markStyle = MarkedDates.getInstance().check(item.getDate());
		if (markStyle != null) {
			item.getDate().setMarkStyle(markStyle);

			// The root of the inflated layout must be a BaseMarkView, or the cast throws a
			// ClassCastException.
			if (markView > 0) { // 设置了自定义布局资源
				cellView = (BaseCellView) View.inflate(getContext(),
						markView, null);
				((BaseMarkView) cellView).setDisplayText(item);
			} else {
				cellView = new DefaultMarkView(getContext());
				cellView.setDisplayText(item);
			}
		} else { // 未标记的日期对象，返回普通日期视图
			if (this.cellView > 0) {
				cellView = (BaseCellView) View.inflate(getContext(),
						this.cellView, null);
				cellView.setDisplayText(item);
				// Season text is added only to unmarked cells; marked cells never call
				// setTextViewSeason.
				if (CellConfig.isShowSeasonText)
					cellView.setTextViewSeason(item);

			} else {
				cellView = new DefaultCellView(getContext());
				cellView.setDisplayText(item);
				if (CellConfig.isShowSeasonText)
					cellView.setTextViewSeason(item);
			}
		}
		cellView.setDate(item.getDate());



		// 点击监听

		if (OnDateClickListener.instance != null) {


			// The shared static listener is attached to every cell, and the flag decides whether
			// the cell accepts the tap.
			if (canSelectedListener(item.getDate())) {

				cellView.setOnDateClickListener(OnDateClickListener.instance,true);

			} else {
				cellView.setOnDateClickListener(OnDateClickListener.instance,false);
			}


		}

		return cellView;
	}


	/**
	 * Checks in order: before minDate, then after maxDate, then listed in disableDate, with
	 * inclusive bounds. Example: with minDate the 5th, maxDate the 20th and disableDate holding
	 * the 10th, the 5th and the 20th pass, the 4th and the 21st fail on the bounds, and the 10th
	 * fails in the loop.
	 */
	private boolean canSelectedListener(DateData item) {
		//小于最小日期的不可选
		if (CellConfig.minDate != null && item.compareTo(CellConfig.minDate) < 0) {
			return false;
		}


		//大于最大日期的不可选
		if (CellConfig.maxDate != null && item.compareTo(CellConfig.maxDate) > 0) {
			return false;
		}


		//找出禁止使用的
				if (CellConfig.disableDate!= null){
					for (int i = 0; i<CellConfig.disableDate.length; i++){
							// A match depends on DateData.equals, so a listed entry must be equal
							// to the cell's date.
							if (item.equals(CellConfig.disableDate[i])){
								return false;
							}
					}
				}

				// If disableDate is null or empty, only the bounds limit selection.
				return true;
		}



	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any change in MarkedDates triggers a full refresh, which re-checks every mark and
		// selection rule.
		notifyDataSetChanged();
	}

}
