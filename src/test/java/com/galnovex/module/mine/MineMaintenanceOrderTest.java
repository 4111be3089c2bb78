/*
 * Robolectric tests for maintenance orders: the order list and its row states, an unpaid order's
 * detail with a coupon and payment, and the car-return booking form. Results from the coupon
 * picker and the calendar are delivered with the shadow's receiveResult instead of running those
 * screens. Payment is signalled by sending the pay-result local broadcast, after which the test
 * waits on the coupon row in the store.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.row;
import static com.galnovex.module.mine.MineTests.rows;
import static com.galnovex.module.mine.MineTests.store;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.type;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.business.base.CalendarActivity;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.mine.ui.order.maintenance.CarReturnAppointmentActivity;
import com.galnovex.module.mine.ui.order.maintenance.MaintenanceOrderDetailActivity;
import com.galnovex.module.mine.ui.order.maintenance.MaintenanceOrderListActivity;
import com.galnovex.pay.bean.PayResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Repair and maintenance orders: the list, an order with coupons and payment, booking the car's return. */
@RunWith(RobolectricTestRunner.class)
public class MineMaintenanceOrderTest extends MineTests {

    @Test
    public void orderListShowsStateAndOpensTheOrder() {
        login("13800000001");
        MaintenanceOrderListActivity orders = launch(MaintenanceOrderListActivity.class, null);
        // The list activity exposes its RecyclerView through BaseRecyclerActivity's recyclerView
        // field, which the wait and row lookups use.
        RecyclerView list = ((BaseRecyclerActivity<?>) orders).recyclerView;
        waitFor(() -> count(list) == 2);
        assertEquals("常规保养", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_maintenance_type)).getText().toString());
        assertEquals("待支付", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_pay_status)).getText().toString());
        // Each row's status label follows its order: the first row shows the unpaid label and the
        // second shows the invoice action.
        assertEquals("查看发票", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_pay_status)).getText().toString());
        row(list, 0).itemView.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MaintenanceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the first row opens order 1's detail, passed as business_id.
        assertEquals(1, detail.getIntExtra("business_id", 0));
    }

    @Test
    public void unpaidOrderTakesACouponAndWritesItOffWhenPaid() {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putInt("business_id", 1);
        Activity detail = MineTests.open("/mine/maintenance/detail", extras);
        CommonItemView coupon = detail.findViewById(R.id.itemCoupon);
        // The coupon item shows its choose prompt once the order has loaded, which serves as the
        // ready signal.
        waitFor(() -> "请选择".equals(coupon.getRightText()));
        assertEquals("¥ 680.0", text(detail, R.id.tvFooting));
        // a part sold at its list price shows that price alone
        RecyclerView parts = detail.findViewById(R.id.recyclerMaintenancePart);
        assertEquals(View.GONE, row(parts, 0).itemView.findViewById(R.id.tv_discount_price).getVisibility());
        coupon.performClick();
        Intent select = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.galnovex.module.mine.ui.SelectCouponActivity", select.getComponent().getClassName());
        // Builds the picker's reply: a 50.0 amount, coupon id 1 in param_list, and the
        // arg_param_obj the detail sent out, echoed back unchanged.
        Intent chosen = new Intent().putExtra("param_amount", 50.0)
                .putStringArrayListExtra("param_list", new ArrayList<>(Collections.singletonList("1")))
                .putExtra("arg_param_obj", select.getSerializableExtra("arg_param_obj"));
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, chosen);
        // The footing drops from 680.0 by the 50.0 coupon to 630.00, now shown with two decimals.
        assertEquals("¥ 630.00", text(detail, R.id.tvFooting));

        // Builds a pay response carrying the code and message this test uses for a paid order, and
        // sends it on the pay-result action with LocalBroadcastManager.
        PayResponse paid = new PayResponse();
        paid.setResultCode(10451004);
        paid.setMessage("支付成功");
        LocalBroadcastManager.getInstance(detail).sendBroadcast(
                new Intent("com.galnovex.pay.intent.PAY_RESULT_RECEIVED").putExtra("param_pay_response", paid));
        // After payment, coupon 1's couponStatus must reach the expected value, and the detail
        // must set RESULT_OK.
        waitFor(() -> rows("coupons", "id", 1).get(0).get("couponStatus").getAsInt() == 30061003);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void carReturnFormPrefillsThePhoneAndTakesTheChosenTime() {
        // This first launch only supplies a context for writing user 1's info to preferences. The
        // form under test is launched afterwards, so it finds that info when it starts.
        Activity any = launch(CarReturnAppointmentActivity.class, null);
        SPUtils.keepContent(any, "spkey_user_info", new Gson().toJson(store().userInfo(store().user(1))));
        CarReturnAppointmentActivity form = launch(CarReturnAppointmentActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CarReturnAppointmentActivity.class)
                        .putExtra("car_info", "沪A12345").putExtra("param_dealer_nane", "浦东中心店"));
        assertEquals("沪A12345", ((CommonItemView) form.findViewById(R.id.itemCar)).getRightText());
        // The phone field is prefilled from the saved user info; the car comes from the car_info
        // extra.
        assertEquals("13800000001", ((FormItemView) form.findViewById(R.id.itemPhone)).getEditText());
        // The right text of the return-time item opens the calendar for a result.
        form.findViewById(R.id.itemReturnTime).findViewById(R.id.tv_right).performClick();
        Intent calendar = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar's date string is shown on the item exactly as returned.
        shadowOf(form).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("param_calendar_date", "2024-06-01 09"));
        assertEquals("2024-06-01 09", ((FormItemView) form.findViewById(R.id.itemReturnTime)).getRightText());
        type(form, R.id.etRemark, "请洗车");
        // The counter shows typed length over a limit of 20, so three characters give 3/20.
        assertEquals("3/20", text(form, R.id.tvWordNum));
    }
}
