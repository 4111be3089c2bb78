/*
 * Drives the forum post screen from its route extras and checks what it shows and the rows the
 * backend keeps. open builds a screen for a post id and settles it before returning. Each test
 * logs in first. The reply test also prepares a gallery with one picture, because the picture is
 * later picked through the album dialog. Post 301 is the logged-in user's own post and 302 is
 * someone else's, as the report refusal and the started report screen show.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.galleryWithOnePicture;
import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.pickFirstPicture;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.settle;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.text;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.ui.PostDetailActivity;
import com.galnovex.module.community.ui.ReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A forum post opened by its route: reply with a picture, collect, report someone else's post but not one's own. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest extends CommunityTests {

    private static PostDetailActivity open(int postId) {
        // The post id travels as the int extra business_id and the title as forum_post_title.
        Intent route = new Intent(ApplicationProvider.getApplicationContext(), PostDetailActivity.class)
                .putExtra("business_id", postId).putExtra("forum_post_title", "帖子");
        // setup takes the screen through create, start and resume; settle runs before returning,
        // so the checks that follow see the loaded post.
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, route).setup().get();
        settle();
        return post;
    }

    @Test
    public void replyWithAPictureAndCollect() throws Exception {
        login("13800000001");
        galleryWithOnePicture();
        PostDetailActivity post = open(302);
        assertEquals(View.VISIBLE, post.findViewById(R.id.ll_forum_tools).getVisibility());

        // Sending before anything is typed must be refused with a toast that the comment content
        // may not be empty.
        post.findViewById(R.id.tv_send_post).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.iv_add_pic).performClick();
        // The picture comes through the common photo dialog's album button; pickFirstPicture then
        // answers the gallery pick with the one prepared picture.
        ShadowDialog.getLatestDialog().findViewById(com.galnovex.common.R.id.btn_photo_album).performClick();
        pickFirstPicture();
        ((EditText) post.findViewById(R.id.edit_popup)).setText("同款车，油耗差不多");
        post.findViewById(R.id.tv_send_post).performClick();
        // The reply reaches the backend asynchronously, so the test polls the comments rows until
        // one with this text appears.
        waitFor(() -> !rows("comments", "content", "同款车，油耗差不多").isEmpty());
        JsonObject comment = rows("comments", "content", "同款车，油耗差不多").get(0);
        assertEquals(302, comment.get("businessId").getAsInt());
        assertEquals(20161005, comment.get("businessType").getAsInt());
        // The photo field holds the uploaded picture's address; only its ending /a.png is fixed,
        // and the part before it depends on the upload.
        assertTrue(comment.get("photo").getAsString().endsWith("/a.png"));
        // The comment count shown on the post must reach 1 once the reply is in.
        waitFor(() -> text(post, R.id.tv_comment_num).equals("1"));

        post.findViewById(R.id.collection).performClick();
        waitFor(() -> !rows("stores", "userId", 1).isEmpty());
        // Collecting stores a row for user 1 with business type 20161004, the same type the report
        // of a post carries, while the comment above carried 20161005.
        assertEquals(20161004, rows("stores", "userId", 1).get(0).get("businessType").getAsInt());
    }

    @Test
    public void reportsOthersPostsButNotOnesOwn() {
        login("13800000001");
        // Post 301 belongs to the logged-in user, so choosing report in the more dialog only
        // toasts that one cannot report oneself.
        PostDetailActivity own = open(301);
        own.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_report).performClick();
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());

        PostDetailActivity other = open(302);
        other.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_report).performClick();
        // The report screen is not started at once, so the test waits until a started intent is
        // queued before taking it.
        waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent report = shadowOf(other).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report target is passed as a serializable ReportParam; a post is reported with
        // upBizId 0, whereas a comment's report names its post there, as ReportActivityTest sets
        // it.
        ReportParam param = (ReportParam) report.getSerializableExtra("report_param");
        assertEquals(302, param.getBusinessId());
        assertEquals(20161004, param.getBusinessType());
        assertEquals(0, param.getUpBizId());
    }
}
