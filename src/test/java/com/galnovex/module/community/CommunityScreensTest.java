/*
 * Runs four separate screen checks on the CommunityTests helpers. A logged-in user follows the
 * first car owner. ImageActivity opens at the second of two pictures, is swiped back, and its
 * view-original label is tapped, with the choice kept in SPUtils. CommunityActivity is reached
 * through its ARouter path and switched to its second tab. RecommendListFragment, hosted in a bare
 * FragmentActivity, opens a post from its feed. Lists are found by adapter class and polled with
 * waitFor until loaded.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.count;
import static com.galnovex.module.community.CommunityTests.list;
import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.row;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.text;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.community.adapter.ActivityAdapter;
import com.galnovex.module.community.adapter.CarFansAdapter;
import com.galnovex.module.community.adapter.RecommendAdapter;
import com.galnovex.module.community.ui.CarOwnerListActivity;
import com.galnovex.module.community.ui.CommunityActivity;
import com.galnovex.module.community.ui.ImageActivity;
import com.galnovex.module.community.ui.PostDetailActivity;
import com.galnovex.module.community.ui.RecommendListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The smaller community screens: car owners, the picture viewer, the stand-alone community screen, the recommended feed. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest extends CommunityTests {

    @Test
    public void carOwnersCanBeFollowed() {
        login("13800000001");
        CarOwnerListActivity owners = Robolectric.buildActivity(CarOwnerListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CarOwnerListActivity.class)
                        .putExtra("forum_block_name", "车友论坛")).setup().get();
        // The forum_block_name extra becomes the screen title, readable right after setup.
        assertEquals("车友论坛", text(owners, com.galnovex.common.R.id.tv_title));
        // The owners load asynchronously, so the list is polled until it has rows.
        waitFor(() -> count(list(owners.getWindow().getDecorView(), CarFansAdapter.class)) > 0);
        RecyclerView list = list(owners.getWindow().getDecorView(), CarFansAdapter.class);
        assertEquals(5, count(list));
        TextView follow = row(list, 0).itemView.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The row is looked up again on every poll because the adapter may rebind the item view
        // after the follow call.
        waitFor(() -> "已关注".equals(((TextView) row(list, 0).itemView.findViewById(R.id.tv_follow)).getText().toString()));
        // The follow is stored with the logged-in userId 1 and the first owner's id 9001 as
        // caringUserId.
        assertEquals(9001, rows("follows", "userId", 1).get(0).get("caringUserId").getAsLong());
    }

    @Test
    public void picturesAreSwipedAndTheOriginalChoiceIsRemembered() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/p1.png", "http://127.0.0.1/p2.png"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageActivity.class)
                .putStringArrayListExtra("img_list", urls).putExtra("current_img_index", 1);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        assertEquals("2 / 2", text(viewer, R.id.photo_wall_index_tv));
        assertEquals("照片墙", text(viewer, R.id.title_value_tv));
        ((ViewPager) viewer.findViewById(R.id.photo_wall_vp)).setCurrentItem(0);
        // The label updates when the page changes, with no looper idle needed before this read.
        assertEquals("1 / 2", text(viewer, R.id.photo_wall_index_tv));

        ViewPager pager = viewer.findViewById(R.id.photo_wall_vp);
        // With two pictures both pages stay attached, but child 0 need not be the first page, so
        // the stored flag is checked without fixing which URL it belongs to.
        TextView original = pager.getChildAt(0).findViewById(R.id.photo_wall_img_size);
        assertEquals("查看原图（100KB）", original.getText().toString());
        original.performClick();
        // Tapping hides the label and stores a flag under the picture's URL followed by "big_pic".
        assertEquals(View.GONE, original.getVisibility());
        // XOR holds only when exactly one of the two URLs has its flag set.
        assertTrue(SPUtils.readBoolean(viewer, urls.get(0) + "big_pic", false)
                ^ SPUtils.readBoolean(viewer, urls.get(1) + "big_pic", false));

        // opened again, the picture viewed in full keeps no label
        ViewPager again = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.photo_wall_vp);
        // Across all attached pages, one flagged picture must leave exactly one label visible.
        int labels = 0;
        for (int i = 0; i < again.getChildCount(); i++) {
            labels += again.getChildAt(i).findViewById(R.id.photo_wall_img_size).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, labels);
    }

    @Test
    public void standAloneCommunityScreenSwitchesLists() {
        Application app = ApplicationProvider.getApplicationContext();
        // Navigating by path checks that the route is registered; Robolectric only records the
        // start, so the recorded intent is used to build the activity.
        ARouter.getInstance().build("/community/main").navigation(app);
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The tab widget's first child holds the tab views, and child 1 is the second tab, whose
        // list uses ActivityAdapter.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) community.findViewById(R.id.commonTab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> count(list(community.getWindow().getDecorView(), ActivityAdapter.class)) > 0);
        // Four rows are expected once the second tab's list has loaded.
        assertEquals(4, count(list(community.getWindow().getDecorView(), ActivityAdapter.class)));
    }

    @Test
    public void recommendedFeedOpensAPostByItsRoute() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist and its first load has begun
        // before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendListFragment()).commitNow();
        waitFor(() -> count(list(host.getWindow().getDecorView(), RecommendAdapter.class)) > 0);
        RecyclerView feed = list(host.getWindow().getDecorView(), RecommendAdapter.class);
        assertEquals(10, count(feed));
        // Row 3 is labelled 帖子, and tapping it must start PostDetailActivity.
        assertEquals("帖子", ((TextView) row(feed, 3).itemView.findViewById(R.id.tv_type)).getText().toString());
        row(feed, 3).itemView.performClick();
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // 301 is the id the tapped feed item passes on as business_id.
        assertEquals(301, post.getIntExtra("business_id", 0));
    }
}
