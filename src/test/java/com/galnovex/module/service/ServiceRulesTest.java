/*
 * Checks the refusals each service form gives, in the order the form makes them, and the states
 * screens show for given data. Each test fills a form one field at a time and asserts the toast
 * after each commit, so a refusal for a later field shows the earlier ones passed. enterCode holds
 * the shared SMS step: it has a code sent to OTHER_PHONE, commits a wrong code, then commits the
 * real one read from the store. Map markers on the pickup track are caught by the MapMarkers
 * shadow set for the class.
 */
package com.galnovex.module.service;

import static com.galnovex.module.community.NewsDetailActivityTest.fromPage;
import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.backend.Store;
import com.galnovex.business.base.ResultActivity;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.ui.ArriveModeActivity;
import com.galnovex.module.service.ui.EditDeliveryAddressActivity;
import com.galnovex.module.service.ui.MaintainAppointmentTimeActivity;
import com.galnovex.module.service.ui.PeccancyQueryActivity;
import com.galnovex.module.service.ui.pickup.PickupCarOrderDetailActivity;
import com.galnovex.module.service.ui.pickup.PickupTrackActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The rules under the service jobs: form checks and SMS codes, slot limits, the address form, order buttons by status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapMarkers.class)   // a shadow of a library class asks for a sandbox of its own: one for the whole class
public class ServiceRulesTest extends ServiceTests {

    /**
     * A phone other than the logged-in user's, so the forms ask for a code. The store keeps codes
     * by phone and message type.
     */
    private static final String OTHER_PHONE = "13900000009";

    /** Has the stand-in send a code to the other phone; a wrong code is refused with the message, then the right one is sent. */
    private static void enterCode(Activity a, int send, int input, View commit, int msgType, String refused) throws InterruptedException {
        // send and input are the ids of the send button and the code field. msgType is the type
        // the code is stored under, and commit is clicked twice.
        a.findViewById(send).performClick();
        // The code is read only once the store holds one.
        assertTrue(waitFor(() -> store().smsCode(OTHER_PHONE, msgType) != null));
        // The wrong code is 000000 unless that is the real one, in which case it is 111111, so it
        // always differs from the code sent.
        String code = store().smsCode(OTHER_PHONE, msgType).code;
        ((EditText) a.findViewById(input)).setText(code.equals("000000") ? "111111" : "000000");
        commit.performClick();
        assertTrue(waitFor(() -> refused.equals(toast())));
        ((EditText) a.findViewById(input)).setText(code);
        // What follows a right code is checked by the caller; nothing here waits for it.
        commit.performClick();
    }

    /**
     * The drive form checks the name first, then a valid phone, then the code. A phone other than
     * the user's shows the code row, whose send button stays disabled while the phone is invalid.
     */
    @Test
    public void testDriveNeedsANameAValidPhoneAndTheCodeSentToAnotherPhone() throws Exception {
        Activity form = testDriveForm();
        chooseOnRight(form, R.id.item_time);
        answer(form, new Intent().putExtra("param_calendar_date", day(2) + " 10:00"));
        View commit = form.findViewById(R.id.btn_commit);
        commit.performClick();
        assertEquals(form.getString(R.string.hint_input_name), toast());
        ((FormItemView) form.findViewById(R.id.item_name)).setEditText("李");
        FormItemView phone = form.findViewById(R.id.item_phone);
        // Seven digits is too short, so the commit refuses it and the send button stays disabled.
        phone.setEditText("1390000");
        commit.performClick();
        assertEquals(form.getString(R.string.toast_input_valid_phone), toast());
        assertTrue(form.findViewById(R.id.ll_verify_code).isShown());   // not the user's own phone
        assertFalse(form.findViewById(R.id.tv_send_code).isEnabled());
        phone.setEditText(OTHER_PHONE);
        commit.performClick();
        assertEquals(form.getString(R.string.hint_edit_input_verify_code), toast());
        // The drive form's code is stored under message type 20181006.
        enterCode(form, R.id.tv_send_code, R.id.et_verify_code, commit, 20181006, "验证码错误");
        started(ResultActivity.class);
        // Exactly one drive row carries the other phone, so the refused commit saved nothing.
        assertEquals(1, store().rows("driveAppointments", "phoneNum", OTHER_PHONE).size());
    }

    /**
     * The form refuses a commit with no item, then one with no mode. The arrival-mode screen then
     * wants a time, a contact, a valid phone and, for a phone other than the user's, the SMS code.
     * Only then does it finish, returning that phone.
     */
    @Test
    public void maintenanceNeedsAnItemAndAModeWhoseSelfArrivalNeedsATimeAContactAndTheCheckedCodeOfAnotherPhone() throws Exception {
        login("13800000001");
        Activity form = openRoute(RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT, null);
        assertTrue(waitFor(() -> "沪A12345".equals(((FormItemView) form.findViewById(R.id.itemCar)).getRightText())));
        form.findViewById(R.id.btnCommit).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u9884\u7ea6\u9879\u76ee", toast());
        chooseOnRight(form, R.id.itemOption);
        pick("常规保养");
        form.findViewById(R.id.btnCommit).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u5230\u5e97\u6a21\u5f0f", toast());

        chooseOnRight(form, R.id.itemMode);
        Activity mode = open(ArriveModeActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        View confirm = mode.findViewById(R.id.btnConfirm);
        confirm.performClick();
        assertEquals("请选择预约时间", toast());
        chooseOnRight(mode, R.id.itemArriveTime);
        // The time answer carries slot id 3 beside the "date 11:00" text, like the time screen's
        // own answer.
        answer(mode, new Intent().putExtra("param_calendar_date", day(1) + " 11:00").putExtra("business_id", 3));
        confirm.performClick();
        assertEquals("请填写自行到店联系人", toast());
        ((FormItemView) mode.findViewById(R.id.itemContactSelf)).setEditText("李女士");
        FormItemView phone = mode.findViewById(R.id.itemPhoneSelf);
        // The code row is hidden while the phone field holds the user's own number.
        assertFalse(mode.findViewById(R.id.llCaptchaSelf).isShown());   // the user's own phone needs no code
        phone.setEditText("139000");
        confirm.performClick();
        assertEquals(mode.getString(R.string.toast_input_valid_phone), toast());
        phone.setEditText(OTHER_PHONE);
        confirm.performClick();
        assertEquals(mode.getString(R.string.hint_edit_input_verify_code), toast());
        // This screen's code is stored under message type 20181007 and refused with a text of its
        // own.
        enterCode(mode, R.id.tvSendCodeSelf, R.id.etCaptchaSelf, confirm, 20181007, "验证码错误或已失效");
        assertTrue(waitFor(mode::isFinishing));
        MaintenanceAppointmentBean arrival = (MaintenanceAppointmentBean) shadowOf(mode).getResultIntent()
                .getSerializableExtra("maintenance_appointment_param");
        assertEquals(OTHER_PHONE, arrival.getPhone());
    }

    /**
     * Seeds one booking in slot 2 and one in slot 3 for tomorrow at dealer 2000001. Slot 2, shown
     * at 10:00 in row 1, holds two, so one is left. Slot 3, shown at 11:00 in row 2, holds one and
     * is full.
     */
    @Test
    public void aFullSlotCannotBeChosenAndAPartlyBookedOneShowsWhatIsLeft() throws Exception {
        login("13800000001");
        // day(1) is the calendar's first day, so the seeded bookingTime counts against the slots
        // the screen shows.
        long tomorrow = Store.millis(day(1));   // the calendar's first choice
        for (int slot : new int[]{2, 3}) {   // 10:00 holds 2, 11:00 holds 1
            // bookingLimitItemId ties a booking to its slot, and boId 900 plus the slot keeps the
            // seeded ids apart.
            store().table("serviceBookings").add(JsonParser.parseString("{boId:" + (900 + slot) + ",dealerCode:'2000001',status:20291001,"
                    + "bookingTime:" + tomorrow + ",item:{bookingLimitItemId:" + slot + "}}").getAsJsonObject());
        }
        Activity time = open(MaintainAppointmentTimeActivity.class, new Intent().putExtra("param_dealer_code", "2000001"));
        RecyclerView slots = time.findViewById(R.id.recyclerTime);
        assertTrue(waitFor(() -> count(slots) == 6));
        assertEquals("尚余1个", ((TextView) row(slots, 1).findViewById(R.id.tv_station_count)).getText().toString());
        assertEquals("已满", ((TextView) row(slots, 2).findViewById(R.id.tv_station_count)).getText().toString());
        // A click on the full row leaves OK disabled.
        row(slots, 2).performClick();
        assertFalse(time.findViewById(R.id.btnOk).isEnabled());
        row(slots, 1).performClick();
        // OK then returns "day 10:00" and slot id 2, from row 1.
        row(slots, 2).performClick();   // the free choice stays
        time.findViewById(R.id.btnOk).performClick();
        Intent chosen = shadowOf(time).getResultIntent();
        assertEquals(day(1) + " 10:00", chosen.getStringExtra("param_calendar_date"));
        assertEquals(2, chosen.getIntExtra("business_id", 0));
    }

    /**
     * With the name set, saving refuses a missing phone, then a missing area, then a missing
     * address, and no address row is written.
     */
    @Test
    public void addressFormNamesTheMissingPhoneAreaAndAddress() throws Exception {
        login("13800000001");
        Activity edit = open(EditDeliveryAddressActivity.class, new Intent());
        waitFor(() -> false);   // the region tree is parsed on a pool thread
        View save = edit.findViewById(R.id.tv_right);
        ((FormItemView) edit.findViewById(R.id.item_name)).setEditText("王先生");
        save.performClick();
        assertEquals(edit.getString(R.string.toast_phone_is_empty), toast());
        ((FormItemView) edit.findViewById(R.id.item_phone)).setEditText("13800000001");
        save.performClick();
        assertEquals(edit.getString(R.string.toast_area_is_empty), toast());
        // Picking the city satisfies the area check, so the next refusal is for the street
        // address.
        chooseOnRight(edit, R.id.item_city);
        pick("上海市");
        save.performClick();
        assertEquals(edit.getString(R.string.toast_address_is_empty), toast());
        assertTrue(store().table("addresses").isEmpty());
    }

    /**
     * Five VIN characters and then five engine characters are refused in turn, and no screen is
     * started.
     */
    @Test
    public void violationQueryNeedsSixCharactersOfVinAndEngineNumber() throws Exception {
        Activity query = open(PeccancyQueryActivity.class, new Intent());
        ((EditText) query.findViewById(R.id.etLicenseNo)).setText("B12345");
        ((FormItemView) query.findViewById(R.id.itemVin)).setEditText("00001");
        ((FormItemView) query.findViewById(R.id.itemEngine)).setEditText("E15T01");
        // The engine number has six characters here, so only the VIN is refused.
        query.findViewById(R.id.btnQuery).performClick();
        assertEquals(query.getString(R.string.toast_input_last_six_vin), toast());
        ((FormItemView) query.findViewById(R.id.itemVin)).setEditText("000001");
        ((FormItemView) query.findViewById(R.id.itemEngine)).setEditText("E15T0");
        query.findViewById(R.id.btnQuery).performClick();
        assertEquals(query.getString(R.string.toast_input_last_six_engineNo), toast());
        assertEquals(null, shadowOf(query).getNextStartedActivity());
    }

    /**
     * Each of the four pickup rows shows the buttons of its status. The serving order's track
     * opens a map whose points are read from its fields. The unpaid and completed rows open
     * details with and without the pay bar.
     */
    @Test
    public void pickupOrdersOfferTheActionsOfTheirStatus() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_LIST, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> count(rows) == 4));   // 504 unconfirmed, 503 completed, 502 unpaid, 501 serving
        assertTrue(texts(row(rows, 0)).containsAll(List.of(list.getString(R.string.btn_text_cancel), list.getString(R.string.modify))));
        assertEquals(list.getString(R.string.apply_invoice), ((TextView) row(rows, 1).findViewById(R.id.tv_right)).getText().toString());
        List<String> unpaid = texts(row(rows, 2));
        assertTrue(unpaid.contains(list.getString(R.string.pay)) && !unpaid.contains(list.getString(R.string.btn_text_cancel)));
        // The amount view ends with the sum, after some prefix text.
        assertTrue(((TextView) row(rows, 2).findViewById(R.id.tv_amount)).getText().toString().endsWith("¥ 45.80"));
        List<String> serving = texts(row(rows, 3));
        assertTrue(serving.contains(list.getString(R.string.check_the_track)) && !serving.contains(list.getString(R.string.pay)));

        row(rows, 3).findViewById(R.id.tv_right).performClick();
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals(PickupTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(501, track.getIntExtra("business_id", 0));
        // its map: from the order's start to the dealer, the car where the driver is now
        Activity map = open(PickupTrackActivity.class, track);
        // The map's fields are read by reflection once endPoint is set.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(map, "endPoint") != null));
        // Points print as "lat,lng". The driver's point lies between the start and the dealer in
        // both coordinates.
        assertEquals("31.2338,121.5262", String.valueOf(ReflectionHelpers.<Object>getField(map, "startPoint")));
        assertEquals("31.2325,121.524", String.valueOf(ReflectionHelpers.<Object>getField(map, "driverPoint")));
        assertEquals("31.2304,121.52", String.valueOf(ReflectionHelpers.<Object>getField(map, "endPoint")));
        // The pass-through list holds the start and then the driver's point, not the end.
        assertEquals("[31.2338,121.5262, 31.2325,121.524]", String.valueOf(ReflectionHelpers.<Object>getField(map, "throughPointList")));
        // once the route to the dealer is drawn, the car is still on the map
        assertTrue(waitFor(() -> MapMarkers.shownAt(31.2304, 121.52)));
        assertTrue(MapMarkers.shownAt(31.2325, 121.524));

        row(rows, 2).findViewById(R.id.tv_right).performClick();   // pay: the detail with its pay bar
        Activity unpaidDetail = open(PickupCarOrderDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // The pay bar's visibility depends on the loaded order, so it is awaited.
        assertTrue(waitFor(() -> unpaidDetail.findViewById(R.id.rlPay).isShown()));
        row(rows, 1).performClick();   // completed: nothing to pay
        Activity doneDetail = open(PickupCarOrderDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // The completed status is awaited first, so the hidden pay bar is checked on loaded data.
        assertTrue(waitFor(() -> doneDetail.getString(R.string.order_completed).equals(text(doneDetail, R.id.tvStatus))));
        assertFalse(doneDetail.findViewById(R.id.rlPay).isShown());
    }
}
