/*
 * Exercises the all-functions screen opened by its route, both logged out and logged in as store
 * user 1. cell searches the view tree for a menu cell by its shown name. badge taps a cell's edit
 * badge after waiting for the cell to appear, and myMenu reads the names in the user's own grid.
 * The tests cover entries with and without a page, the login needed to edit, the cap of four
 * shortcuts, and saving the edited list to the store user's menuCodes.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.click;
import static com.galnovex.module.main.MainTests.loginAs;
import static com.galnovex.module.main.MainTests.open;
import static com.galnovex.module.main.MainTests.route;
import static com.galnovex.module.main.MainTests.store;
import static com.galnovex.module.main.MainTests.text;
import static com.galnovex.module.main.MainTests.texts;
import static com.galnovex.module.main.MainTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** All functions (/main/allMenu): the user's home shortcuts, at most 4, edited when logged in and saved. */
@RunWith(RobolectricTestRunner.class)
public class AllMenuActivityTest extends MainTests {

    /** The menu cell showing the name under root (rl_menu with its tv_name), or null. */
    private static View cell(View root, String name) {
        // Searches depth first, checking a view before its children; the first rl_menu whose
        // tv_name matches is returned, so with duplicates the earlier one in tree order wins.
        if (root.getId() == R.id.rl_menu && name.equals(((TextView) root.findViewById(R.id.tv_name)).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the add/delete badge of a cell in edit mode. */
    private static void badge(AllMenuActivity screen, int under, String name) throws Exception {
        // waitFor gives up after about 8 seconds without a match and returns false, which fails
        // here rather than as a null dereference on the next line.
        assertTrue(waitFor(() -> cell(screen.findViewById(under), name) != null));
        cell(screen.findViewById(under), name).findViewById(R.id.iv_edit).performClick();
    }

    private static List<String> myMenu(AllMenuActivity screen) {
        return texts(screen.findViewById(R.id.grid_my));
    }

    @Test
    public void editingNeedsALoginAndAnEntryWithoutPageSaysSo() throws Exception {
        AllMenuActivity allMenu = open(AllMenuActivity.class, route("/main/allMenu", null));
        assertTrue(waitFor(() -> cell(allMenu.findViewById(R.id.lv_other), "车主活动") != null));
        // Logged out, the own grid shows four default shortcuts in this order.
        assertEquals(Arrays.asList("经销商", "预约保养", "预约试驾", "道路救援"), myMenu(allMenu));

        View noPage = cell(allMenu.findViewById(R.id.lv_other), "车主活动");
        AdapterView<?> grid = (AdapterView<?>) noPage.getParent();
        // Grid cells answer through the AdapterView item listener, so the click goes through
        // performItemClick with the cell's position, not performClick on the cell.
        grid.performItemClick(noPage, grid.getPositionForView(noPage), 0);
        assertEquals(allMenu.getString(R.string.toast_function_no_open), ShadowToast.getTextOfLatestToast());

        click(allMenu, R.id.tv_edit);
        // Editing without a login opens the login screen instead of edit mode.
        assertEquals(LoginActivity.class.getName(), shadowOf(allMenu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        loginAs(store().user(1));
        AllMenuActivity allMenu = open(AllMenuActivity.class, route("/main/allMenu", null));
        assertTrue(waitFor(() -> cell(allMenu.findViewById(R.id.lv_other), "订车订单") != null));
        // Each pair is an entry's name and the simple class name of the screen it must start.
        String[][] entries = {{"金融计算器", "CarSeriesSelectActivity"}, {"订车订单", "CarPurchaseOrderListActivity"},
                {"我的试驾", "DriveAppointmentListActivity"}, {"保养预约", "MaintainAppointmentListActivity"}};
        for (String[] entry : entries) {
            View cell = cell(allMenu.findViewById(R.id.lv_other), entry[0]);
            AdapterView<?> grid = (AdapterView<?>) cell.getParent();
            grid.performItemClick(cell, grid.getPositionForView(cell), 0);
            // getNextStartedActivity takes each intent off the queue, so each pass checks only the
            // intent its own click started.
            assertTrue(shadowOf(allMenu).getNextStartedActivity().getComponent().getClassName().endsWith("." + entry[1]));
        }
        // This entry must not be listed in the other groups at all.
        assertEquals(null, cell(allMenu.findViewById(R.id.lv_other), "电子发票"));
    }

    @Test
    public void aLoggedInUserKeepsAtMostFourShortcutsAndSavesThem() throws Exception {
        loginAs(store().user(1));
        AllMenuActivity allMenu = open(AllMenuActivity.class, route("/main/allMenu", null));
        assertTrue(waitFor(() -> cell(allMenu.findViewById(R.id.lv_other), "违章查询") != null));
        click(allMenu, R.id.tv_edit);
        // In edit mode the right title button reads complete.
        assertEquals(allMenu.getString(R.string.complete), text(allMenu, R.id.tv_right));

        // The own grid already holds four, so adding a fifth is refused with the at-most-four
        // toast.
        badge(allMenu, R.id.lv_other, "违章查询");   // a fifth
        assertEquals(allMenu.getString(R.string.toast_add_four_menu_at_most), ShadowToast.getTextOfLatestToast());
        badge(allMenu, R.id.grid_my, "经销商");      // delete in my grid
        // An entry already in the own grid also shows a delete badge in its group, so this removes
        // 预约保养 from the own grid.
        badge(allMenu, R.id.lv_other, "预约保养");   // delete from its group
        badge(allMenu, R.id.lv_other, "违章查询");   // add
        // After two deletions and one addition the grid holds three, with the added one last.
        assertTrue(waitFor(() -> myMenu(allMenu).equals(Arrays.asList("预约试驾", "道路救援", "违章查询"))));

        click(allMenu, R.id.tv_right);
        // Completing saves the shortcuts' codes to the store user; the test polls because the save
        // goes through the backend.
        assertTrue(waitFor(() -> Arrays.asList(3, 4, 5).equals(store().user(1).menuCodes)));
        // Leaving edit mode clears the right button's text and shows the edit entry again.
        assertEquals("", text(allMenu, R.id.tv_right));
        assertEquals(View.VISIBLE, allMenu.findViewById(R.id.tv_edit).getVisibility());
    }
}
