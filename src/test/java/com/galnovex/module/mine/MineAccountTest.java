/*
 * Drives the mine module's settings, about and personal profile screens under Robolectric against
 * the MineTests backend. loginWithInfo logs the seeded user in and also writes the cached user
 * info that the settings and profile tests start from. confirmLatestDialog idles the main looper
 * after confirming, so the work a dialog starts has run before the next assertion. The settings
 * test goes through unbind, rebind through a WeChat auth code and logout in that order, and each
 * step relies on the state the previous one left.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.store;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.type;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.mine.ui.AboutActivity;
import com.galnovex.module.mine.ui.SettingActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (WeChat binding, logout), about, and the personal profile. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends MineTests {

    /** Logs in and caches the user info as the mine tab does. */
    private static void loginWithInfo() {
        // An activity is launched only to have a Context for SPUtils.
        Activity any = launch(AboutActivity.class, null);
        com.galnovex.common.utils.SPUtils.keepContent(any, "spkey_user_info",
                new Gson().toJson(store().userInfo(login("13800000001"))));
    }

    private static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, so the next assertion sees its
        // effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsUnbindsAndBindsWeChatThenLogsOut() {
        loginWithInfo();
        SettingActivity setting = launch(SettingActivity.class, null);
        CommonItemView wechat = setting.findViewById(R.id.item_bind_wechat);
        // Seeded user 1 starts with a union id, so the item reads as bound.
        assertEquals("已绑定", wechat.getRightText());
        wechat.performClick();
        confirmLatestDialog();
        waitFor(() -> "未绑定".equals(wechat.getRightText()));
        // Unbinding clears the union id on the backend.
        assertNull(store().user(1).unionId);

        wechat.performClick();
        // Without a WeChat app the tap only shows the install prompt; the code is delivered by the
        // event below instead.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // WXEntryActivity hands the auth code over after the user agreed in WeChat
        store().wechatCodes.put("auth-1", "wx-union-new");
        EventBus.getDefault().post(new MessageEvent("event_get_wechat_login_code", "auth-1"));
        waitFor(() -> "已绑定".equals(wechat.getRightText()));
        assertEquals("wx-union-new", store().user(1).unionId);

        setting.findViewById(R.id.tv_logout).performClick();
        confirmLatestDialog();
        // The logout is checked right away because confirmLatestDialog has already idled the
        // looper.
        assertTrue(setting.isFinishing());
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        AboutActivity about = launch(AboutActivity.class, null);
        // Only the v prefix is checked, so the check does not depend on the version number.
        assertTrue(text(about, R.id.tvVersion).startsWith("v"));
        about.findViewById(R.id.itemAgreement).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only the path suffix is checked, so the base URL is left to the build.
        assertTrue(web.getStringExtra("param_url").endsWith("/app/protocol"));
    }

    @Test
    public void profileSavesNicknameGenderAndArea() {
        loginWithInfo();
        Activity info = MineTests.open("/mine/personal/info", null);
        assertEquals("车主小王", text(info, R.id.etNick));
        assertEquals("13800000001", ((FormItemView) info.findViewById(R.id.itemPhone)).getRightText());
        // An emptied nickname makes the save show a toast instead of saving.
        type(info, R.id.etNick, "");
        info.findViewById(R.id.btnSave).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        type(info, R.id.etNick, "小王的车");
        info.findViewById(R.id.rbWomen).performClick();
        // The area item opens its picker from its right-hand text view.
        info.findViewById(R.id.itemArea).findViewById(R.id.tv_right).performClick();
        waitFor(() -> MineTests.picker() != null);
        // Confirming the picker without changes yields the joined area text checked below, while
        // only the district part is saved as area.
        MineTests.pickerOk();
        assertEquals("北京市北京市东城区", ((FormItemView) info.findViewById(R.id.itemArea)).getRightText());
        info.findViewById(R.id.btnSave).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Nickname, sex and area are read from the backend user once the screen has finished.
        assertEquals("小王的车", store().user(1).nickname);
        assertEquals(10021002, store().user(1).sex);
        assertEquals("东城区", store().user(1).area);
    }
}
