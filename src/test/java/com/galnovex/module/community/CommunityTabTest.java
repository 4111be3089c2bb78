/*
 * Drives the main screen's community tab under Robolectric against the shared backend from
 * CommunityTests, checking its news, events, forum and follow lists. Each test opens MainActivity
 * on tab 3 through openTab, which clicks the wanted sub-tab and then runs the main looper until a
 * RecyclerView with the requested adapter type has rows. Rows are reached through row, which
 * forces a layout so view holders exist, and title reads a row's tv_title. Clicks are checked
 * through the intent Robolectric records as the next started activity, and writes such as follows
 * or interests through the store's tables. Tests that need a user call login before openTab.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.count;
import static com.galnovex.module.community.CommunityTests.list;
import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.row;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.settle;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.module.community.adapter.ActivityAdapter;
import com.galnovex.module.community.adapter.FollowAdapter;
import com.galnovex.module.community.adapter.ForumPostAdapter;
import com.galnovex.module.community.adapter.NewsRecyclerAdapter;
import com.galnovex.module.community.ui.ActivityDetailActivity;
import com.galnovex.module.community.ui.CarOwnerListActivity;
import com.galnovex.module.community.ui.NewsDetailActivity;
import com.galnovex.module.community.ui.PostDetailActivity;
import com.galnovex.module.main.ui.LoginActivity;
import com.galnovex.module.main.ui.MainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The community tab of the main screen (CommunityServiceImp's fragment) and its four lists. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest extends CommunityTests {
    /**
     * The activity built by the latest openTab call; tests read views and started intents from it.
     */
    private MainActivity main;

    /** The main screen opened on tab 3, with the given community sub-tab selected. */
    private RecyclerView openTab(int subTab, Class<?> adapterType) {
        Application app = ApplicationProvider.getApplicationContext();
        // Gives the shadow ActivityManager one app task before MainActivity is built, so code that
        // lists the app's tasks gets one entry rather than an empty list.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        // setup runs create, start and resume, and the extra main_tab_position 3 opens the main
        // screen on the community tab.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("main_tab_position", 3)).setup().get();
        // Confirms the title switched to the community tab before any sub-tab is touched.
        assertEquals("社区", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // Sub-tab 0 is already selected on open, so only other indexes need a click.
        if (subTab != 0) {
            // The tab strip's first child holds one view per tab, so its child at subTab is the
            // tab to click.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
            tabs.getChildAt(subTab).performClick();
        }
        // With no adapter type there is no list to wait for, as on the follow sub-tab while logged
        // out; settle lets the first calls finish and null is returned.
        if (adapterType == null) {
            settle();
            return null;
        }
        // count gives 0 while list returns null, so this one wait covers both the list appearing
        // and its first page arriving.
        waitFor(() -> count(list(main.getWindow().getDecorView(), adapterType)) > 0);
        return list(main.getWindow().getDecorView(), adapterType);
    }

    /**
     * row lays the list out at 1080 by 4000 pixels, so position must be a row inside that window
     * or the holder is null.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void newsAreListedNewestFirstAndOpenTheArticleOrItsThirdPartyPage() {
        // News is sub-tab 0, the one shown on open.
        RecyclerView news = openTab(0, NewsRecyclerAdapter.class);
        // Seven items, newest first, so position 0 holds the expected newest title.
        assertEquals(7, count(news));
        assertEquals("新款S5上市", title(news, 0));

        // Clicking an article row starts NewsDetailActivity carrying the item's id and news type
        // as extras.
        row(news, 0).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("business_id", 0));
        assertEquals(20141001, article.getIntExtra("news_type", 0));

        // The last row (index 6) opens a WebviewActivity whose param_url ends in the item's
        // third-party path instead of the article screen.
        row(news, 6).itemView.performClick();
        Intent thirdParty = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), thirdParty.getComponent().getClassName());
        assertTrue(thirdParty.getStringExtra("param_url").endsWith("/app/third/s5-review"));
    }

    @Test
    public void forumShowsPinnedPostsThenLoadsTheOthersAndFollowsAPoster() {
        // Logged in before opening so the follow button acts for user 1.
        login("13800000001");
        RecyclerView posts = openTab(2, ForumPostAdapter.class);
        // the block's header comes first and leads to its car owners
        TextView forumName = row(posts, 0).itemView.findViewById(R.id.tv_forum_name);
        // The header's forum name is filled by a later answer, so wait for non-empty text.
        waitFor(() -> forumName.getText().length() > 0);
        assertEquals("车友论坛", forumName.getText().toString());
        row(posts, 0).itemView.findViewById(R.id.ll_carfans).performClick();
        assertEquals(CarOwnerListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // then the pinned post, then (the list not being full) the others, latest reply first
        waitFor(() -> count(posts) == 5);
        assertEquals("社区公约（置顶）", title(posts, 1));
        assertEquals("车友自驾游记", title(posts, 2));
        assertEquals("长途用车油耗记录", title(posts, 5));
        // The post at position 2 shows no follow button, while the one at position 3 does.
        assertEquals(View.GONE, row(posts, 2).itemView.findViewById(R.id.tv_follow).getVisibility());

        TextView follow = row(posts, 3).itemView.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        // The click writes a follows row for user 1 whose caringUserId, 9003, is the poster of the
        // post at position 3.
        follow.performClick();
        waitFor(() -> !rows("follows", "userId", 1).isEmpty());
        assertEquals(9003, rows("follows", "userId", 1).get(0).get("caringUserId").getAsLong());

        // The pinned post at position 1 opens PostDetailActivity with its id, 300.
        row(posts, 1).itemView.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(300, post.getIntExtra("business_id", 0));
    }

    @Test
    public void followListAsksToLogInThenShowsWhatFollowedPeoplePublished() {
        // Logged out, the follow sub-tab (index 3) shows the ll_login prompt instead of a list,
        // hence the null adapter type.
        openTab(3, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        main.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        // The row is added under the store's lock, the same one rows reads under, so backend
        // threads never see the table mid-change.
        synchronized (store()) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", 1);
            follow.addProperty("caringUserId", 9003);
            store().table("follows").add(follow);
        }
        // login only writes preferences; posting event_login is what the tab reacts to by
        // reloading the follow list for the now logged-in user.
        EventBus.getDefault().post(new MessageEvent("event_login"));
        waitFor(() -> count(list(main.getWindow().getDecorView(), FollowAdapter.class)) > 0);
        RecyclerView followed = list(main.getWindow().getDecorView(), FollowAdapter.class);
        // Only the one post by the followed user 9003 is listed, and it opens PostDetailActivity
        // with its id, 302.
        assertEquals(1, count(followed));
        assertEquals("提车一个月感受", title(followed, 0));
        row(followed, 0).itemView.performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(302, post.getIntExtra("business_id", 0));
    }

    @Test
    public void eventsCanBeMarkedInterestingAndOpen() {
        login("13800000001");
        RecyclerView events = openTab(1, ActivityAdapter.class);
        // Events are sub-tab 1 and the store holds four.
        assertEquals(4, count(events));
        assertEquals("0人感兴趣", ((TextView) row(events, 0).itemView.findViewById(R.id.tv_interest_num)).getText().toString());

        // Clicking the interest icon writes an interests row; settle then lets the refreshed count
        // reach the row, so the text moves from 0 to 1.
        row(events, 0).itemView.findViewById(R.id.iv_interest).performClick();
        waitFor(() -> !rows("interests", "userId", 1).isEmpty());
        settle();
        assertEquals("1人感兴趣", ((TextView) row(events, 0).itemView.findViewById(R.id.tv_interest_num)).getText().toString());

        row(events, 0).itemView.performClick();
        assertEquals(ActivityDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The loop finds the event by title wherever the list places it; clicking it starts no
        // screen and only shows a toast, which kindOne captures.
        String kindOne = null;
        for (int i = 0; i < 4; i++) {
            if (title(events, i).equals("线上答题赢积分")) {
                row(events, i).itemView.performClick();
                kindOne = ShadowToast.getTextOfLatestToast();
            }
        }
        assertEquals("该版本暂不支持查看该活动，请升级最新版本！", kindOne);
    }

    @Test
    public void eventsLoadTheNextPageBelowTheFirst() {
        synchronized (store()) {
            // Copies of the first event get ids 9001 to 9008 and start times 999 down to 992, so
            // with the four existing events there are twelve, and the copy with i = 8 (start 992)
            // is expected last, at position 11.
            for (int i = 1; i <= 8; i++) {   // older events: 12 in all, two pages of 10
                JsonObject event = store().table("activities").get(0).deepCopy();
                event.addProperty("id", 9000 + i);
                event.addProperty("activityTitle", "往期活动" + i);
                event.addProperty("activityStartTime", 1000L - i);
                store().table("activities").add(event);
            }
        }
        RecyclerView events = openTab(1, ActivityAdapter.class);
        waitFor(() -> count(events) == 10);
        // idleFor moves the paused main-looper clock forward, which idle alone does not, so
        // delayed tasks come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list's full-page check runs on the clock
        String first = title(events, 0);
        // scrollToPosition only records the target; the layout inside row then binds position 10,
        // the load-more footer after the ten data rows.
        events.scrollToPosition(10);
        row(events, 10);   // the end of the list, laid out, asks for page 2
        // Page 2 brings the two remaining events: 10 + 2 = 12.
        waitFor(() -> count(events) == 12);
        assertEquals(12, count(events));
        // Scrolling to 11 brings the last row into the laid-out window so title can read it.
        events.scrollToPosition(11);
        assertEquals("往期活动8", title(events, 11));
        events.scrollToPosition(0);
        assertEquals(first, title(events, 0));   // page 1 kept above page 2
    }
}
