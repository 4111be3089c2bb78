/*
 * Opens single screens the way others reach them, with only the extras they carry: a dealer detail
 * by dealer code, the pickup track by order id, and the maintenance result by booking id. Each
 * test checks what the screen loads or the intent it starts next.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.galnovex.business.constant.RouterPath;
import com.galnovex.module.service.ui.DealerDetailActivity;
import com.galnovex.module.service.ui.MaintainAppointmentResultActivity;
import com.galnovex.module.service.ui.MaintenanceAppointmentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screens reached from others: a dealer by its code, the pickup driver's track, the booking result. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServiceTests {

    /**
     * User 13800000002 has no dealer. Confirming the exclusive switch on dealer 2000002 must check
     * it and store that code as the user's dealerCode.
     */
    @Test
    public void dealerOpenedByCodeBecomesTheExclusiveOne() throws Exception {
        login("13800000002");   // a user without a dealer
        grantLocation();
        Activity detail = open(DealerDetailActivity.class, new Intent().putExtra("param_dealer_code", "2000002"));
        assertTrue(locateAt(31.19, 121.44, () -> text(detail, R.id.tvDealerName).length() > 0));
        assertEquals("徐汇服务店", text(detail, R.id.tvDealerName));
        Switch exclusive = detail.findViewById(R.id.switchExclusive);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at 0,0 is sent to the switch, with no down before it; the dialog that
        // follows is confirmed.
        exclusive.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The switch turns checked later, so it is awaited.
        assertTrue(waitFor(exclusive::isChecked));
        assertEquals("2000002", store().userByPhone("13800000002").dealerCode);
    }

    /**
     * Order 501 is passed as business_id, and its driver's name must show once loaded.
     */
    @Test
    public void trackShowsTheDriverOfTheOrder() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putInt("business_id", 501);
        Activity track = openRoute(RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_TRACK, extras);
        assertTrue(waitFor(() -> text(track, R.id.tvDriver).length() > 0));
        assertEquals("张师傅", text(track, R.id.tvDriver));
    }

    /**
     * No login is needed: the result screen only passes booking id 302 on to the detail it starts
     * from its bottom button.
     */
    @Test
    public void bookingResultLeadsToItsDetail() throws Exception {
        Activity result = open(MaintainAppointmentResultActivity.class, new Intent().putExtra("business_id", 302));
        result.findViewById(R.id.btnBottom).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(MaintenanceAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("business_id", 0));
    }
}
