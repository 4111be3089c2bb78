/*
 * Wraps an ExpCalendarView with a month title, arrow buttons, previous/next week controls and a
 * weekday header to form a date picker whose earliest selectable date is tomorrow. Construction
 * inflates the layout, configures the weekday column and the calendar, then wires listeners, so
 * every view exists before a listener touches it. Month changes grey out the left arrow while the
 * month shown at construction is on screen. Tapping a clickable date marks it with white text on a
 * gradient, stores it in mSelectDateData and forwards it to the OnDateSelectedListener. The arrows
 * and week buttons only delegate paging to ExpCalendarView.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galnovex.common.R;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.widget.calendar.base.CellConfig;
import com.galnovex.common.widget.calendar.base.DateData;
import com.galnovex.common.widget.calendar.listener.OnDateClickListener;
import com.galnovex.common.widget.calendar.listener.OnMonthScrollListener;
import com.galnovex.common.widget.calendar.widget.ExpCalendarView;
import com.galnovex.common.widget.calendar.widget.WeekColumnView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomCalendarView extends LinearLayout {
    public static final String TAG = "CalendarView";
    private ExpCalendarView expCalendarView;
    private WeekColumnView weekColumnView;
    private ImageView ivLeftArrow, ivRightArrow;
    private TextView tvMonth;
    private TextView tvPreWeek, tvNextWeek;
    private CardView cvPreWeek, cvNextWeek;
    private FrameLayout flPreWeek, flNextWeek;
    /**
     * Selected date: set to tomorrow by the first initCalendarView call, replaced on each
     * clickable tap, and re-marked instead of recomputed if initCalendarView runs again.
     */
    private DateData mSelectDateData;
    /**
     * Captured once when the view is created; onMonthChange compares the shown month against it,
     * so it stands for the starting month and does not advance while the view lives.
     */
    private Calendar mCurrCalendar = Calendar.getInstance();
    private OnDateSelectedListener onDateSelectedListener;

    public interface OnDateSelectedListener {
        void onDateSelected(DateData dateData);
    }

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run before initListener, because initListener dereferences the views that
     * initView looks up.
     */
    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    public void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so findViewById on the returned view reaches them.
        View view = inflate(getContext(), R.layout.layout_calendar, this);
        ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
        tvMonth = view.findViewById(R.id.tv_month);
        ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        flPreWeek = view.findViewById(R.id.fl_pre_week);
        cvPreWeek = view.findViewById(R.id.cv_pre_week);
        tvPreWeek = view.findViewById(R.id.pre_week);
        flNextWeek = view.findViewById(R.id.fl_next_week);
        cvNextWeek = view.findViewById(R.id.cv_next_week);
        tvNextWeek = view.findViewById(R.id.next_week);
        weekColumnView = view.findViewById(R.id.week_column);
        expCalendarView = view.findViewById(R.id.calendar_exp);

        initWeekColumnView();
        initCalendarView();
    }

    public void initListener() {
        expCalendarView.setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthScroll(float positionOffset) {
            }

            @Override
            public void onMonthChange(int year, int month, int day, int anchorPointDateNum) {
                Log.d(TAG, "，year:" + year + "，month:" + month + "，date:" + day + "，week:" + anchorPointDateNum);
                // Callback months are 1-based while Calendar.MONTH is 0-based, hence the +1:
                // showing March gives month 3 and Calendar.MONTH 2. When the shown month equals
                // the starting month the left arrow is disabled and greyed, so paging back stops
                // there.
                if (mCurrCalendar != null && mCurrCalendar.get(Calendar.YEAR) == year && (mCurrCalendar.get(Calendar.MONTH) + 1) == month) {
                    ivLeftArrow.setEnabled(false);
                    ivLeftArrow.setImageResource(R.drawable.ic_calendar_arrow_left_grey);
                } else {
                    ivLeftArrow.setEnabled(true);
                    ivLeftArrow.setImageResource(R.drawable.ic_arrow_left_calendar);
                }
                // Year, month and day are compared, so only today's date in the current month
                // matches.
                Calendar now = Calendar.getInstance();
                int nowDate = now.get(Calendar.DAY_OF_MONTH);
                if (nowDate == day && now.get(Calendar.YEAR) == year && (now.get(Calendar.MONTH) + 1) == month) {
                    // The previous-week label is greyed only while the callback's day is today;
                    // any other day gets the normal dark colour.
                    tvPreWeek.setTextColor(getResources().getColor(R.color.text_color_9b));
                } else {
                    tvPreWeek.setTextColor(getResources().getColor(R.color.common_text_color_light_black));
                }
            }
        });
        expCalendarView.setOnDateClickListener(new OnDateClickListener() {

            @Override
            public void onDateClick(View view, DateData date, boolean isClickable) {
                // Only clickable dates change the selection; for the others mSelectDateData stays
                // as it was and a toast is shown instead.
                if (isClickable) {
                    mSelectDateData = date;
                    // The tapped date is marked, then styled with white text on a top-to-bottom
                    // gradient, the same look initCalendarView gives the initial selection.
                    expCalendarView.markDate(date);
                    expCalendarView.setMarkedTextColor(date, Color.WHITE);
                    expCalendarView.setMarkedGradientColor(date, GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff2de9ff, 0xff0babfe});
                    // The listener is optional; with none set, the date is still marked and
                    // stored.
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onDateSelected(date);
                    }
                } else {
                    CommonUtils.showToast(getContext(), getContext().getString(R.string.current_date_is_invalid));
                }
            }
        });
        ivLeftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is limited by onMonthChange, which disables this arrow once the
                // starting month is shown.
                expCalendarView.travelToPreMonth();
            }
        });
        ivRightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expCalendarView.travelToNextMonth();
            }
        });
        flPreWeek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expCalendarView.travelToPreWeek();
            }
        });
        flNextWeek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expCalendarView.travelToNextWeek();
            }
        });
    }

    private void clearData() {
        if (expCalendarView != null) {
            expCalendarView.getMarkedDates().destory();
        }
        CellConfig.disableDate = null;
        CellConfig.maxDate = null;
        CellConfig.minDate = null;
        CellConfig.weekAnchorPointDate = null;
        CellConfig.middlePosition = 500;
    }

    public void initWeekColumnView() {
        // These colours match the default and weekend day colours that initCalendarView sets on
        // the calendar cells.
        weekColumnView.setColumnBackgroundColor(Color.WHITE);
        weekColumnView.setColumnTextColor(0xff323232);
        weekColumnView.setColumnWeekendTextColor(0xffffc514);
        String[] weekArr = getResources().getStringArray(R.array.week_titles);
        Calendar calendar = Calendar.getInstance();
        int currWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // rotate the week titles so that today's weekday comes first
        int pos = currWeek - 1;
        List<String> scrollWeekArr = new ArrayList<>();
        // DAY_OF_WEEK runs from 1 to 7, so pos is 0 to 6. For example, DAY_OF_WEEK 4 gives pos 3:
        // entries 3 to the end come first, then entries 0 to 2. DAY_OF_WEEK 1 gives pos 0 and the
        // original order.
        for (int i = pos; i < weekArr.length; i++) {
            scrollWeekArr.add(weekArr[i]);
        }
        for (int i = 0; i < pos; i++) {
            scrollWeekArr.add(weekArr[i]);
        }
        weekColumnView.setColumnNames(scrollWeekArr.toArray(new String[]{}));
    }

    public void initCalendarView() {
        Calendar calendar = Calendar.getInstance();
        // Binding lets the calendar write its current month title into tvMonth as the user pages.
        expCalendarView.bindUpdateTextView(tvMonth);
        // Gives the cell for the current date a special label in place of its number.
        expCalendarView.setCurrentDateSpecialName("今");
        expCalendarView.getMarkedDates().removeAdd();
        calendar.setTime(new Date());
        // calendar now holds tomorrow; Calendar rolls over on its own, so the last day of a month
        // becomes the 1st of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // On the first call tomorrow becomes the marked selection; on later calls the earlier
        // selection is marked again instead.
        if (mSelectDateData == null) {
            mSelectDateData = expCalendarView.markDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        } else {
            expCalendarView.markDate(mSelectDateData);
        }
        // Colours are set through the selected date, with white text on a cyan-to-blue gradient
        // for the mark, dark grey for normal days, amber for weekends and light grey for disabled
        // days.
        expCalendarView.setMarkedTextColor(mSelectDateData, Color.WHITE);
        expCalendarView.setMarkedGradientColor(mSelectDateData, GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff2de9ff, 0xff0babfe});
        expCalendarView.setDefaultTextColor(mSelectDateData, 0xff323232);
        expCalendarView.setWeekendTextColor(mSelectDateData, 0xffffc514);
        expCalendarView.setDisableTextColor(mSelectDateData, 0xff989898);
        // This still uses the advanced calendar, so the earliest allowed date is tomorrow.
        expCalendarView.setMinDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // calendar is reset because it was moved forward a day above; the back limit is therefore
        // today while the minimum date stays tomorrow.
        calendar = Calendar.getInstance();
        expCalendarView.setLimitBackDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        expCalendarView.setSeasonTextShow(true);
    }

    public ArrayList<DateData> getSelectedDate() {
        // Returns the contents of the marked-date collection rather than only mSelectDateData.
        return expCalendarView.getMarkedDates().getAll();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public ExpCalendarView getExpCalendarView() {
        return expCalendarView;
    }
}
