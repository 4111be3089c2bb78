/*
 * Exercises NewsDetailActivity: following the author, commenting, collecting, the page's own
 * comment menu, and event-bus registration across recreation. open builds the activity with a news
 * id and type and waits for the author name, which arrives with the detail call; fromPage imitates
 * the article page by calling send on the object the WebView exposes as AndroidBridge; send types
 * into the comment box and taps the send button. Results are read from the store's tables, toasts,
 * dialogs and the intents the activity starts.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.text;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.view.ProgressWebView;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.ui.NewsDetailActivity;
import com.galnovex.module.community.ui.ReportActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A news article: follow its author, comment, reply from the page's comment menu, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends CommunityTests {

    /**
     * Carries the same business_id and news_type extras the news list passes.
     */
    static NewsDetailActivity open(int newsId) {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NewsDetailActivity.class)
                        .putExtra("business_id", newsId).putExtra("news_type", 20141001)).setup().get();
        // The author name stays empty until the detail call answers, so it marks the page as
        // loaded.
        waitFor(() -> !text(activity, R.id.tv_user_name).isEmpty());
        return activity;
    }

    /** What the article page sends through its JS bridge. */
    public static void fromPage(Activity activity, String handler, String data) throws Exception {
        ProgressWebView webView = activity.findViewById(com.galnovex.common.R.id.progress_webview_galnovex);
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        // The bridge's class is not known to the test, so send is found by reflection;
        // setAccessible lets invoke reach it even when that class is not public.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "");
        // The handler may start calls, so settle lets them finish before the caller checks.
        CommunityTests.settle();
    }

    static void send(Activity activity, String content) {
        ((EditText) activity.findViewById(R.id.edit_popup)).setText(content);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void readerFollowsTheAuthorAndComments() {
        login("13800000001");
        NewsDetailActivity news = open(101);
        assertEquals("官方资讯", text(news, R.id.tv_user_name));
        // Two comments at open; one more comment later makes it 3.
        assertEquals("2", text(news, R.id.tv_comment_num));
        assertEquals("关注", text(news, R.id.tv_attention));

        // Following writes a follows row for user 1 with the author, 9001, as caringUserId, and
        // the button text changes after.
        news.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> !rows("follows", "userId", 1).isEmpty());
        waitFor(() -> text(news, R.id.tv_attention).equals("已关注"));
        assertEquals(9001, rows("follows", "userId", 1).get(0).get("caringUserId").getAsLong());

        // Whitespace-only content is rejected with a toast, and no comment is stored.
        send(news, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(news, "期待试驾");
        waitFor(() -> text(news, R.id.tv_comment_num).equals("3"));
        // The new comment is stored against article 101 with type 20161002 and user 1.
        JsonObject comment = rows("comments", "content", "期待试驾").get(0);
        assertEquals(101, comment.get("businessId").getAsInt());
        assertEquals(20161002, comment.get("businessType").getAsInt());
        assertEquals(1, comment.get("userId").getAsLong());

        // The first collection click adds a stores row; the second removes it, shown by the toast,
        // leaving the table empty.
        news.findViewById(R.id.collection).performClick();
        waitFor(() -> !rows("stores", "userId", 1).isEmpty());
        news.findViewById(R.id.collection).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows("stores", "userId", 1).isEmpty());
    }

    @Test
    public void loadsTheArticlePageTheStandInBuildsFromTheNewsItem() throws Exception {
        ProgressWebView webView = open(101).findViewById(com.galnovex.common.R.id.progress_webview_galnovex);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL is served by the test backend: the article's HTML carries the news title
        // as h1, and the same URL with id 999 answers 404.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>新款S5上市</h1>"));
        assertEquals(404, ((HttpURLConnection) new URL(url.replace("id=101", "id=999")).openConnection()).getResponseCode());

        // recreated by the system (not finished), the old page leaves the event bus
        ActivityController<NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NewsDetailActivity.class).putExtra("business_id", 101)).setup();
        // Kept so the old instance can be checked after recreate replaces it.
        NewsDetailActivity before = article.get();
        // recreate destroys this instance and creates a new one without finishing; the asserts
        // check the old one unregistered and the new one registered.
        article.recreate();
        assertFalse(EventBus.getDefault().isRegistered(before));
        assertTrue(EventBus.getDefault().isRegistered(article.get()));
    }

    @Test
    public void pageCommentMenuRepliesAndReports() throws Exception {
        login("13800000001");
        NewsDetailActivity news = open(101);
        // Escaped so the comment's JSON sits as a string inside the obj field, the way the page
        // sends it: JSON within a JSON string.
        String comment501 = "{\\\"id\\\":501,\\\"userId\\\":9003,\\\"businessId\\\":101,\\\"businessType\\\":20161002}";

        fromPage(news, "commentMore", "{\"obj\":\"" + comment501 + "\"}");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("举报", ((android.widget.Button) menu.findViewById(R.id.btn_bottom)).getText().toString());
        // btn_top starts a reply, so the next send goes as a reply to 501 with type 20161003 and
        // toLevel1Id 501.
        menu.findViewById(R.id.btn_top).performClick();
        send(news, "我也觉得");
        waitFor(() -> !rows("comments", "content", "我也觉得").isEmpty());
        JsonObject reply = rows("comments", "content", "我也觉得").get(0);
        assertEquals(20161003, reply.get("businessType").getAsInt());
        assertEquals(501, reply.get("toLevel1Id").getAsInt());

        fromPage(news, "commentMore", "{\"obj\":\"" + comment501 + "\"}");
        // btn_bottom is the report button; the start may come only after the main looper runs
        // further, so peek until an intent is there before taking it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom).performClick();
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        Intent report = shadowOf(news).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report names comment 501 with its type, and article 101 with type 20161001 as its
        // parent.
        ReportParam param = (ReportParam) report.getSerializableExtra("report_param");
        assertEquals(501, param.getBusinessId());
        assertEquals(20161002, param.getBusinessType());
        assertEquals(101, param.getUpBizId());
        assertEquals(20161001, param.getUpBizType());

        // golevel2 with a comment's id opens that comment's reply thread, passing 501 and type
        // 20161001.
        fromPage(news, "golevel2", "{\"id\":501}");
        Intent thread = shadowOf(news).getNextStartedActivity();
        assertEquals(501, thread.getIntExtra("business_id", 0));
        assertEquals(20161001, thread.getIntExtra("business_type", 0));
    }
}
