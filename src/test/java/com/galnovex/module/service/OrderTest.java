/*
 * Walks the user's order lists against the store reached through store(). One test cancels a
 * maintenance booking that has a pickup order and opens a booking from a repair order. Another
 * changes a pickup order and pays one with a coupon, and a third cancels and then deletes a car
 * purchase order. Row positions stand for fixed ids: the pickup list, for one, comes in order 504
 * down to 501. Two helpers read a text view from a row and confirm the latest alert dialog.
 */
package com.galnovex.module.service;

import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.backend.Store;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.service.ui.pickup.PickupCarOrderDetailActivity;
import com.galnovex.module.service.ui.pickup.PickupModifyActivity;
import com.galnovex.pay.bean.PayParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user's maintenance bookings, pickup/return orders and car purchase orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServiceTests {

    /**
     * The found view is returned as a TextView, so an id of another view type fails with a
     * ClassCastException.
     */
    private static TextView rowView(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog or the cast
     * fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Cancelling booking 302 in the first row must also change its pickup order 504. The booking
     * of repair order 1 must then open with its status, item and time.
     */
    @Test
    public void bookingWithAPickupIsCancelledWithItsOrderAndTheRepairBookingIsShown() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_LIST, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> count(rows) == 2));
        rowView(rows, 0, R.id.tv_left).performClick();   // the submitted booking 302: cancel
        confirm();
        // The booking's status is polled until it changes; the linked pickup order is read once
        // after that.
        assertTrue(waitFor(() -> Store.number(store().rows("serviceBookings", "boId", 302).get(0), "status") == 20291004));
        assertEquals(20431006, Store.number(store().rows("pickupOrders", "id", 504).get(0), "orderStatus"));

        // the booking of repair order 1, opened from that order (by roId)
        grantLocation();
        Bundle extras = new Bundle();
        extras.putInt("business_id", 1);
        extras.putBoolean("is_from_list", false);
        Activity detail = openRoute(RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_DETAIL, extras);
        // Location permission is granted first, and the status text is awaited with the position
        // set by locateAt.
        assertTrue(locateAt(31.23, 121.52, () -> text(detail, R.id.tvStatus).length() > 0));
        assertEquals(detail.getString(R.string.status_completed), text(detail, R.id.tvStatus));
        assertEquals("常规保养", ((CommonItemView) detail.findViewById(R.id.itemMaintainItem)).getRightText());
        assertEquals("2024-05-01 09:00", text(detail, R.id.tvTimeDetail));
    }

    /**
     * Order 504 gets a new contact through the modify screen. Order 502 shows its driver and
     * 45.80, which a 30 coupon brings down to 15.80 in both the footing and the pay parameter.
     */
    @Test
    public void pickupOrdersAreChangedAndShown() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_LIST, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> count(rows) == 4));   // 504, 503, 502, 501

        // the unconfirmed order 504: its contact changes
        rowView(rows, 0, R.id.tv_right).performClick();
        // Started activities are only recorded, so the modify screen is opened with the intent the
        // list started for a result.
        Activity modify = open(PickupModifyActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        ((TextView) ((CommonItemView) modify.findViewById(R.id.itemContact)).findViewById(R.id.et_right)).setText("王女士");
        modify.findViewById(R.id.btnModify).performClick();
        // Finishing the screen marks the save, and only then is startLinkman read from the store.
        assertTrue(waitFor(() -> modify.isFinishing()));
        assertEquals("王女士", Store.text(store().rows("pickupOrders", "id", 504).get(0), "startLinkman"));

        // the unpaid return order 502: its driver and what is to pay
        row(rows, 2).performClick();
        Activity detail = open(PickupCarOrderDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        assertTrue(waitFor(() -> text(detail, R.id.tvDriver).length() > 0));
        assertEquals("张师傅", text(detail, R.id.tvDriver));
        assertEquals("¥ 45.80", text(detail, R.id.tvAmount));

        // a ¥30 coupon is chosen: the bar and the checkout ask the rest
        CommonItemView coupon = detail.findViewById(R.id.itemCoupon);
        // The coupon row shows its prompt once the coupon data has loaded, so it is awaited before
        // the click.
        assertTrue(waitFor(() -> "请选择".equals(coupon.getRightText())));
        coupon.performClick();
        Intent select = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The coupon screen's answer is built by hand: the amount 30.0, the chosen coupon ids, and
        // the arg_param_obj the detail sent out, passed back unchanged.
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("param_amount", 30.0)
                .putStringArrayListExtra("param_list", new java.util.ArrayList<>(java.util.List.of("3")))
                .putExtra("arg_param_obj", select.getSerializableExtra("arg_param_obj")));
        // 45.80 − 30 = 15.80.
        assertEquals("¥ 15.80", text(detail, R.id.tvFooting));
        detail.findViewById(R.id.btnPay).performClick();
        PayParam pay = (PayParam) shadowOf(detail).getNextStartedActivityForResult().intent.getSerializableExtra("param_pay");
        // The pay screen gets the same sum as a two-decimal string.
        assertEquals("15.80", pay.getAmount());
    }

    /**
     * The first car order's grey button cancels it. Once the button's label has become the delete
     * text, the same button deletes it, leaving two rows and no stored row with that order id.
     */
    @Test
    public void unpaidCarOrderIsCancelledThenDeleted() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_CAR_PURCHASE_LIST, null);
        RecyclerView rows = list.findViewById(R.id.recycler_base);
        assertTrue(waitFor(() -> count(rows) == 3));
        rowView(rows, 0, R.id.tvGrey).performClick();
        assertTrue(waitFor(() -> Store.number(store().rows("purchaseOrders", "orderId", "PO202406010001").get(0), "status") == 20451002));
        // The second click waits for the new label, so it acts on the cancelled order.
        assertTrue(waitFor(() -> list.getString(R.string.delete_order).equals(rowView(rows, 0, R.id.tvGrey).getText().toString())));
        rowView(rows, 0, R.id.tvGrey).performClick();
        assertTrue(waitFor(() -> count(rows) == 2));
        assertTrue(store().rows("purchaseOrders", "orderId", "PO202406010001").isEmpty());
    }
}
