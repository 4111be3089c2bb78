package com.galnovex.module.service;

import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.business.constant.RouterPath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dealer list in change-exclusive mode. A class of its own: AMap's location client keeps
 * JVM-wide state, and after other screens of ToolsTest its fix did not always reach this list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveDealerTest {

    @BeforeClass
    public static void startBackend() {
        ServiceTests.startBackend();
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void anotherDealerBecomesTheExclusiveOne() throws Exception {
        login("13800000001");
        grantLocation();
        Bundle extras = new Bundle();
        extras.putBoolean("param_is_change_exclusive", true);
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_DEALER_LIST, extras);
        RecyclerView rows = list.findViewById(R.id.recycler_dealer);
        assertTrue(locateAt(31.188, 121.437, () -> count(rows) > 0));   // at the Xuhui dealer
        TextView first = row(rows, 0).findViewById(R.id.tv_dealer_name);
        assertTrue(first.getText().toString().startsWith("浦东中心店"));   // the user's own comes first
        long now = SystemClock.uptimeMillis();
        row(rows, 1).findViewById(R.id.switch_exclusive).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "2000002".equals(store().userByPhone("13800000001").dealerCode)));
    }
}
