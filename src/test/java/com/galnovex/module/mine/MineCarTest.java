/*
 * Robolectric tests for the my-cars screens. Each test logs in through the MineTests helpers,
 * opens a screen by route or by launching an activity with an Intent, and drives its views by id.
 * It then checks both the text on screen and the rows left in the test store. Loads that finish
 * later are awaited with waitFor conditions before any assertion. Screens that return a result are
 * checked through their shadow's result code and result Intent. The private helpers fill the
 * verification code box, force a ViewPager layout, and build the detail Intent for a car id.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.next;
import static com.galnovex.module.mine.MineTests.open;
import static com.galnovex.module.mine.MineTests.rows;
import static com.galnovex.module.mine.MineTests.start;
import static com.galnovex.module.mine.MineTests.store;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.type;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.common.view.FormItemView;
import com.galnovex.module.mine.ui.myCar.AddVerifyCarActivity;
import com.galnovex.module.mine.ui.myCar.BindCarActivity;
import com.galnovex.module.mine.ui.myCar.BindCarHomeActivity;
import com.galnovex.module.mine.ui.myCar.CarDetailActivity;
import com.galnovex.module.mine.ui.myCar.ModifyLicenseNumActivity;
import com.galnovex.module.mine.ui.myCar.OtherVerifyCarActivity;
import com.google.gson.JsonObject;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars: the card list, a car's details and unbinding, and the ways to bind or activate a car. */
@RunWith(RobolectricTestRunner.class)
public class MineCarTest extends MineTests {

    /**
     * Sets the whole code in one call on the first child of the verification code view, which the
     * code casts to EditText, rather than typing it digit by digit.
     */
    private static void typeCode(Activity activity, String code) {
        ((EditText) ((VerificationCodeView) activity.findViewById(R.id.verify_code_view)).getChildAt(0)).setText(code);
    }

    /**
     * Measures and lays out the pager with exact 1080×1800 specs. ViewPager builds its page views
     * as part of measuring, so this makes card views such as tv_license_plate and btn_detail
     * findable.
     */
    private static void layOut(ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
    }

    /**
     * Builds the Intent that opens one car's detail, keyed by the same business_id extra that the
     * list's detail button is shown to send.
     */
    private static Intent carDetail(int carId) {
        return new Intent(ApplicationProvider.getApplicationContext(), CarDetailActivity.class).putExtra("business_id", carId);
    }

    @Test
    public void myCarsShowsACardPerCarAndOpensItsDetail() {
        login("13800000001");
        Activity cars = open("/mine/carinfo", null);
        ViewPager pager = cars.findViewById(R.id.vp_cars);
        // The adapter counts every card, and the unbind test shows one card left once the user has
        // no car. A count of 2 here is therefore one car plus the add card.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        layOut(pager);
        assertEquals("沪A12345", text(cars, R.id.tv_license_plate));
        assertEquals("2030-01-01", text(cars, R.id.tv_maintenance));
        cars.findViewById(R.id.btn_detail).performClick();
        // The first card is car 1, so its detail button must start the detail screen with
        // business_id 1.
        assertEquals(1, shadowOf(cars).getNextStartedActivity().getIntExtra("business_id", 0));
    }

    @Test
    public void carDetailSavesAChangedDueDate() {
        login("13800000001");
        CarDetailActivity detail = MineTests.launch(CarDetailActivity.class, carDetail(1));
        // The model text appears only after the detail has loaded, so it serves as the ready
        // signal before the VIN and save button are read.
        waitFor(() -> "S5 1.5T 舒适版".equals(text(detail, R.id.tv_model)));
        assertEquals("LGXCE4CB0R0000001", ((com.galnovex.common.view.CommonItemView) detail.findViewById(R.id.item_vin)).getRightText());
        // Save stays disabled until a field changes, and the due-date pick below is the only
        // change this test makes.
        assertFalse(detail.findViewById(R.id.btn_save).isEnabled());
        detail.findViewById(R.id.item_effective_due).performClick();
        MineTests.pickNext(0);
        assertTrue(detail.findViewById(R.id.btn_save).isEnabled());
        detail.findViewById(R.id.btn_save).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The expected end date is 1924992000000 + 365 × 86,400,000 = 1,956,528,000,000 ms. A
        // value within 172,800,000 ms (two days) either way is accepted.
        assertEquals(1924992000000L + 365L * 86400000, rows("cars", "carId", 1).get(0).get("insuranceEndDate").getAsLong(), 86400000L * 2);
    }

    @Test
    public void carDetailUnbindsAfterConfirmingAndMyCarsShowsOneCardLess() {
        login("13800000001");
        Activity cars = open("/mine/carinfo", null);
        ViewPager pager = cars.findViewById(R.id.vp_cars);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        layOut(pager);
        cars.findViewById(R.id.btn_detail).performClick();
        // The list opens the detail for a result, so the test takes that Intent and launches the
        // detail with it. It later hands the result back by hand.
        Intent opened = shadowOf(cars).getNextStartedActivityForResult().intent;
        CarDetailActivity detail = MineTests.launch(CarDetailActivity.class, opened);
        waitFor(() -> "沪A12345".equals(text(detail, R.id.tv_license)));
        // The title bar's right action starts the unbind, which must ask for confirmation before
        // anything is removed.
        detail.findViewById(R.id.tv_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认解绑当前车辆？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        // After unbinding, user 1 has no car rows left, so the single car was the one unbound.
        assertTrue(rows("cars", "userId", 1).isEmpty());
        waitFor(() -> pager.getAdapter().getCount() == 1);   // the list reloads with the add card only
        // Delivers the detail's result to the list as the framework would, so the list's result
        // handling also runs. Afterwards the count must still be one and the pager must sit on the
        // first page.
        shadowOf(cars).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        layOut(pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void plateEditorChecksTheFirstLetterAndThePlate() {
        // Launched without login or extras, because every check here works on typed input.
        ModifyLicenseNumActivity plate = MineTests.launch(ModifyLicenseNumActivity.class, null);
        // A leading digit is rejected as it is typed: a toast appears and the field is cleared,
        // with no save needed.
        type(plate, R.id.et_license, "1");
        assertEquals("车牌号首位必须为字母", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(plate, R.id.et_license));
        // A plate that starts with a letter enables save. The result extra holds that plate with a
        // one-character prefix in front.
        type(plate, R.id.et_license, "B1234X");
        assertTrue(plate.findViewById(R.id.btn_save).isEnabled());
        plate.findViewById(R.id.btn_save).performClick();
        assertEquals("沪B1234X", shadowOf(plate).getResultIntent().getStringExtra("car_license_no"));
        // Seven letters pass the first-letter check but fail the full plate check when saved.
        type(plate, R.id.et_license, "BBBBBBB");
        plate.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindCarRouteAddsByVinThenVerifiesByEngineNumber() {
        login("13800000001");
        Bundle extras = new Bundle();
        // Type 0 selects the add-by-VIN mode. The next screen is a second instance of this same
        // class, in verify mode.
        extras.putInt("type_add_or_verify_car_activity", 0);
        AddVerifyCarActivity add = open("/mine/bindCar", extras);
        assertEquals("添加车辆", text(add, R.id.tv_title));
        // A VIN tail that matches no car gives the not-found toast and opens no new screen.
        typeCode(add, "999999");
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到该车辆，请核对车架号", ShadowToast.getTextOfLatestToast());

        // A matching VIN tail opens the verify instance, where the engine number tail completes
        // the bind.
        typeCode(add, "000002");
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        AddVerifyCarActivity verify = next(add);
        assertEquals("验证车辆", text(verify, R.id.tv_title));
        typeCode(verify, "0002");
        verify.findViewById(R.id.btn_commit).performClick();
        waitFor(verify::isFinishing);
        assertEquals("车辆绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("cars", "vin", "LGXCE4CB0R0000002").size());
    }

    @Test
    public void ownerPhoneVerificationUsesTheSmsCode() {
        login("13800000001");
        // Type 0 with a VIN tail and an empty engine code opens the owner-phone variant. Its
        // get-code button stays disabled until a phone number is typed.
        OtherVerifyCarActivity phone = MineTests.launch(OtherVerifyCarActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OtherVerifyCarActivity.class)
                        .putExtra("type_verify_car_activity", 0).putExtra("car_vin", "000002")
                        .putExtra("car_engine_code", ""));
        assertFalse(phone.findViewById(R.id.tv_get_code).isEnabled());
        type(phone, R.id.et_phone, "13800000001");
        // Commit becomes enabled only after the code request, and the test submits without typing
        // a code itself.
        phone.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> phone.findViewById(R.id.btn_commit).isEnabled());
        phone.findViewById(R.id.btn_commit).performClick();
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(1, rows("cars", "vin", "LGXCE4CB0R0000002").size());
    }

    @Test
    public void manualBindChecksItsFieldsInOrderThenBinds() {
        login("13800000001");
        BindCarHomeActivity home = MineTests.launch(BindCarHomeActivity.class, null);
        // Manual add opens BindCarActivity. Its commit checks the plate, then the VIN tail, then
        // the engine tail, and toasts the first check that fails.
        home.findViewById(R.id.btnManualAdd).performClick();
        BindCarActivity bind = next(home);
        bind.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // A lowercase plate passes the plate check, and the stored licence number checked at the
        // end is upper-cased and prefixed.
        type(bind, R.id.etLicenseNo, "a54321");
        bind.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入车架号后6位", ShadowToast.getTextOfLatestToast());
        ((FormItemView) bind.findViewById(R.id.itemVin)).setEditText("000002");
        bind.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入发动机号后4位", ShadowToast.getTextOfLatestToast());
        ((FormItemView) bind.findViewById(R.id.itemEngine)).setEditText("0002");
        bind.findViewById(R.id.btnCommit).performClick();
        waitFor(bind::isFinishing);
        assertEquals("沪A54321", rows("cars", "vin", "LGXCE4CB0R0000002").get(0).get("licenseNo").getAsString());
    }

    @Test
    public void connectedCarIsActivatedWithTheSmsCode() {
        login("13800000001");
        // Seeds car 7 for user 1 while holding the store's monitor, so code that synchronizes on
        // the store never sees the table half changed.
        synchronized (store()) {
            JsonObject car = new JsonObject();
            car.addProperty("carId", 7);
            car.addProperty("userId", 1);
            car.addProperty("vin", "LGXCE4CB0R0000002");
            store().table("cars").add(car);
        }
        Activity active = open("/mine/active", null);
        active.findViewById(R.id.btn_get_code).performClick();
        // The SMS code is read back from the store rather than given as a fixed value, so the test
        // works with whatever code the request produced.
        waitFor(() -> store().lastSmsCode("13800000001") != null);
        type(active, R.id.et_vin, "LGXCE4CB0R0000002");
        type(active, R.id.et_code, store().lastSmsCode("13800000001"));
        active.findViewById(R.id.btn_active).performClick();
        waitFor(active::isFinishing);
        // Activation is checked by a row for the VIN in tspVehicles, a table separate from cars.
        assertEquals(1, rows("tspVehicles", "vin", "LGXCE4CB0R0000002").size());
    }
}
