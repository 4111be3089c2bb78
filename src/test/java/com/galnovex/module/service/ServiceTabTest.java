/*
 * Checks the main screen opened on its tab at position 1: the service provider supplies
 * ServiceHomeFragment, the menu lists seven items, and the dealer card shows the logged-in user's
 * own dealer with its distance, address and the change-dealer action. The user is logged in and
 * given location permissions before the activity opens, so the fragment can read both. The GPS fix
 * is then pushed repeatedly through locateAt until a dealer name appears.
 */
package com.galnovex.module.service;

import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.service.ServiceManager;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.service.ui.ServiceHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

/** The service tab of the main screen: the provider's home fragment, the server's menu and the nearest dealer. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest extends ServiceTests {

    @Test
    public void tabShowsTheServiceMenuAndTheUsersExclusiveDealer() throws Exception {
        // Checked before anything opens, so a failure here points at the provider rather than at
        // the screen.
        assertTrue(ServiceManager.getServiceProvider().getHomeFragment() instanceof ServiceHomeFragment);
        login("13800000001");
        grantLocation();
        Application app = ApplicationProvider.getApplicationContext();
        // Gives ActivityManager one app task, so any code that reads the app's task list finds a
        // non-empty one.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        // Tab positions start at 0, so 1 picks the second tab.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("main_tab_position", 1));
        RecyclerView menu = main.findViewById(R.id.recycler_service);
        TextView dealer = main.findViewById(R.id.tv_dealer_name);
        // near the dealer Xuhui (2000002): the user's own dealer (Pudong, 2000001) still comes first
        assertTrue(locateAt(31.19, 121.44, () -> dealer.getText().length() > 0));
        // count reads the adapter's data, so the 7 excludes BRVAH header rows.
        assertTrue(waitFor(() -> count(menu) == 7));   // the service group, with the booking lists
        assertEquals("经销商", ((TextView) row(menu, 0).findViewById(R.id.tv_menu_name)).getText().toString());
        assertTrue(dealer.getText().toString().startsWith("浦东中心店"));
        // Only the end is compared, because the distance in front depends on where the fix falls.
        assertTrue(text(main, R.id.tv_distance).endsWith("km | 上海市浦东新区世纪大道100号"));
        assertEquals(main.getString(R.string.change_exclusive_dealer), text(main, R.id.tvChangeExclusive));
    }
}
