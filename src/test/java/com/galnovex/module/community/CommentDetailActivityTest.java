/*
 * Logs in through the CommunityTests helpers and opens CommentDetailActivity for id 501. It reads
 * the header count and the comment, toggles praise on and off, sends a reply and deletes it again
 * from its row's menu. Each step is checked on screen and in the records returned by rows(), and
 * waitFor polls until the asynchronous calls have taken effect.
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
import static com.galnovex.module.community.CommunityTests.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.module.community.adapter.CommentRecyclerAdapter;
import com.galnovex.module.community.ui.CommentDetailActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A comment's thread (opened from the news page): praise it, reply to it, delete one's own reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest extends CommunityTests {

    @Test
    public void praiseReplyAndDeleteTheReply() {
        login("13800000001");
        // The business_id and business_type extras choose what the thread shows; the stored reply
        // is later expected to point back to id 501.
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CommentDetailActivity.class)
                        .putExtra("business_id", 501).putExtra("business_type", 20161001)).setup().get();
        // The comment text is empty until the detail request has answered, so this wait marks the
        // first load.
        waitFor(() -> text(thread, R.id.tv_comment).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list's load-more check asks for page 2
        settle();
        assertEquals("1条回复", text(thread, com.galnovex.common.R.id.tv_title));
        assertEquals("阿杰", text(thread, R.id.tv_user_name));
        assertEquals("外观很好看", text(thread, R.id.tv_comment));

        thread.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> text(thread, R.id.tv_praise_num).equals("1"));
        // The praise is stored against id 501 with userId 1 for the logged-in account.
        assertEquals(1, rows("praises", "businessId", 501).get(0).get("userId").getAsLong());
        thread.findViewById(R.id.ll_praise).performClick();   // a second tap takes the praise back
        waitFor(() -> rows("praises", "businessId", 501).isEmpty());
        // Waiting for the label to leave "1" avoids reading it mid-update before asserting "0".
        waitFor(() -> !text(thread, R.id.tv_praise_num).equals("1"));
        assertEquals("0", text(thread, R.id.tv_praise_num));

        ((EditText) thread.findViewById(R.id.edit_popup)).setText("谢谢分享");
        // The header moves from one reply to two only after the send request returns.
        thread.findViewById(R.id.btn_send).performClick();
        waitFor(() -> text(thread, com.galnovex.common.R.id.tv_title).equals("2条回复"));
        JsonObject reply = rows("comments", "content", "谢谢分享").get(0);
        // The stored reply carries business type 20161003, not the 20161001 the thread was opened
        // with, and links to 501 through toLevel1Id.
        assertEquals(20161003, reply.get("businessType").getAsInt());
        assertEquals(501, reply.get("toLevel1Id").getAsInt());
        RecyclerView replies = list(thread.getWindow().getDecorView(), CommentRecyclerAdapter.class);
        assertEquals(2, count(replies));

        // Row 1 is expected to be the reply just sent; its more button opens a dialog whose bottom
        // button reads 删除.
        row(replies, 1).itemView.findViewById(R.id.iv_more).performClick();
        Button bottom = ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom);
        assertEquals("删除", bottom.getText().toString());
        String before = text(thread, com.galnovex.common.R.id.tv_title);   // the count is taken down by one locally
        bottom.performClick();
        waitFor(() -> count(replies) == 1);
        // With before "2条回复", stripping the suffix, parsing and subtracting one expects "1条回复".
        assertEquals((Integer.parseInt(before.replace("条回复", "")) - 1) + "条回复", text(thread, com.galnovex.common.R.id.tv_title));
        // The deletion must also remove the stored record, not just the row.
        assertTrue(rows("comments", "content", "谢谢分享").isEmpty());
    }
}
