/*
 * Exercises the city picker, reached from the home tab or from its route: the grouped list with
 * its letter bar, the search with its history, and the location entry. Picking a city finishes the
 * picker and writes the city name and province id to SPUtils. The home tab, still open behind the
 * picker, then shows the picked city. The letter bar test runs on a small screen, so the list has
 * to scroll to reach a letter.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.open;
import static com.galnovex.module.main.MainTests.route;
import static com.galnovex.module.main.MainTests.text;
import static com.galnovex.module.main.MainTests.texts;
import static com.galnovex.module.main.MainTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Choose the city (/main/city, from the home tab's city): the list, its letter bar, the search, the location. */
@RunWith(RobolectricTestRunner.class)
public class CityPickActivityTest extends MainTests {

    private static RecyclerView list(CityPickActivity screen) {
        return screen.findViewById(R.id.recyclerCity);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0, enough for the views here to
        // handle it as one touch at x, y.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")   // a screen the list does not fit in
    public void theHomeCityOpensThePickerWhoseLetterBarAndListPickTheCity() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tv_city).performClick();
        CityPickActivity pick = open(CityPickActivity.class, shadowOf(main).getNextStartedActivity());
        BaseQuickAdapter<?, ?> cities = (BaseQuickAdapter<?, ?>) list(pick).getAdapter();
        // Letter headers and cities share the adapter's data: 4 letters and 6 cities make 10
        // items.
        assertTrue(waitFor(() -> cities.getData().size() == 10));   // 4 letters, 6 cities
        // The list opens with the current-location row and its relocate action, then the first
        // letter and its city.
        assertEquals(Arrays.asList("当前定位", "重新定位", "B", "北京市"), texts(list(pick)).subList(0, 4));

        View bar = pick.findViewById(R.id.searchBar);
        // The bar splits its height into 26 equal letter slots; G is the seventh, index 6, so
        // 6.5/26 of the height is the middle of its slot.
        float g = bar.getHeight() * (6.5f / 26);   // the letter G
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, g));
        assertEquals("G", text(pick, R.id.tvLetter));
        // The looper is idled so the scroll to the letter has happened before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting the location row as position 0, B as 1 and 北京市 as 2, the G header is position 3
        // and 广州市 is position 4, which the click below uses.
        assertEquals(3, ((LinearLayoutManager) list(pick).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(Arrays.asList("G", "广州市"), texts(list(pick)).subList(0, 2));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, g));
        // Lifting the finger hides the large letter overlay again.
        assertEquals(View.GONE, pick.findViewById(R.id.tvLetter).getVisibility());

        list(pick).findViewHolderForAdapterPosition(4).itemView.performClick();   // 广州市
        // A pick finishes the picker and saves the city and its province id.
        assertTrue(pick.isFinishing());
        assertEquals("广州市", SPUtils.readString(pick, "spkey_selected_city"));
        assertEquals("440000", SPUtils.readString(pick, "spkey_province_id"));
        // The home tab behind the picker shows the picked city without being reopened.
        assertEquals("广州市", text(main, R.id.tv_city));   // the home tab behind follows
    }

    @Test
    public void searchFindsCitiesBySpellingAndKeepsTheHistory() throws Exception {
        CityPickActivity pick = open(CityPickActivity.class, route("/main/city", null));
        assertTrue(waitFor(() -> list(pick).getAdapter().getItemCount() > 1));
        EditText search = pick.findViewById(R.id.et_search);
        // The first tap is sent as ACTION_UP, and that switches the screen to search mode and
        // hides the city list.
        search.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));   // the first tap into the box
        assertEquals(View.GONE, list(pick).getVisibility());
        search.setText("su");
        RecyclerView results = pick.findViewById(R.id.searchResultView).findViewById(R.id.recycler_result);
        // The looper is idled so the results list has its rows before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // su matches by spelling, and here only 苏州市 does.
        assertEquals(Collections.singletonList("苏州市"), texts(results));

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(pick.isFinishing());
        assertEquals("苏州市", SPUtils.readString(pick, "spkey_selected_city"));
        assertEquals("320000", SPUtils.readString(pick, "spkey_province_id"));
        // The query that led to the pick is kept as the search history.
        assertEquals(Collections.singletonList("su"), SPUtils.readStrList(pick, "spkey_search_history_city"));
    }

    @Test
    public void theLocationIsNotTakenBeforeItNamesACity() throws Exception {
        CityPickActivity pick = open(CityPickActivity.class, route("/main/city", null));   // no fix yet
        pick.findViewById(R.id.tvLocation).performClick();
        // With no location fix the location row names no city, so tapping it toasts that the city
        // name may not be empty.
        assertTrue(waitFor(() -> "城市名不能为空！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pick.isFinishing());
        // Nothing is saved, so the selected city stays empty.
        assertEquals("", SPUtils.readString(pick, "spkey_selected_city"));
    }
}
