/*
 * Tests the vehicle tab of the main module's MainActivity and the air-conditioner sheet under
 * Robolectric. switchName lays out the switch list and reads one row's label. tap runs that same
 * layout before clicking the row, so switch rows can be checked by their text before and after a
 * tap. This class does not extend TelematicsTests and destroys ARouter after each test.
 */
package com.galnovex.module.telematics;

import static com.galnovex.module.telematics.TelematicsTests.text;
import static com.galnovex.module.telematics.TelematicsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.telematics.bean.SwitchMenuBean;
import com.galnovex.module.telematics.widget.AirConditionerDialog;
import com.galnovex.module.telematics.widget.CarControlDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The vehicle tab of the main screen (CarnetServiceImp's fragment): its dashboard and local switches. */
@RunWith(RobolectricTestRunner.class)
public class TelematicsHomeTest {

    @After
    public void tearDown() {
        // Destroying ARouter after each test keeps router state from carrying into the next one.
        ARouter.getInstance().destroy();
    }

    /**
     * Layout is redone on each call, so the row's view holder is bound with its current label
     * before it is read.
     */
    private static String switchName(RecyclerView switches, int position) {
        switches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        switches.layout(0, 0, 1080, 2000);
        return ((TextView) switches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    private static void tap(RecyclerView switches, int position) {
        // switchName is called only for its layout pass, so the clicked row has a view holder.
        switchName(switches, position);
        switches.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void vehicleTabShowsTheDashboardAndItsSwitchesAnimateTheCar() {
        Application app = ApplicationProvider.getApplicationContext();
        // The activity manager is given one app task before the main screen starts.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        // main_tab_position 2 opens the main screen on the vehicle tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("main_tab_position", 2)).setup().get();
        // the first visit plays the welcome animation, then the vehicle tab takes its place
        waitFor(() -> main.findViewById(R.id.tvLicenseNo) != null);
        assertEquals("沪A88888", text(main, R.id.tvLicenseNo));
        assertEquals("常规检测正常", text(main, R.id.tvDetectionStatus));
        assertEquals("250", text(main, R.id.tvMileage));
        assertEquals("80", text(main, R.id.tvBattery));
        ViewPager cards = main.findViewById(R.id.vpMenu);
        assertEquals(2, cards.getAdapter().getCount());

        RecyclerView switches = main.findViewById(R.id.recyclerSwitch);
        // The vehicle tab offers six local switches.
        assertEquals(6, switches.getAdapter().getItemCount());
        tap(switches, 1);
        // Row 1 refuses with a toast asking for Bluetooth to be turned on first.
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
        tap(switches, 0);
        // After row 0 is tapped, its label still reads 蓝牙连接.
        assertEquals("蓝牙连接", switchName(switches, 0));

        tap(switches, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 2 opens the car-control dialog for the doors, offering an unlock.
        assertTrue(dialog instanceof CarControlDialog);
        assertEquals("车门", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView control = dialog.findViewById(R.id.cb_control);
        assertEquals("车门解锁", control.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the car rises in
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the doors' shadows fade
        // One second after the click the dialog has closed and toasted that the doors are
        // unlocked, while row 2's label stays 车门解锁.
        assertFalse(dialog.isShowing());
        assertEquals("车门已解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("车门解锁", switchName(switches, 2));
    }

    @Test
    public void theAirConditionerSheetSwitchesItOnAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare bean with only its action name set is enough for the sheet; that name becomes the
        // power checkbox's label.
        SwitchMenuBean airConditioner = new SwitchMenuBean();
        airConditioner.setActionName("空调开启");
        AirConditionerDialog sheet = new AirConditionerDialog(host, airConditioner);
        sheet.show();
        CheckBox power = sheet.findViewById(R.id.cb_switch);
        assertEquals("空调开启", power.getText().toString());
        power.performClick();
        // Clicking the checkbox marks the bean checked and flips the label to 空调关闭.
        assertTrue(airConditioner.isChecked());
        assertEquals("空调关闭", power.getText().toString());
        sheet.findViewById(R.id.iv_close).performClick();
        // The close icon dismisses the sheet.
        assertFalse(sheet.isShowing());
    }
}
