/*
 * Registers the test instance on EventBus's default bus and builds a SendAuth response the way the
 * WeChat SDK delivers one. It sends that response with MMessageActV2 to this package, so
 * Robolectric records the resulting intent. That intent then launches WXEntryActivity, which must
 * post a MessageEvent carrying the code; the subscriber stores it in posted, and the activity is
 * expected to finish itself.
 */
package com.galnovex.carowner.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.bean.MessageEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat login: the auth response WeChat sends back reaches the app as the login code on the event bus. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private MessageEvent posted;

    /**
     * EventBus delivers on the posting thread by default, so posted is set before setup() returns
     * and the assertions can read it straight away.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        posted = event;
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so this instance must be unregistered or it would
        // keep receiving events.
        EventBus.getDefault().unregister(this);
        ARouter.getInstance().destroy();
    }

    @Test
    public void authResponsePostsTheLoginCode() {
        EventBus.getDefault().register(this);
        Application app = ApplicationProvider.getApplicationContext();
        // What WeChat does: the response into a bundle, sent with the SDK's own channel to <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // This code is what the event's data must equal after the activity handles the response.
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = bundle;
        // The send result must be true. Robolectric records the start instead of performing it, so
        // the intent is read back from the application's shadow and the activity is built from it
        // by hand.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertEquals("event_get_wechat_login_code", posted.getMsg());
        assertEquals("wx-code-1", posted.getData());
        assertTrue(activity.isFinishing());
    }
}
