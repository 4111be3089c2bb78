/*
 * Drives the appointment screens under Robolectric and then checks the rows they wrote to the
 * store reached through store(). Each test walks one booking path. The first books a test drive
 * from the form to the result screen. The second goes from the drive list to its detail and a
 * review dialog. The third books maintenance, carrying a time slot from the time screen through
 * the arrival-mode screen into the booking form. Results pass between screens by hand, through
 * answer and receiveResult, because a started activity is only recorded, not run.
 */
package com.galnovex.module.service;

import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.backend.Store;
import com.galnovex.business.base.ResultActivity;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.ui.ArriveModeActivity;
import com.galnovex.module.service.ui.DriveAppointmentDetailActivity;
import com.galnovex.module.service.ui.MaintainAppointmentResultActivity;
import com.galnovex.module.service.ui.MaintainAppointmentTimeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Test-drive and maintenance appointments: booking through the forms, the lists, the details and a review. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest extends ServiceTests {

    /**
     * Books a drive in two rounds. The first round picks a time and then two dealers, so the
     * commit must be refused for want of a time. The second round picks a time and a name and
     * commits. The dealer answered last, 2000001, is the one expected in the saved row.
     */
    @Test
    public void testDriveIsBookedWithThePresetModelAndTheUsersDealer() throws Exception {
        Activity form = testDriveForm();
        // a time chosen for one dealer is not kept when another dealer is chosen
        chooseOnRight(form, R.id.item_time);
        answer(form, new Intent().putExtra("param_calendar_date", day(1) + " 10:00"));
        // The dealer picker is answered twice, 2000002 then 2000001, each time with a
        // DealerListBean parsed from a code and a short name.
        for (String dealer : new String[] {"2000002", "2000001"}) {
            chooseOnRight(form, R.id.item_dealer);
            answer(form, new Intent().putExtra("param_dealer_detail",
                    new Gson().fromJson("{\"code\":\"" + dealer + "\",\"shortName\":\"门店\"}", DealerListBean.class)));
        }
        // The time picked before the dealers changed no longer counts, so the commit asks for a
        // time again.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals(form.getString(R.string.hint_select_time), toast());

        // day(2) is read once and reused, so the time chosen and the time checked in the row come
        // from the same day string.
        String day = day(2);
        chooseOnRight(form, R.id.item_time);
        answer(form, new Intent().putExtra("param_calendar_date", day + " 10:00"));
        ((FormItemView) form.findViewById(R.id.item_name)).setEditText("王");
        form.findViewById(R.id.btn_commit).performClick();
        Intent result = started(ResultActivity.class);

        // Rows are filtered by the model code the form was preset with, and the last one is taken
        // as the booking just added, since the table may already hold rows with that code.
        List<JsonObject> saved = store().rows("driveAppointments", "carModelCode", "M-S5-15C");
        JsonObject booked = saved.get(saved.size() - 1);
        // The result screen must get the new row's id as arg_param_int; the default 0 would fail
        // here unless the id were itself 0.
        assertEquals(result.getIntExtra("arg_param_int", 0), Store.number(booked, "id"));
        assertEquals("2000001", Store.text(booked, "dealerCode"));
        // The form's "day 10:00" choice is compared with Store.millis of the same moment with
        // seconds added, so appointmentTime must hold that instant in milliseconds.
        assertEquals(Store.millis(day + " 10:00:00"), Store.number(booked, "appointmentTime"));
    }

    /**
     * The user's drive list holds one row, drive 401. The row opens its detail, and a review typed
     * into the dialog must show on the detail and be stored as the first entry of that drive's
     * evaluationList.
     */
    @Test
    public void appointmentListLeadsToTheDetailWhereACompletedDriveIsReviewed() throws Exception {
        login("13800000001");
        Activity list = openRoute(RouterPath.ACTIVITY_SERVICE_DRIVE_APPOINTMENT_LIST, null);
        RecyclerView rows = list.findViewById(R.id.recycler_appointment);
        assertTrue(waitFor(() -> count(rows) == 1));
        row(rows, 0).performClick();
        // The list only records the start, so the detail is opened with that same intent and
        // business_id reaches it unchanged.
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(401, toDetail.getIntExtra("business_id", 0));

        Activity detail = open(DriveAppointmentDetailActivity.class, toDetail);
        assertTrue(waitFor(() -> text(detail, R.id.tv_user_name).length() > 0));
        assertEquals("尊敬的王先生", text(detail, R.id.tv_user_name));
        detail.findViewById(R.id.btn_comment).performClick();
        // The review dialog is taken as the latest dialog shown, so no other dialog may open
        // between the click and this line.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("顾问讲解很专业");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("顾问讲解很专业")));
        // The review is read back from the stored drive row, not from the screen.
        JsonObject review = store().rows("driveAppointments", "id", 401).get(0).getAsJsonArray("evaluationList").get(0).getAsJsonObject();
        assertEquals("顾问讲解很专业", Store.text(review, "content"));
    }

    /**
     * Books maintenance into the 11:00 slot, the third of the dealer's six, which holds one place.
     * After the booking, the same slot must read full.
     */
    @Test
    public void selfArrivalMaintenanceIsBookedIntoAFreeSlot() throws Exception {
        login("13800000001");
        // the time slots of the user's dealer
        Activity time = open(MaintainAppointmentTimeActivity.class, new Intent().putExtra("param_dealer_code", "2000001"));
        RecyclerView slots = time.findViewById(R.id.recyclerTime);
        assertTrue(waitFor(() -> count(slots) == 6));
        // OK stays disabled until a slot row is clicked.
        assertFalse(time.findViewById(R.id.btnOk).isEnabled());
        row(slots, 2).performClick();   // 11:00, one place
        time.findViewById(R.id.btnOk).performClick();
        // The time screen returns its choice as "date slot" in param_calendar_date. This intent is
        // later fed to the arrival-mode screen as if its own time picker had answered.
        Intent timeResult = shadowOf(time).getResultIntent();
        String dateAndSlot = timeResult.getStringExtra("param_calendar_date");
        assertTrue(dateAndSlot.endsWith(" 11:00"));

        // the booking form: the first bound car and the user's dealer are filled in
        Activity form = openRoute(RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT, null);
        // The car is filled in after the form opens, so it is awaited before the dealer field is
        // read.
        assertTrue(waitFor(() -> "沪A12345".equals(((FormItemView) form.findViewById(R.id.itemCar)).getRightText())));
        assertEquals("浦东中心店", ((FormItemView) form.findViewById(R.id.itemDealer)).getRightText());
        chooseOnRight(form, R.id.itemOption);
        pick("常规保养");

        // the arrival mode: arrive by oneself at the chosen slot, the user's own phone needs no code
        chooseOnRight(form, R.id.itemMode);
        // The form starts the mode screen for a result. The test opens it with that intent and
        // hands its result back further down.
        Intent toMode = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity mode = open(ArriveModeActivity.class, toMode);
        chooseOnRight(mode, R.id.itemArriveTime);
        // Reusing the time screen's own result makes the booked slot exactly the one clicked
        // above.
        answer(mode, timeResult);
        ((FormItemView) mode.findViewById(R.id.itemContactSelf)).setEditText("王先生");
        mode.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());
        MaintenanceAppointmentBean arrival = (MaintenanceAppointmentBean) shadowOf(mode).getResultIntent()
                .getSerializableExtra("maintenance_appointment_param");
        assertEquals(10471004, arrival.getPickUpType());

        // Delivering the mode screen's result by hand is what gives the form its arrival mode
        // before the commit.
        shadowOf(form).receiveResult(toMode, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        form.findViewById(R.id.btnCommit).performClick();
        assertNotNull(started(MaintainAppointmentResultActivity.class));
        // The booking row is found by bookingTimCombine equal to the "date slot" string returned
        // above, which ties the stored row to the clicked slot.
        JsonObject booking = store().rows("serviceBookings", "bookingTimCombine", dateAndSlot).get(0);
        assertEquals(12061003, Store.number(booking, "type"));
        assertEquals(20291001, Store.number(booking, "status"));

        // the slot is now full
        Activity again = open(MaintainAppointmentTimeActivity.class, new Intent().putExtra("param_dealer_code", "2000001"));
        RecyclerView slotsAgain = again.findViewById(R.id.recyclerTime);
        assertTrue(waitFor(() -> count(slotsAgain) == 6));
        assertEquals("已满", ((android.widget.TextView) row(slotsAgain, 2).findViewById(R.id.tv_station_count)).getText().toString());
    }
}
