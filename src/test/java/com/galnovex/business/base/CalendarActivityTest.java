/*
 * Opens CalendarActivity with three hour slots and a title. It finds a day's cell by walking the
 * view tree, clicks the cell and an hour row, then presses OK and reads the returned string. One
 * test picks three days ahead at the third slot. The other clicks today, expects the invalid-date
 * toast, and checks that the default choice, tomorrow at the first slot, comes back unchanged.
 */
package com.galnovex.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.business.R;
import com.galnovex.common.widget.calendar.widget.BaseCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

/** The appointment calendar: a date and an hour slot picked go back as "yyyy-MM-dd HH:mm"; days before tomorrow can't be picked. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static CalendarActivity open() {
        // Three slots whose list order is the row order, so adapter position 2 is 11:00.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CalendarActivity.class)
                .putExtra("param_appointment_times_list", new ArrayList<>(Arrays.asList("09:00", "10:00", "11:00")))
                .putExtra("param_calendar_title", "Appointment time");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // Idles the main looper so that posted layout and data work finish before cells are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown cell of a day (the first week page starts today). */
    private static View cell(View root, LocalDate day) {
        // LocalDate.toString gives ISO yyyy-MM-dd, the form compared here with getYearMonthDayStr.
        if (root instanceof BaseCellView && ((BaseCellView) root).getDate().getYearMonthDayStr().equals(day.toString())) {
            return root;
        }
        // Depth-first over children in order, so the first matching cell wins. A day not on the
        // shown page gives null, and the caller's click then throws.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String confirm(CalendarActivity activity) {
        activity.findViewById(R.id.btn_ok).performClick();
        // Checked before reading the extra, so a cancelled page fails here instead of producing a
        // null date.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("param_calendar_date");
    }

    @Test
    public void pickedDateAndHourAreReturned() {
        CalendarActivity activity = open();
        // Three days ahead stays on the first page and is past tomorrow, so the day is pickable.
        LocalDate day = LocalDate.now().plusDays(3);
        cell(activity.getWindow().getDecorView(), day).performClick();
        RecyclerView hours = activity.findViewById(R.id.recycler_time);
        hours.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The returned value joins the ISO date and the slot with one space.
        assertEquals(day + " 11:00", confirm(activity));
    }

    @Test
    public void todayCannotBePickedAndTomorrowStays() {
        CalendarActivity activity = open();
        View today = cell(activity.getWindow().getDecorView(), LocalDate.now());
        assertNotNull(today);
        today.performClick();
        // The text is read through the activity, so the expected string uses the same resources
        // and locale.
        assertEquals(activity.getString(R.string.current_date_is_invalid), ShadowToast.getTextOfLatestToast());
        // Clicking today left the selection alone, so the initial day and first slot come back.
        assertEquals(LocalDate.now().plusDays(1) + " 09:00", confirm(activity));
    }
}
