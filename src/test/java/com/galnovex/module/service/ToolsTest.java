/*
 * Drives each service-tool screen through its router path and checks both its views and the
 * backend store. Location comes from locateAt, which keeps reporting a GPS fix until a list fills.
 * The camera gets a JPEG from CameraImpl.setScene, which is class-level state, so the @After hook
 * resets it. Screens a screen starts are not launched for us: each test takes the recorded Intent
 * and opens it itself. It then waits on the store or the views with waitFor.
 */
package com.galnovex.module.service;

import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.backend.Store;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.service.ui.DealerTrackActivity;
import com.galnovex.module.service.ui.EditDeliveryAddressActivity;
import com.galnovex.module.service.ui.PeccancyQueryActivity;
import com.galnovex.module.service.ui.PeccancyResultActivity;
import com.galnovex.module.service.ui.trouble.TroubleLightHistoryListActivity;
import com.galnovex.module.service.ui.trouble.TroubleLightScanActivity;
import com.google.android.cameraview.CameraImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The service tab's tools: dealers, rescue, gas stations, knowledge, violations, addresses, warning lights, the calculator. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends ServiceTests {

    @After
    public void clearTheCameraScene() {
        // Without this reset, the picture set by the warning-light test would stay in place for
        // later tests.
        CameraImpl.setScene(null);
    }

    @Test
    public void anotherDealerBecomesTheExclusiveOne() throws Exception {
        login("13800000001");
        grantLocation();
        Bundle extras = new Bundle();
        extras.putBoolean("param_is_change_exclusive", true);
        // The flag opens the dealer list in the mode where each row carries an exclusive-dealer
        // switch.
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_DEALER_LIST, extras);
        RecyclerView rows = list.findViewById(R.id.recycler_dealer);
        // Rows load only after a fix arrives, so the list is polled until it is non-empty.
        assertTrue(locateAt(31.188, 121.437, () -> count(rows) > 0));   // at the Xuhui dealer
        TextView first = row(rows, 0).findViewById(R.id.tv_dealer_name);
        assertTrue(first.getText().toString().startsWith("浦东中心店"));   // the user's own comes first
        long now = SystemClock.uptimeMillis();
        // The switch is driven by a single ACTION_UP touch at (0,0) through dispatchTouchEvent,
        // not by performClick; a confirmation dialog follows.
        row(rows, 1).findViewById(R.id.switch_exclusive).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Row 0 is the user's own dealer, so the switched row 1 must be the dealer whose code,
        // 2000002, ends up on the user record.
        assertTrue(waitFor(() -> "2000002".equals(store().userByPhone("13800000001").dealerCode)));
    }

    @Test
    public void rescueListsRescueDealersNearestFirst() throws Exception {
        grantLocation();
        // No login is made, so the rescue list works for a guest.
        Activity rescue = openRoute(RouterPath.ACTIVITY_SERVICE_RESCUE, null);
        RecyclerView rows = rescue.findViewById(R.id.recyclerDealer);
        // A fix at 31.2304, 121.52 is expected to produce all seven rescue dealers.
        assertTrue(locateAt(31.2304, 121.52, () -> count(rows) == 7));
        // The name starts with its rank, so "1 " marks the nearest dealer, and iv_nearest is shown
        // on that row alone.
        assertTrue(((TextView) row(rows, 0).findViewById(R.id.tv_dealer_name)).getText().toString().startsWith("1 浦东中心店"));
        assertTrue(row(rows, 0).findViewById(R.id.iv_nearest).isShown());
        row(rows, 1).performClick();   // the route to that dealer
        // Robolectric only records the started Intent, so the route screen is opened from it by
        // hand.
        Activity track = open(DealerTrackActivity.class, shadowOf(rescue).getNextStartedActivity());
        assertTrue(text(track, R.id.tv_dealer_name).startsWith("徐汇服务店"));
    }

    @Test
    public void gasStationsWithin3KmAreListedNearestFirstAndFilteredByBrand() throws Exception {
        grantLocation();
        Activity gas = openRoute(RouterPath.ACTIVITY_SERVICE_GAS_STATION, null);
        RecyclerView rows = gas.findViewById(R.id.recyclerStation);
        // At this fix, four stations fall within 3 km.
        assertTrue(locateAt(31.2304, 121.52, () -> count(rows) == 4));   // the fix, in AMap's coordinates, is near 东方路
        assertEquals("1 壳牌东方路加油站", ((TextView) row(rows, 0).findViewById(R.id.tvName)).getText().toString());
        ((RadioButton) gas.findViewById(R.id.rbSNP)).setChecked(true);
        // No wait here: checking the brand button filters the loaded rows at once, from 4 to 2.
        assertEquals(2, count(rows));
    }

    @Test
    public void knowledgeIsSearchedByTitle() throws Exception {
        Activity search = openRoute(RouterPath.ACTIVITY_SERVICE_CAR_KNOWLEDGE, null);
        RecyclerView rows = search.findViewById(R.id.recycler_knowledge);
        ((EditText) search.findViewById(R.id.et_search)).setText("保养");
        assertTrue(waitFor(() -> count(rows) == 2));
        assertEquals("冬季用车保养要点", ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void violationsAreShownPerBoundCarAndAnotherCarNeedsAValidPlate() throws Exception {
        login("13800000001");
        Activity result = openRoute(RouterPath.ACTIVITY_SERVICE_PECCANCY_LIST, null);
        // The bound car is expected to have one untreated violation.
        assertTrue(waitFor(() -> "1".equals(text(result, R.id.tvUntreated))));
        // The deduction (3 points) and the penalty (200) are joined by a space, so one assert
        // checks both.
        assertEquals("3 200", text(result, R.id.tvDeduction) + " " + text(result, R.id.tvPenalty));
        assertTrue(waitFor(() -> texts(result.getWindow().getDecorView()).containsAll(List.of("沪A12345", "机动车违反禁止标线指示"))));
        PeccancyResultActivity mine = (PeccancyResultActivity) result;
        // The handled list is read from the activity rather than from views, and holds one item.
        assertTrue(waitFor(() -> mine.getHandledList().size() == 1));
        assertEquals("机动车违反规定停放", mine.getHandledList().get(0).getInfo());
        // once the car's violations are gone, a pull leaves none of them listed
        store().table("violations").removeIf(v -> Store.number(v, "regulationId") == 1);
        // Calls the pull-to-refresh callback directly instead of simulating a swipe.
        mine.onRefreshBegin();
        assertTrue(waitFor(() -> "0".equals(text(result, R.id.tvUntreated))));
        // Both the untreated and the handled violation must be gone from every TextView in the
        // window.
        assertTrue(waitFor(() -> Collections.disjoint(texts(result.getWindow().getDecorView()), List.of("机动车违反禁止标线指示", "机动车违反规定停放"))));

        Activity query = open(PeccancyQueryActivity.class, new Intent());
        ((EditText) query.findViewById(R.id.etLicenseNo)).setText("12");
        query.findViewById(R.id.btnQuery).performClick();
        assertEquals(query.getString(R.string.toast_input_valid_plate_no), toast());
        ((EditText) query.findViewById(R.id.etLicenseNo)).setText("b12345");
        ((FormItemView) query.findViewById(R.id.itemVin)).setEditText("000001");
        ((FormItemView) query.findViewById(R.id.itemEngine)).setEditText("e15t01");
        // Lower-case plate, VIN and engine values are accepted here, because the query turns them
        // to upper case.
        query.findViewById(R.id.btnQuery).performClick();
        Intent other = shadowOf(query).getNextStartedActivity();
        assertEquals(PeccancyResultActivity.class.getName(), other.getComponent().getClassName());
        // The plate passed on is the province chosen in tvProvince plus "B12345" in upper case.
        assertEquals(((TextView) query.findViewById(R.id.tvProvince)).getText() + "B12345", other.getStringExtra("license_plate_no"));
        // The engine number is upper-cased as well: "e15t01" becomes "E15T01".
        assertEquals("E15T01", other.getStringExtra("engine_no"));
        Activity otherResult = open(PeccancyResultActivity.class, other);
        // The second car has 2 untreated violations, 5 points and 400 in fines, and its result
        // screen also shows the header and the disclaimer.
        assertTrue(waitFor(() -> "2".equals(text(otherResult, R.id.tvUntreated))));
        assertEquals("5 400", text(otherResult, R.id.tvDeduction) + " " + text(otherResult, R.id.tvPenalty));
        assertTrue(otherResult.findViewById(R.id.llHeader).isShown() && otherResult.findViewById(R.id.tvDisclaimer).isShown());
    }

    @Test
    public void deliveryAddressIsAddedAsTheDefault() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_SHOPPING_ADDRESS_LIST, null);
        // A user with no addresses sees the empty view first.
        assertTrue(waitFor(() -> list.findViewById(R.id.ll_empty).isShown()));
        list.findViewById(R.id.btn_add_address).performClick();
        // The edit screen is started for a result, so its Intent is taken from the for-result
        // queue.
        Activity edit = open(EditDeliveryAddressActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        TextView save = edit.findViewById(R.id.tv_right);
        // Saving an empty form shows the empty-addressee toast, so the name is the first field
        // checked.
        save.performClick();
        assertEquals(edit.getString(R.string.toast_addressee_is_empty), toast());

        ((FormItemView) edit.findViewById(R.id.item_name)).setEditText("王先生");
        ((FormItemView) edit.findViewById(R.id.item_phone)).setEditText("13800000001");
        waitFor(() -> false);   // the region tree is parsed on a pool thread
        // Tapping the right-hand text opens the region picker, and pick then selects "上海市" on its
        // first wheel and presses OK.
        chooseOnRight(edit, R.id.item_city);
        pick("上海市");
        ((FormItemView) edit.findViewById(R.id.item_address)).setEditText("世纪大道100号");
        save.performClick();
        // The screen finishes only once the save has gone through.
        assertTrue(waitFor(edit::isFinishing));
        Store.User user = store().userByPhone("13800000001");
        com.google.gson.JsonObject saved = store().rows("addresses", "userId", user.userId).get(0);
        assertEquals("上海市", Store.text(saved, "province"));
        // The first address a user adds is stored with isDefault set to YES.
        assertEquals(Store.YES, Store.number(saved, "isDefault"));
    }

    @Test
    public void aRedWarningLightIsIdentifiedAndKeptInTheHistory() throws Exception {
        login("13800000001");
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Every pixel of the 40×30 picture gets the same red, (0xD0, 0x30, 0x30).
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) red.setRGB(x, y, new Color(0xD0, 0x30, 0x30).getRGB());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(red, "jpg", jpeg);
        // The JPEG bytes go to CameraImpl.setScene before the scan screen opens;
        // clearTheCameraScene resets them afterwards.
        CameraImpl.setScene(jpeg.toByteArray());

        Activity guide = openRoute(RouterPath.ACTIVITY_SERVICE_SCAN_TROUBLE_LIGHT, null);
        guide.findViewById(R.id.btnBegin).performClick();
        Activity scan = open(TroubleLightScanActivity.class, shadowOf(guide).getNextStartedActivity());
        scan.findViewById(R.id.btn_scan).performClick();   // the picture is taken 3 s later
        assertTrue(waitFor(() -> text(scan, R.id.tv_trouble_name).length() > 0));
        // The all-red picture is expected to be read as the brake-system warning light.
        assertEquals("制动系统故障灯", text(scan, R.id.tv_trouble_name));

        scan.findViewById(R.id.tv_history).performClick();
        Activity history = open(TroubleLightHistoryListActivity.class, shadowOf(scan).getNextStartedActivity());
        RecyclerView rows = history.findViewById(R.id.recyclerHistory);
        // The single row is the scan just made, so a scan also writes a history entry.
        assertTrue(waitFor(() -> count(rows) == 1));
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> count(rows) == 0));
        // Deleting the row also empties the backend's troubleLightHistory table, not just the
        // list.
        assertTrue(store().table("troubleLightHistory").isEmpty());
    }

    @Test
    public void calculatorAddsTheNecessaryCostsToThePrice() throws Exception {
        Bundle extras = new Bundle();
        // The model's directivePrice of 129800 is the price the costs are calculated on.
        extras.putString("webview_param_json", "{\"id\":\"3\",\"modelList\":{\"title\":\"S5\",\"brandName\":\"嘉诺\",\"imageUrl\":\"\","
                + "\"modelList\":[{\"id\":\"3\",\"title\":\"S5 1.5T 舒适版\",\"directivePrice\":\"129800\",\"carType\":\"SUV\"}]}}");
        Activity calculator = openRoute(RouterPath.ACTIVITY_SERVICE_FINANCIAL_CALCULATOR, extras);
        // purchase tax 129800 / 11.3 = 11487, vehicle tax 360, insurance 950, licence 500
        assertTrue(waitFor(() -> "13,297".equals(text(calculator, R.id.tvTotalCost))));
        // 129800 + 13297 = 143097, the full-payment amount.
        assertEquals("143,097", text(calculator, R.id.tvFullAmount));
        ((CustomTabLayout) calculator.findViewById(R.id.tabPayMethod)).setCurrentPosition(1);
        // Position 1 of the pay-method tabs shows the loan section and hides the full-amount
        // section.
        assertTrue(calculator.findViewById(R.id.llLoan).isShown());
        assertFalse(calculator.findViewById(R.id.llFullAmount).isShown());
    }
}
