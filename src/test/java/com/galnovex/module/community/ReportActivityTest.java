/*
 * Reports a comment through the report screen, then tries the same report again from the post
 * screen. The ReportParam names comment 511 and its parent post 301, each with its business type.
 * Submit stays disabled until a reason row is chosen. A successful submit finishes the screen and
 * leaves an accusation row on the backend. That row is what makes the later attempt from post
 * 301's comment menu end in the already-reported toast, so the two halves must run in this order.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.list;
import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.row;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.settle;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.text;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.module.community.adapter.ReportContentAdapter;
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

/** Reporting a post's comment: a reason is required, the report is kept, a second report is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends CommunityTests {

    @Test
    public void reportNeedsAReasonAndOnlyOnce() throws Exception {
        login("13800000001");
        // upBizId and upBizType point the report at the post the comment sits under.
        ReportParam param = new ReportParam();
        param.setBusinessId(511);
        param.setBusinessType(20161005);
        param.setUpBizId(301);
        param.setUpBizType(20161004);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ReportActivity.class)
                        .putExtra("report_param", param)).setup().get();
        TextView submit = report.findViewById(com.galnovex.common.R.id.tv_right);
        // Submit starts disabled and stays so until a reason is picked.
        assertFalse(submit.isEnabled());
        // Clicks the first row of the reason list; the saved type below shows that this row is the
        // spam-ad reason 垃圾广告.
        row(list(report.getWindow().getDecorView(), ReportContentAdapter.class), 0).itemView.performClick();
        assertTrue(submit.isEnabled());
        ((EditText) report.findViewById(R.id.et_des)).setText("发小广告");
        // The counter shows typed characters over the limit of 100: 发小广告 is 4 characters, so it
        // reads (4/100).
        assertEquals("(4/100)", text(report, R.id.tv_words_num));
        submit.performClick();
        // The screen finishes only after submitting, so waiting on isFinishing also lets the save
        // complete before the row is read.
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The accusation row keeps the chosen reason as type, the typed text as description and
        // the parent post id as upBizId.
        JsonObject saved = rows("accusations", "businessId", 511).get(0);
        assertEquals("垃圾广告", saved.get("type").getAsString());
        assertEquals("发小广告", saved.get("description").getAsString());
        assertEquals(301, saved.get("upBizId").getAsInt());

        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PostDetailActivity.class)
                        .putExtra("business_id", 301)).setup().get();
        settle();
        // Passes the post screen a commentMore message whose obj is itself a JSON string, escaped
        // twice, that names comment 511 by user 9004 under post 301; the dialog used next comes
        // from this.
        NewsDetailActivityTest.fromPage(post, "commentMore",
                "{\"obj\":\"{\\\"id\\\":511,\\\"userId\\\":9004,\\\"businessId\\\":301,\\\"businessType\\\":20161005}\"}");
        // btn_bottom in that dialog starts the report, which must be refused now that an
        // accusation for comment 511 exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom).performClick();
        waitFor(() -> "您已举报过，请勿重复举报".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已举报过，请勿重复举报", ShadowToast.getTextOfLatestToast());
    }
}
