/*
 * Drives the home tab of the main screen under Robolectric against the test backend that MainTests
 * supplies, and checks what the tab renders for a visitor and for a logged-in user. Each test
 * seeds its state before it opens MainActivity: a stored city in one, a user with menu codes in
 * the other. The feed, the badge and the menu fill asynchronously, so those checks poll with
 * waitFor. The second test ends by clearing the account and watching the menu fall back to the
 * visitor's default.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.loginAs;
import static com.galnovex.module.main.MainTests.open;
import static com.galnovex.module.main.MainTests.store;
import static com.galnovex.module.main.MainTests.texts;
import static com.galnovex.module.main.MainTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The home tab (tab 0 of the main screen) and the logout that other modules start through the main service. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MainTests {

    /**
     * Opens the main screen with a plain explicit intent and no extras, so the tab under test is
     * whichever one MainActivity shows by default.
     */
    private static MainActivity openHome() {
        Application app = ApplicationProvider.getApplicationContext();
        return open(MainActivity.class, new Intent(app, MainActivity.class));   // as the splash starts it
    }

    @Test
    public void showsThePickedCityMenusAndHotSpotsAndPagesTheFeed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Must be written before openHome, because the city label is checked right after the
        // activity starts, with no wait.
        SPUtils.keepContent(app, "spkey_selected_city", "南京市");   // picked on an earlier run
        MainActivity main = openHome();
        assertEquals("南京市", MainTests.text(main, R.id.tv_city));

        RecyclerView feed = main.findViewById(R.id.recycler_recommend);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // The first page holds ten rows; the wait is needed because the feed request completes
        // asynchronously.
        assertTrue(waitFor(() -> rows.getData().size() == 10));
        assertTrue(texts(feed).contains("新款S5上市"));   // the newest first
        assertEquals(Arrays.asList("经销商", "预约保养", "预约试驾", "道路救援", main.getString(R.string.home_menu_all)),
                texts(main.findViewById(R.id.gv_menu)));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_count).getVisibility());
        // The home load also caches the score rules as a map keyed by rule code, read back here
        // with Integer values.
        assertEquals(Integer.valueOf(2), SPUtils.readMap(app, "spkey_score_rule", Integer.class).get("1019"));   // "收藏成功 +2分"

        // Scrolling to the last adapter position triggers the load-more module: ten rows plus the
        // two of page 2 give twelve.
        feed.scrollToPosition(rows.getItemCount() - 1);   // the end of the list asks for the next page
        assertTrue(waitFor(() -> rows.getData().size() == 12));
        feed.scrollToPosition(rows.getItemCount() - 1);   // page 3 is empty: the feed ends
        // End, rather than a completed page, shows that no further page will be requested.
        assertTrue(waitFor(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End));
    }

    @Test
    public void aLoggedInUserSeesTheUnreadBadgeAndOwnMenuUntilLoggedOut() throws Exception {
        // The codes are set on the stored user before loginAs; with codes 5 and 6 the grid shows
        // two entries of the user's own plus the all entry, three in total.
        store().user(1).menuCodes = Arrays.asList(5, 6);
        loginAs(store().user(1));
        MainActivity main = openHome();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        // The badge is hidden for a visitor, as the first test shows, and turns visible only once
        // the unread count arrives.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("3", badge.getText().toString());
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.gv_menu)).contains("违章查询")));
        assertEquals(Arrays.asList("违章查询", "用车知识", main.getString(R.string.home_menu_all)), texts(main.findViewById(R.id.gv_menu)));

        AccountUtils.clearAccountInfo();   // how mine's settings log out
        // After logout the grid falls back to five entries, four fixed ones plus the all entry,
        // the same list the first test asserts.
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.gv_menu)).size() == 5));
        assertEquals("经销商", texts(main.findViewById(R.id.gv_menu)).get(0));
    }
}
