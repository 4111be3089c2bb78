/*
 * Checks an event page's sign-up button and the recommend-a-friend gift form against the shared
 * backend. openEvent reaches ActiveDetailActivity the way the home feed does: it builds the route
 * through ARouter, takes the intent Robolectric records and builds the activity from it, then
 * waits for the title to load. The sign-up test clicks before and after login and reads the signs
 * table; the gift test fills the form, has an SMS code sent, and submits first a wrong and then
 * the right code, checking the recommendReviews table after each.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.settle;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.text;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.business.base.ResultActivity;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.module.community.ui.ActiveDetailActivity;
import com.galnovex.module.community.ui.ActivityDetailActivity;
import com.galnovex.module.community.ui.RecommendGetGiftActivity;
import com.galnovex.module.main.ui.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Events: signing up on an event's page (route /community/active/detail) and the recommend-a-friend gift form. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest extends CommunityTests {

    /** The event page as the home feed opens it: through its route. */
    private static ActiveDetailActivity openEvent(int id) {
        Application app = ApplicationProvider.getApplicationContext();
        // Navigating with the application context records the started intent on the application's
        // shadow, so it is read from app, not from an activity.
        ARouter.getInstance().build("/community/active/detail").withInt("business_id", id).navigation(app);
        Intent route = shadowOf(app).getNextStartedActivity();
        // Building from the routed intent keeps the business_id extra the route set.
        ActiveDetailActivity event = Robolectric.buildActivity(ActiveDetailActivity.class, route).setup().get();
        // The title is filled once the detail call answers, so non-empty text marks the page as
        // loaded.
        waitFor(() -> text(event, R.id.tv_title).length() > 0);
        return event;
    }

    @Test
    public void signUpFollowsTheEventsSignUpState() {
        ActiveDetailActivity open = openEvent(201);
        assertEquals("夏日试驾节", text(open, R.id.tv_title));
        assertEquals("立即报名", text(open, R.id.btn_sign_up));
        // Logged out, the sign-up click starts LoginActivity instead of signing up.
        open.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        // After login the same click signs up: the button text changes, the button is disabled,
        // and a signs row for event 201 holds user 1.
        open.findViewById(R.id.btn_sign_up).performClick();
        waitFor(() -> text(open, R.id.btn_sign_up).equals("已报名"));
        assertFalse(open.findViewById(R.id.btn_sign_up).isEnabled());
        assertEquals(1, rows("signs", "activityId", 201).get(0).get("userId").getAsLong());

        // Other ids give the other states: 202 has ended, 203 shows a days-until-open text, and
        // reopening 201 shows it already signed up from the stored sign.
        assertEquals("报名已结束", text(openEvent(202), R.id.btn_sign_up));
        assertTrue(text(openEvent(203), R.id.btn_sign_up).endsWith("天后开启"));
        assertEquals("已报名", text(openEvent(201), R.id.btn_sign_up));
    }

    @Test
    public void buyingAPackageForAFriendNeedsTheirSmsCode() {
        login("13800000001");
        ActivityDetailActivity event = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ActivityDetailActivity.class)
                        .putExtra("business_id", 201)).setup().get();
        // The page loads the H5 base URL plus recommendDetail with the event's id.
        assertEquals(BuildConfigHelper.H5_BASE_URL + "/recommendDetail?id=201",
                shadowOf((WebView) event.findViewById(com.galnovex.common.R.id.progress_webview_galnovex)).getLastLoadedUrl());
        event.findViewById(R.id.llBuy).performClick();
        Intent buy = shadowOf(event).getNextStartedActivity();
        assertEquals(RecommendGetGiftActivity.class.getName(), buy.getComponent().getClassName());
        // The business_type extra, 10171003, is the value the saved review later holds as
        // recommendType.
        assertEquals(10171003, buy.getIntExtra("business_type", 0));

        RecommendGetGiftActivity gift = Robolectric.buildActivity(RecommendGetGiftActivity.class, buy).setup().get();
        TextView submit = gift.findViewById(R.id.btnOkBuy);
        DealerListBean dealer = new Gson().fromJson("{\"code\":\"2000001\",\"shortName\":\"浦东中心店\"}", DealerListBean.class);
        // the dealer list (route /service/dealerList) hands back the chosen dealer
        shadowOf(gift).callOnActivityResult(0x10, Activity.RESULT_OK, new Intent().putExtra("param_dealer_detail", dealer));
        // The dealer's shortName shows in the item's right text; its code is what the review later
        // stores as intentionDealerCode.
        assertEquals("浦东中心店", ((TextView) gift.findViewById(R.id.itemDealer).findViewById(com.galnovex.common.R.id.tv_right)).getText().toString());
        // Tapping the model item opens the option picker, and confirmPicker submits its
        // preselected choice, stored later as S-S5.
        gift.findViewById(R.id.itemModel).findViewById(com.galnovex.common.R.id.tv_right).performClick();
        CommunityTests.confirmPicker();
        ((TextView) gift.findViewById(R.id.itemName).findViewById(com.galnovex.common.R.id.et_right)).setText("李雷");
        ((TextView) gift.findViewById(R.id.itemPhone).findViewById(com.galnovex.common.R.id.et_right)).setText("13900000009");
        // Dealer, model, name and phone are set but no code yet, so submit stays disabled.
        assertFalse(submit.isEnabled());

        gift.findViewById(R.id.tvSendCode).performClick();
        // The code is sent to the friend's phone, and the store records it once the call arrives.
        waitFor(() -> store().lastSmsCode("13900000009") != null);
        ((TextView) gift.findViewById(R.id.etVerifyCode)).setText("000000".equals(store().lastSmsCode("13900000009")) ? "111111" : "000000");
        // Submit enables once a code is typed, whether or not it matches.
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle();
        // Nothing on screen changes to wait for, so settle lets the call finish; the wrong code
        // leaves no review row.
        assertTrue(rows("recommendReviews", "userId", 1).isEmpty());

        ((TextView) gift.findViewById(R.id.etVerifyCode)).setText(store().lastSmsCode("13900000009"));
        submit.performClick();
        // With the right code the form finishes and starts ResultActivity.
        waitFor(gift::isFinishing);
        assertEquals(ResultActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
        // The single review row carries the type from the intent, the typed name, the chosen
        // dealer's code and the picked model.
        JsonObject review = rows("recommendReviews", "userId", 1).get(0);
        assertEquals(10171003, review.get("recommendType").getAsInt());
        assertEquals("李雷", review.get("recommendedUserName").getAsString());
        assertEquals("2000001", review.get("intentionDealerCode").getAsString());
        assertEquals("S-S5", review.get("recommendedCarModel").getAsString());
    }
}
