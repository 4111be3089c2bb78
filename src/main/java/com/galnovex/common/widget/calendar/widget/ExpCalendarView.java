/*
 * Pages through a calendar one week at a time on a ViewPager. Page position p shows the seven days
 * starting at CellConfig.weekAnchorPointDate plus (p − CellConfig.middlePosition) × 7 days, and
 * every position-to-date conversion (firstDateOf, positionOf, travelToMonth) goes through that
 * anchor, which the constructor sets and the week header also reads. Settings are written into
 * shared CellConfig and MarkedDates state, and refresh() makes MarkedDates notify each page's
 * CalendarExpAdapter to redraw. Page changes feed a bound title TextView and the month-scroll
 * listener, while limitPosition bounds paging backwards.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.common.R;
import com.galnovex.common.widget.calendar.adapter.CalendarExpAdapter;
import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DateData;
import com.galnovex.common.widget.calendar.base.DayData;
import com.galnovex.common.widget.calendar.base.MarkStyle;
import com.galnovex.common.widget.calendar.base.MarkedDates;
import com.galnovex.common.widget.calendar.listener.OnDateClickListener;
import com.galnovex.common.widget.calendar.listener.OnMonthScrollListener;

import java.util.ArrayList;
import java.util.Observer;

/**
 * 按周分页的日历：每页 7 天，中间页（CellConfig.middlePosition）从锚点日（今天）开始，
 * 左右翻页各移动一周；可按月跳转，不能翻到限制日期所在页之前。
 */
public class ExpCalendarView extends ViewPager {
    private OnMonthScrollListener onMonthScrollListener;
    private OnDateClickListener onDateClickListener;
    /**
     * Optional title view; once bound, onPageChanged writes the year and month of the current
     * page's first day into it.
     */
    private TextView tvUpdate;
    /**
     * 可显示的第一页，-1 为不限制
     */
    private int limitPosition = -1;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 锚点取今天，与星期栏按今天的星期排列一致
        CellConfig.weekAnchorPointDate = DateData.today();
        setAdapter(new WeekPagerAdapter());
        // Starts on the middle page, whose first day is the anchor, without animation.
        setCurrentItem(CellConfig.middlePosition, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the swipe fraction in [0, 1), passed through unchanged.
                if (onMonthScrollListener != null) onMonthScrollListener.onMonthScroll(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe before the limit page snaps back to it; onPageChanged is skipped here
                // because selecting limitPosition fires this callback again. While limitPosition
                // is −1, no position is below it.
                if (position < limitPosition) {
                    setCurrentItem(limitPosition);
                    return;
                }
                onPageChanged(position);
            }
        });
    }

    /**
     * 高度不固定时取页面的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only for non-exact heights such as wrap_content: the first super pass lets ViewPager
        // populate its page children, each is then measured with unbounded height, and the tallest
        // one becomes an EXACTLY height for the final pass.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts this view's listener back into the shared static slot, so a calendar reattached
        // after another one replaced it gets its clicks back.
        if (onDateClickListener != null) OnDateClickListener.instance = onDateClickListener;
    }

    /**
     * 离开窗口时页面适配器不再观察 MarkedDates
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared slot only if it still holds this view's listener, leaving another
        // calendar's listener in place.
        if (OnDateClickListener.instance == onDateClickListener) OnDateClickListener.instance = null;
        for (int i = 0; i < getChildCount(); i++) {
            // Each page's tag is the CalendarExpAdapter set in instantiateItem; removing it from
            // MarkedDates' observers stops notifications to pages of a detached view.
            MarkedDates.getInstance().deleteObserver((Observer) getChildAt(i).getTag());
        }
    }

    private DateData firstDateOf(int position) {
        // Example: with middlePosition M, position M + 2 starts 14 days after the anchor and M − 1
        // starts 7 days before it.
        return CellConfig.weekAnchorPointDate.addDays((position - CellConfig.middlePosition) * 7);
    }

    /**
     * Reports a page by its first day: the title and onMonthChange use that day's year and month
     * even when the week runs into the next month, and the last argument is the page's offset in
     * weeks from the middle page.
     */
    private void onPageChanged(int position) {
        DateData first = firstDateOf(position);
        if (tvUpdate != null)
            tvUpdate.setText(getContext().getString(R.string.calendar_month_title, first.getYear(), first.getMonth()));
        if (onMonthScrollListener != null)
            onMonthScrollListener.onMonthChange(first.getYear(), first.getMonth(), first.getDay(), position - CellConfig.middlePosition);
    }

    /**
     * 翻页时在 textView 上显示当前页的年月
     */
    public void bindUpdateTextView(TextView textView) {
        tvUpdate = textView;
        // Fills the text right away for the page already shown.
        onPageChanged(getCurrentItem());
    }

    /**
     * 设置后立即按当前页回调一次 onMonthChange
     */
    public void setOnMonthScrollListener(OnMonthScrollListener listener) {
        onMonthScrollListener = listener;
        onPageChanged(getCurrentItem());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
        // Kept in both the field and the static slot; the field lets attach and detach restore or
        // clear the slot later.
        OnDateClickListener.instance = listener;
        refresh();
    }

    public MarkedDates getMarkedDates() {
        return MarkedDates.getInstance();
    }

    public DateData markDate(DateData date) {
        MarkedDates.getInstance().add(date);
        // Returns the same DateData it was given.
        return date;
    }

    /**
     * @param month 从 1 开始
     */
    public DateData markDate(int year, int month, int day) {
        return markDate(new DateData(year, month, day));
    }

    public void setCurrentDateSpecialName(String name) {
        CellConfig.currentDateSpecialName = name;
        refresh();
    }

    public void setMarkedTextColor(DateData date, int color) {
        // When check gives null for the date, no style changes, but the pages are still refreshed.
        MarkStyle style = MarkedDates.getInstance().check(date);
        if (style != null) style.setTextColor(color);
        refresh();
    }

    public void setMarkedGradientColor(DateData date, GradientDrawable.Orientation orientation, int[] colors) {
        MarkStyle style = MarkedDates.getInstance().check(date);
        if (style != null) style.setGradientColor(orientation, colors);
        refresh();
    }

    /**
     * 普通日期的文字颜色，作用于所有未标记的单元格
     */
    public void setDefaultTextColor(DateData date, int color) {
        CellConfig.defaultTextColor = color;
        refresh();
    }

    /**
     * 周六、周日的文字颜色，作用于所有未标记的单元格
     */
    public void setWeekendTextColor(DateData date, int color) {
        CellConfig.weekendTextColor = color;
        refresh();
    }

    /**
     * 不可选日期的文字颜色，作用于所有未标记的单元格
     */
    public void setDisableTextColor(DateData date, int color) {
        CellConfig.disableTextColor = color;
        refresh();
    }

    /**
     * 早于该日期的日期不可选
     */
    public void setMinDate(int year, int month, int day) {
        // Month is 1-based, as for markDate.
        CellConfig.minDate = new DateData(year, month, day);
        refresh();
    }

    /**
     * 不能翻到该日期所在页之前
     */
    public void setLimitBackDate(int year, int month, int day) {
        // positionOf gives the page that holds the date, so that whole week stays reachable.
        limitPosition = positionOf(new DateData(year, month, day));
        // If the current page is already earlier, it jumps to the limit without animation.
        if (getCurrentItem() < limitPosition) setCurrentItem(limitPosition, false);
    }

    public void setSeasonTextShow(boolean show) {
        CellConfig.isShowSeasonText = show;
        refresh();
    }

    public void travelToPreWeek() {
        travelTo(getCurrentItem() - 1);
    }

    public void travelToNextWeek() {
        travelTo(getCurrentItem() + 1);
    }

    public void travelToPreMonth() {
        DateData first = firstDateOf(getCurrentItem());
        // Month comes from the current page's first day; going back from January gives month 0,
        // which travelToMonth wraps to December of the previous year.
        travelToMonth(first.getYear(), first.getMonth() - 1);
    }

    public void travelToNextMonth() {
        DateData first = firstDateOf(getCurrentItem());
        travelToMonth(first.getYear(), first.getMonth() + 1);
    }

    /**
     * 跳到第一个不早于该月 1 日开始的页
     */
    private void travelToMonth(int year, int month) {
        // Handles one month of overflow either side, which is all the previous and next callers
        // produce.
        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            year--;
            month = 12;
        }
        long days = new DateData(year, month, 1).toEpochDay() - CellConfig.weekAnchorPointDate.toEpochDay();
        // middlePosition − floorDiv(−days, 7) equals middlePosition + ceil(days / 7), the first
        // page whose start is not before the 1st. Example: days = 10 gives floorDiv(−10, 7) = −2,
        // so page M + 2 starting at anchor + 14; days = −10 gives 1, so page M − 1 starting at
        // anchor − 7.
        travelTo(CellConfig.middlePosition - (int) Math.floorDiv(-days, 7L));
    }

    private void travelTo(int position) {
        // Clamps only the lower end to limitPosition; with −1 any position passes, and ViewPager
        // itself keeps the item within the adapter's range.
        setCurrentItem(Math.max(position, limitPosition));
    }

    private int positionOf(DateData date) {
        // floorDiv rounds toward negative infinity so dates before the anchor land on the right
        // page: one day before gives floorDiv(−1, 7) = −1, page M − 1, whose week ends on that
        // day, where plain division would give 0.
        return CellConfig.middlePosition + (int) Math.floorDiv(date.toEpochDay() - CellConfig.weekAnchorPointDate.toEpochDay(), 7L);
    }

    /**
     * 通知所有页面的适配器重绘
     */
    private void refresh() {
        MarkedDates.getInstance().notifyData();
    }

    /**
     * Builds each week page on demand; a page keeps no state beyond its CalendarExpAdapter, held
     * as the GridView's tag.
     */
    private class WeekPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Twice middlePosition pages, so the middle page has middlePosition pages before it
            // and middlePosition − 1 after it.
            return CellConfig.middlePosition * 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ArrayList<DayData> days = new ArrayList<>();
            DateData first = firstDateOf(position);
            // One DayData per day, first day first, matching the seven columns and the week
            // header's order.
            for (int i = 0; i < 7; i++) {
                days.add(new DayData(first.addDays(i)));
            }
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            // The transparent selector removes GridView's default press highlight on cells.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            CalendarExpAdapter adapter = new CalendarExpAdapter(getContext(), 0, days);
            gridView.setAdapter(adapter);
            // The tag lets destroyItem and onDetachedFromWindow find the adapter to remove from
            // MarkedDates' observers.
            gridView.setTag(adapter);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removes the page's adapter from MarkedDates' observers so a destroyed page gets no
            // more notifications.
            MarkedDates.getInstance().deleteObserver((Observer) ((View) object).getTag());
        }
    }
}
