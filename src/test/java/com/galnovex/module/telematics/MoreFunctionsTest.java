/*
 * Checks the remote-control tab's more-functions page and the screens it opens, each built
 * directly under Robolectric. more builds the page with an owner flag, a position string and a car
 * type. tapMenu lays out the page's list so a row can be clicked and returns the intent that row
 * started. The other tests each build one target screen and set the login or permissions it needs.
 * They then check its texts, toasts and result, or the stored tspPins and tspChoices rows.
 */
package com.galnovex.module.telematics;

import static com.galnovex.module.telematics.TelematicsTests.OWNER;
import static com.galnovex.module.telematics.TelematicsTests.login;
import static com.galnovex.module.telematics.TelematicsTests.rows;
import static com.galnovex.module.telematics.TelematicsTests.setPin;
import static com.galnovex.module.telematics.TelematicsTests.store;
import static com.galnovex.module.telematics.TelematicsTests.text;
import static com.galnovex.module.telematics.TelematicsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.GaodeMapUtils;
import com.galnovex.module.telematics.ui.activity.AbnormalDetailActivity;
import com.galnovex.module.telematics.ui.activity.CarAuthorizationActivity;
import com.galnovex.module.telematics.ui.activity.CarChangeActivity;
import com.galnovex.module.telematics.ui.activity.CarDetectionActivity;
import com.galnovex.module.telematics.ui.activity.ChangePWDActivity;
import com.galnovex.module.telematics.ui.activity.HistoryPathActivity;
import com.galnovex.module.telematics.ui.activity.IndicatorLightActivity;
import com.galnovex.module.telematics.ui.activity.MapActivity;
import com.galnovex.module.telematics.ui.activity.MoreOperationActivity;
import com.galnovex.module.telematics.ui.activity.PassWordManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "more functions" page of the remote-control tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreFunctionsTest extends TelematicsTests {

    /**
     * A RecyclerView that was never measured and laid out has no bound view holders, so
     * findViewHolderForAdapterPosition would return null; a fixed 1080×2000 layout binds the rows
     * first. Returns the next started intent, or null when the tap started nothing.
     */
    private static Intent tapMenu(MoreOperationActivity more, int position) {
        RecyclerView menu = more.findViewById(R.id.more_operation_rlv);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 2000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    /**
     * isOwner 1 builds the page for the car's owner and 0 for someone else; the position string is
     * passed on to the map row unchanged.
     */
    private static MoreOperationActivity more(int isOwner, String carType) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreOperationActivity.class)
                .putExtra("isOwner", isOwner).putExtra("position", "121.4737,31.2304").putExtra("carType", carType);
        return Robolectric.buildActivity(MoreOperationActivity.class, intent).setup().get();
    }

    @Test
    public void theMenuOpensEachFunctionAndADk01HasNoHealthCheckOrCharging() {
        MoreOperationActivity full = more(1, "EV10");
        // An EV10 owner gets eight rows.
        assertEquals(8, ((RecyclerView) full.findViewById(R.id.more_operation_rlv)).getAdapter().getItemCount());
        Intent map = tapMenu(full, 1);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The page forwards its position extra to the map as location.
        assertEquals("121.4737,31.2304", map.getStringExtra("location"));
        assertEquals(CarAuthorizationActivity.class.getName(), tapMenu(full, 3).getComponent().getClassName());
        assertEquals(IndicatorLightActivity.class.getName(), tapMenu(full, 4).getComponent().getClassName());
        assertEquals(CarChangeActivity.class.getName(), tapMenu(full, 6).getComponent().getClassName());

        MoreOperationActivity dk01 = more(0, "DK01");
        // A DK01 non-owner gets six rows, two fewer than the EV10 owner, so the same position can
        // mean a different row on each page.
        assertEquals(6, ((RecyclerView) dk01.findViewById(R.id.more_operation_rlv)).getAdapter().getItemCount());
        // Row 1 here starts nothing and only shows a not-the-owner toast.
        assertNull(tapMenu(dk01, 1));
        assertEquals("您不是车主！", ShadowToast.getTextOfLatestToast());
        // History track sits at row 5 on this shorter list.
        assertEquals(HistoryPathActivity.class.getName(), tapMenu(dk01, 5).getComponent().getClassName());
    }

    @Test
    public void theMapMarksTheCarOnlyWhenItsPositionIsKnown() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class).putExtra("location", "121.4737,31.2304")).setup();
        // With a location the map opens without a toast, so the latest toast is still null.
        assertNull(ShadowToast.getTextOfLatestToast());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class)).setup().get();
        assertEquals("车辆定位", text(map, R.id.tv_title));
        // Without a location extra the map still shows its title but toasts that no vehicle
        // position is known.
        assertEquals("暂无车辆位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthCheckListsTheItemsAndOpensTheAbnormalOnes() {
        login(OWNER);
        CarDetectionActivity check = Robolectric.buildActivity(CarDetectionActivity.class).setup().get();
        ListView items = check.findViewById(R.id.detection_car_lv_state);
        // The check items arrive asynchronously, so the list is polled until it has rows.
        waitFor(() -> items.getAdapter().getCount() > 0);
        assertEquals(4, items.getAdapter().getCount());
        assertEquals("正常", text(check, R.id.detection_car_tv_state));   // from the first item

        // Tapping the overall status opens the detail screen, built here from the intent the tap
        // queued; it lists only the abnormal items, one in this case.
        check.findViewById(R.id.detection_car_tv_state).performClick();
        AbnormalDetailActivity detail = Robolectric.buildActivity(AbnormalDetailActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        ListView abnormal = detail.findViewById(R.id.lv_detail);
        assertEquals(1, abnormal.getAdapter().getCount());
        // getView with no view to reuse inflates the first row, so its title can be read without
        // laying out the list.
        View row = abnormal.getAdapter().getView(0, null, abnormal);
        assertEquals("胎压报警", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void switchingToTheGrantedCarKeepsItForTheNextSession() {
        login(OWNER);
        CarChangeActivity change = Robolectric.buildActivity(CarChangeActivity.class).setup().get();
        ListView cars = change.findViewById(R.id.lv_my_car);
        // The owner is expected to have two cars, and the second one is held by grant.
        waitFor(() -> cars.getAdapter().getCount() == 2);
        View granted = cars.getAdapter().getView(1, null, cars);
        assertEquals("被授权", ((TextView) granted.findViewById(R.id.tv_is_owner)).getText().toString());
        assertEquals("沪B67890", ((TextView) granted.findViewById(R.id.tv_car_no)).getText().toString());

        // Confirming before another car is chosen is refused with a toast asking to switch.
        change.findViewById(R.id.tv_right).performClick();
        assertEquals("请切换车辆", ShadowToast.getTextOfLatestToast());
        // Clicking ccv in the granted row selects that car.
        granted.findViewById(R.id.ccv).performClick();
        change.findViewById(R.id.tv_right).performClick();
        // Confirming with a car selected finishes the screen with RESULT_OK.
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The switch shows up in three places: the result's yearCode, the VIN that AccountUtils
        // now returns, and the stored tspChoices row for userId 1, which keeps it for the next
        // session.
        assertEquals("DK01", shadowOf(change).getResultIntent().getStringExtra("yearCode"));
        assertEquals("LDK0100000000002", AccountUtils.getVin());
        assertEquals("LDK0100000000002", rows("tspChoices", "userId", 1).get(0).get("vin").getAsString());
    }

    @Test
    public void historyTrackChecksTheTimesBeforeAskingForTheTrack() {
        Application app = ApplicationProvider.getApplicationContext();
        // Location permissions are granted before the screen is built, so it can start locating
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        login(OWNER);
        HistoryPathActivity track = Robolectric.buildActivity(HistoryPathActivity.class).setup().get();
        TextView start = track.findViewById(R.id.history_path_tv_start_time);
        TextView end = track.findViewById(R.id.history_path_tv_end_time);
        View query = track.findViewById(R.id.history_path_btn_query);
        // The toasts show the check order: a missing start, then a missing end, then an end before
        // the start.
        query.performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        start.setText("2024-05-02 00:00:00");
        query.performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // An end a day before the start fails the order check.
        end.setText("2024-05-01 00:00:00");
        query.performClick();
        assertEquals("时间选择有误", ShadowToast.getTextOfLatestToast());
        // A twelve-hour range passes every check and reaches the track query, which answers with
        // no trips.
        end.setText("2024-05-02 12:00:00");
        query.performClick();
        waitFor(() -> "暂无行程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无行程", ShadowToast.getTextOfLatestToast());
        // GaodeMapUtils is shared through getInstance, so location is stopped here and not left
        // running after the test.
        GaodeMapUtils.getInstance().stopLocation();
    }

    @Test
    public void indicatorLightsOpenTheirDescription() {
        IndicatorLightActivity lights = Robolectric.buildActivity(IndicatorLightActivity.class).setup().get();
        GridView grid = lights.findViewById(R.id.indicatorLight_gv);
        // The grid lists 28 indicator lights.
        assertEquals(28, grid.getAdapter().getCount());
        // Clicking position 1 opens a dialog with that light's name and cause.
        grid.performItemClick(null, 1, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("远光灯", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("打开远光灯", ((TextView) dialog.findViewById(R.id.tv_light_reason)).getText().toString());
    }

    @Test
    public void theSecurityPasswordIsChangedWithAnSmsCode() {
        setPin(login(OWNER), "123456");
        // With a PIN already set, the password editor below is titled 修改安防密码. That differs from
        // the 设置安防密码 title CarControlTest sees when no PIN exists.
        PassWordManagerActivity manager = Robolectric.buildActivity(PassWordManagerActivity.class).setup().get();
        manager.findViewById(R.id.rl_edit).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        ChangePWDActivity change = Robolectric.buildActivity(ChangePWDActivity.class, next).setup().get();
        assertEquals("修改安防密码", text(change, R.id.tv_title));
        change.findViewById(R.id.tv_get_code).performClick();
        // The code the store recorded for the owner is typed in, with a six-digit password entered
        // twice.
        waitFor(() -> store().lastSmsCode(OWNER) != null);
        ((EditText) change.findViewById(R.id.et_verify_code)).setText(store().lastSmsCode(OWNER));
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("654321");
        change.findViewById(R.id.tv_confirm).performClick();
        waitFor(change::isFinishing);
        assertTrue(change.isFinishing());
        // The tspPins row for userId 1 now holds 654321 in place of 123456.
        assertEquals("654321", rows("tspPins", "userId", 1).get(0).get("scyPwd").getAsString());
    }
}
