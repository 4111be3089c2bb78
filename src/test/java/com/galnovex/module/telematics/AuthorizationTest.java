/*
 * Covers the owner's car-authorization flow. An existing grant is listed, and a new one is added
 * for another phone through the add screen, field checks and the PIN pad. The new grant is then
 * revoked from the list. Each started screen is built by hand from the Intent its parent recorded,
 * and the PIN pad's result is passed back with receiveResult. The backend's tspGrants rows are
 * checked next to the list rows.
 */
package com.galnovex.module.telematics;

import static com.galnovex.module.telematics.TelematicsTests.OWNER;
import static com.galnovex.module.telematics.TelematicsTests.VIN;
import static com.galnovex.module.telematics.TelematicsTests.login;
import static com.galnovex.module.telematics.TelematicsTests.rows;
import static com.galnovex.module.telematics.TelematicsTests.setPin;
import static com.galnovex.module.telematics.TelematicsTests.store;
import static com.galnovex.module.telematics.TelematicsTests.submitPicker;
import static com.galnovex.module.telematics.TelematicsTests.text;
import static com.galnovex.module.telematics.TelematicsTests.typePin;
import static com.galnovex.module.telematics.TelematicsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.module.telematics.ui.activity.AddCarAuthorActivity;
import com.galnovex.module.telematics.ui.activity.CarAuthorizationActivity;
import com.galnovex.module.telematics.ui.activity.SecurityPwdActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The owner lends the car to another phone and takes it back (authorization list and the add screen). */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest extends TelematicsTests {

    /**
     * Builds a fresh row from the adapter (convertView null), so it reads the adapter's current
     * data rather than an on-screen view.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerGrantsAPhoneWithThePinAndRevokesIt() {
        // The owner's PIN is set in advance so that the PIN typed later matches.
        setPin(login(OWNER), "123456");
        // The controller is kept so the list can be paused and resumed once the grant is added.
        ActivityController<CarAuthorizationActivity> controller = Robolectric.buildActivity(CarAuthorizationActivity.class).setup();
        CarAuthorizationActivity list = controller.get();
        // The title is the bound car's plate followed by the list's own label.
        assertEquals("沪A12345授权列表", text(list, R.id.tv_title));
        ListView grants = list.findViewById(R.id.iv_recorder);
        waitFor(() -> grants.getAdapter().getCount() == 1);
        assertEquals("已失效", rowText(grants, 0, R.id.tv_state));   // its end has passed
        assertEquals("临时授权", rowText(grants, 0, R.id.tv_type_name));

        // The title bar's right-hand text opens the add screen.
        list.findViewById(R.id.tv_right).performClick();
        AddCarAuthorActivity add = Robolectric.buildActivity(AddCarAuthorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("车辆：沪A12345控制权", text(add, R.id.tv_license));
        View confirm = add.findViewById(R.id.bt_author);
        // The phone number is validated first, so an empty form fails on it.
        confirm.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000002");
        confirm.performClick();
        // With a valid phone, the missing start time is the next thing reported.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_start_time).performClick();
        // The picker is submitted as it opens, and no end time is ever chosen.
        submitPicker();
        confirm.performClick();
        // With every field valid, confirming starts the PIN pad for a result instead of saving.
        ShadowActivity.IntentForResult pinPad = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("author", pinPad.intent.getStringExtra("frome_where"));
        SecurityPwdActivity pad = Robolectric.buildActivity(SecurityPwdActivity.class, pinPad.intent).setup().get();
        typePin(pad, "123456");
        assertEquals("123456", shadowOf(pad).getResultIntent().getStringExtra("pwd"));   // no request of its own
        // The pad's result is passed back by hand, since Robolectric does not deliver it between
        // separately built activities.
        shadowOf(add).receiveResult(pinPad.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The grant is stored under the receiving phone number as toUserId.
        List<JsonObject> granted = rows("tspGrants", "toUserId", "13800000002");
        assertEquals(VIN, granted.get(0).get("vin").getAsString());
        assertEquals("20991231235959", granted.get(0).get("endTime").getAsString());   // no end chosen: permanent

        controller.pause().resume();   // back on the list, which reloads
        // The new grant comes in at position 0, ahead of the expired one.
        waitFor(() -> grants.getAdapter().getCount() == 2);
        assertEquals("体验用户", rowText(grants, 0, R.id.tv_name));
        assertEquals("已授权", rowText(grants, 0, R.id.tv_state));
        // Pressing the button on an active grant revokes it.
        grants.getAdapter().getView(0, null, grants).findViewById(R.id.item_bt_author).performClick();
        // The store records revocation as isCancel; the row's state and button text change only
        // after the reload that follows.
        waitFor(() -> rows("tspGrants", "toUserId", "13800000002").get(0).get("isCancel").getAsBoolean());
        waitFor(() -> "已失效".equals(rowText(grants, 0, R.id.tv_state)));
        // The revoke button now reads "已收回", the label for a grant that has been taken back.
        assertEquals("已收回", rowText(grants, 0, R.id.item_bt_author));
        assertTrue(rows("tspGrants", "toUserId", "13800000002").get(0).get("isCancel").getAsBoolean());
    }
}
