/*
 * Robolectric tests for the mine tab inside MainActivity and for marking a pushed message read
 * through the mine service. Before launch, the tab tests register an app task on the shadow
 * ActivityManager, then start MainActivity on tab position 4. They wait for the loaded values
 * (points, unread count, nickname, car rows) before asserting.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.list;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.rows;
import static com.galnovex.module.mine.MineTests.settle;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.service.ServiceManager;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.ui.LoginActivity;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.mine.adapter.CarRecyclerAdapter;
import com.galnovex.module.mine.ui.myCar.BindCarHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The mine tab of the main screen (MineServiceImpl's fragment) and the pushed-message read. */
@RunWith(RobolectricTestRunner.class)
public class MineHomeTest extends MineTests {
    /**
     * Set by openTab, which every tab test calls before reading views.
     */
    private MainActivity main;

    private void openTab() {
        Application app = ApplicationProvider.getApplicationContext();
        // Registered before MainActivity starts, so any app-task lookup made during launch finds
        // one task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        main = MineTests.launch(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("main_tab_position", 4));
    }

    @Test
    public void loggedOutTabOffersLoginOnly() {
        openTab();
        settle();
        // With nobody logged in, the nickname shows the login prompt and the score shows a
        // placeholder.
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals("--", text(main, R.id.tv_score));
        main.findViewById(R.id.tv_sign_in).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheUserPointsCarsAndSignsIn() {
        login("13800000001");
        openTab();
        RecyclerView cars = list(main.getWindow().getDecorView(), CarRecyclerAdapter.class);
        // These values load separately, so the wait covers all of them together before any single
        // one is asserted.
        waitFor(() -> "300".equals(text(main, R.id.tv_score)) && "签到".equals(text(main, R.id.tv_sign_in))
                && "3".equals(text(main, R.id.tv_msg_count)) && count(cars) == 2 && "车主小王".equals(text(main, R.id.tv_nickname)));
        assertEquals(2, count(cars));
        assertEquals("沪A12345", ((android.widget.TextView) MineTests.row(cars, 0).itemView.findViewById(R.id.tv_license)).getText().toString());
        // Only one car is saved to preferences although the list shows two rows. The second row
        // opens the bind screen, as the next steps show.
        assertEquals(1, SPUtils.readList(main, "spkey_user_car_list", com.galnovex.business.bean.CarDetailBean.class).size());
        MineTests.row(cars, 1).itemView.performClick();
        assertEquals(BindCarHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_sign_in).performClick();
        // Signing in adds 5 points, so 300 becomes 305. The button then switches to its signed-in
        // label and is disabled, and exactly one sign-in row is written.
        waitFor(() -> "305".equals(text(main, R.id.tv_score)));
        assertEquals("签到成功，+5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", text(main, R.id.tv_sign_in));
        assertFalse(main.findViewById(R.id.tv_sign_in).isEnabled());
        assertEquals(1, rows("signIns", "userId", 1).size());
    }

    @Test
    public void openedPushMarksItsMessageReadAndRecountsUnread() {
        login("13800000001");
        // Called directly on the mine service with no screen involved. It must mark message 2 read
        // and save the unread count, which drops from 3 to 2, to preferences.
        ServiceManager.getMineService().updateMsgReadStatus(2);
        // -1 is the default for a missing key, so the wait cannot pass before the count has been
        // written.
        waitFor(() -> SPUtils.readInt(ApplicationProvider.getApplicationContext(), "spkey_msg_unread_count", -1) == 2);
        assertEquals(20691002, rows("messages", "id", 2).get(0).get("status").getAsInt());
    }
}
