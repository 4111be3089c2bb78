/*
 * Checks the points page, the coupon list, choosing coupons for a payment and the newcomer tasks.
 * Most tests first log a user in with the shared login helper, then poll with waitFor until lists
 * that fill later reach their expected counts. The coupon selection screen instead gets its
 * coupons directly as a SelectCouponBean extra. rowText reads one TextView out of a list row.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.list;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.row;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.flyco.tablayout.CommonTabLayout;
import com.galnovex.business.bean.SelectCouponBean;
import com.galnovex.common.view.CustomPtrFrameLayout;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.mine.adapter.MyCouponAdapter;
import com.galnovex.module.mine.adapter.MyScoreAdapter;
import com.galnovex.module.mine.adapter.NoobTaskAdapter;
import com.galnovex.module.mine.ui.CouponListActivity;
import com.galnovex.module.mine.ui.SelectCouponActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Points, coupons (mine and choosing some for a payment) and the newcomer tasks. */
@RunWith(RobolectricTestRunner.class)
public class MinePointsTest extends MineTests {

    /**
     * row gives the view holder at an adapter position. The text comes from the view with the
     * given id inside its itemView.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myPointsShowTheBalanceAndTheChangesNewestFirst() throws Exception {
        login("13800000001");
        Activity score = MineTests.open("/mine/score", null);
        // Waits on both the list and the balance, since either may show before the other. The
        // balance is the remaining 300 of a total 400, with 100 used.
        waitFor(() -> count(list(score.getWindow().getDecorView(), MyScoreAdapter.class)) == 3
                && "300".equals(text(score, R.id.tvRestScore)));
        assertEquals("300", text(score, R.id.tvRestScore));
        assertEquals("100", text(score, R.id.tvUsedScore));
        assertEquals("400", text(score, R.id.tvTotalScore));
        RecyclerView changes = list(score.getWindow().getDecorView(), MyScoreAdapter.class);
        // The newest change, 100 spent, comes before the earlier 300 earned.
        assertEquals("- 100", rowText(changes, 0, R.id.tvScore));
        assertEquals("+ 300", rowText(changes, 1, R.id.tvScore));

        // a pull ends once the list is back
        CustomPtrFrameLayout pull = MineTests.find(score.getWindow().getDecorView(), CustomPtrFrameLayout.class, 0);
        // With zero duration the pull starts at once. It must report refreshing right away and
        // stop again once the reload ends; MainTests.waitFor returns whether that happened in
        // time.
        pull.autoRefresh(true, 0);   // at once, with no header scroll to run
        assertTrue(pull.isRefreshing());
        assertTrue(MainTests.waitFor(() -> !pull.isRefreshing()));
    }

    @Test
    public void myCouponsAreCountedPerTabAndShowTheirCode() {
        login("13800000001");
        CouponListActivity coupons = launch(CouponListActivity.class, null);
        CommonTabLayout tabs = coupons.findViewById(R.id.tabLayout);
        // Tab titles carry their counts, 4 unused and 1 expired. The wait ends once the first
        // title shows its count.
        waitFor(() -> "未使用（4）".equals(tabs.getTitleView(0).getText().toString()));
        assertEquals("已失效（1）", tabs.getTitleView(2).getText().toString());
        RecyclerView list = list(coupons.getWindow().getDecorView(), MyCouponAdapter.class);
        assertEquals(4, count(list));
        // The first coupon's action button opens a QR dialog that shows its code.
        row(list, 0).itemView.findViewById(R.id.tvAction).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("券码 CP10000001", ((TextView) qr.findViewById(R.id.tv_Code)).getText().toString());

        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third tab reloads the list with the single expired coupon.
        waitFor(() -> count(list(coupons.getWindow().getDecorView(), MyCouponAdapter.class)) == 1);
        assertEquals("过期代金券", rowText(list(coupons.getWindow().getDecorView(), MyCouponAdapter.class), 0, R.id.tvCouponName));
    }

    @Test
    public void choosingCouponsReturnsTheirTotalAndIds() {
        // Two usable coupons worth 50 and 100. Checking row 1 alone should return a total of 100.0
        // and the id list [2].
        SelectCouponBean bean = new Gson().fromJson("{\"useCount\":2,\"unuseCount\":0,\"unuse\":[],\"use\":["
                + "{\"id\":1,\"couponAmount\":\"50\",\"batchName\":\"保养代金券\",\"couponStatus\":30061002,\"couponType\":30631002},"
                + "{\"id\":2,\"couponAmount\":\"100\",\"batchName\":\"满500减100\",\"couponStatus\":30061002,\"couponType\":30631001}]}",
                SelectCouponBean.class);
        SelectCouponActivity select = launch(SelectCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SelectCouponActivity.class).putExtra("arg_param_obj", bean));
        RecyclerView list = list(select.getWindow().getDecorView(), MyCouponAdapter.class);
        assertEquals(2, count(list));
        ((CheckBox) row(list, 1).itemView.findViewById(R.id.checkBox)).setChecked(true);
        select.findViewById(R.id.btnOk).performClick();
        Intent result = shadowOf(select).getResultIntent();
        // The amount is a double, so it is compared within 0.001.
        assertEquals(100.0, result.getDoubleExtra("param_amount", 0), 0.001);
        assertEquals("[2]", ((ArrayList<?>) result.getSerializableExtra("param_list")).toString());
    }

    @Test
    public void newcomerTasksShowWhatIsDoneAndLeadToTheTask() {
        // Marks task 11081001 as done for the logged-in user, so row 0's button is disabled.
        login("13800000001").doneTasks.add(11081001);
        Activity tasks = MineTests.open("/mine/noob/task", null);
        waitFor(() -> count(list(tasks.getWindow().getDecorView(), NoobTaskAdapter.class)) == 5);
        RecyclerView list = list(tasks.getWindow().getDecorView(), NoobTaskAdapter.class);
        assertFalse(row(list, 0).itemView.findViewById(R.id.btn_action).isEnabled());
        assertEquals("去绑定", rowText(list, 1, R.id.btn_action));
        row(list, 1).itemView.findViewById(R.id.btn_action).performClick();
        // The bind task starts its activity from the application context, so the intent is read
        // from the application's shadow and not the task screen's.
        Intent bind = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("com.galnovex.module.mine.ui.myCar.AddVerifyCarActivity", bind.getComponent().getClassName());
        // The last task's button closes the task screen.
        row(list, 4).itemView.findViewById(R.id.btn_action).performClick();
        assertTrue(tasks.isFinishing());
    }
}
