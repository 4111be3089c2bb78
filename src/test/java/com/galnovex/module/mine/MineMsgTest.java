/*
 * Robolectric tests for the message centre, one category's message list, and the alert settings.
 * They seed or read messages and alert options in the store, and tap rows or switches. Each then
 * waits until a status field, a preference count or an option row appears before asserting the
 * codes written back.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.list;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.row;
import static com.galnovex.module.mine.MineTests.rows;
import static com.galnovex.module.mine.MineTests.store;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.SwitchItemView;
import com.galnovex.module.mine.adapter.MsgDetailAdapter;
import com.galnovex.module.mine.ui.msg.MsgListActivity;
import com.galnovex.module.mine.ui.msg.MsgSettingActivity;
import com.galnovex.module.mine.ui.questionnaire.QuestionnaireDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre, a category's messages, and the alert settings. */
@RunWith(RobolectricTestRunner.class)
public class MineMsgTest extends MineTests {

    @Test
    public void messageCentreListsCategoriesNewestFirstAndMarksAllRead() {
        login("13800000001");
        Activity home = MineTests.open("/mine/msg/home", null);
        // The title carries the unread count, 3 here, and drops the count once everything is
        // marked read.
        waitFor(() -> "消息(3)".equals(text(home, R.id.tv_title)));
        row(((com.galnovex.common.base.BaseRecyclerActivity<?>) home).recyclerView, 0);
        RecyclerView groups = home.findViewById(R.id.recycler_remind_msg);
        // Three category groups are shown, and the points category comes first.
        assertEquals(3, count(groups));
        assertEquals("积分消息", ((TextView) row(groups, 0).itemView.findViewById(R.id.tv_msg_type)).getText().toString());

        // Opening a category passes its msgType as param_msg_type and gives that category's
        // message 4 the expected status.
        row(groups, 0).itemView.performClick();
        assertEquals(11011003, shadowOf(home).getNextStartedActivity().getIntExtra("param_msg_type", 0));
        // The wait checks for the status field to exist, since the row has no status until it is
        // marked.
        waitFor(() -> rows("messages", "id", 4).get(0).has("status"));
        assertEquals(20691004, rows("messages", "id", 4).get(0).get("status").getAsInt());

        // The title bar's right action marks everything read, so message 3, which was never
        // opened, gets the same status as message 4.
        home.findViewById(R.id.tv_right).performClick();
        assertEquals("消息", text(home, R.id.tv_title));
        waitFor(() -> rows("messages", "id", 2).get(0).has("status"));
        assertEquals(20691004, rows("messages", "id", 3).get(0).get("status").getAsInt());
    }

    @Test
    public void tappingAMessageOpensItsScreenAndMarksItRead() {
        login("13800000001");
        synchronized (store()) {
            // Seeds message 9 for user 1 with a route and a bizParam, so tapping it should open
            // the questionnaire detail with id 1.
            JsonObject msg = new JsonObject();
            msg.addProperty("id", 9);
            msg.addProperty("userId", 1);
            msg.addProperty("msgType", 11011001);
            msg.addProperty("title", "问卷邀请");
            msg.addProperty("content", "邀请您参与购车体验调查");
            msg.addProperty("sendDate", 1717500000000L);
            msg.addProperty("androidUrl", "/mine/questionnaire/detail");
            msg.addProperty("bizParam", "id=1,qneId=1,qneType=20611001");
            store().table("messages").add(msg);
        }
        Activity msgs = launch(MsgListActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MsgListActivity.class)
                .putExtra("param_msg_type", 11011001));
        assertEquals("通用消息", text(msgs, R.id.tv_title));
        // The category now holds three messages, and the seeded one is first in the list.
        waitFor(() -> count(list(msgs.getWindow().getDecorView(), MsgDetailAdapter.class)) == 3);
        RecyclerView list = list(msgs.getWindow().getDecorView(), MsgDetailAdapter.class);
        assertEquals("问卷邀请", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        row(list, 0).itemView.performClick();
        // The row starts its screen through the application context, so the next started activity
        // is read from the application's shadow, not the list activity's.
        Intent next = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(QuestionnaireDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("param_questionnaire_id", 0));
        // Reading message 9 saves an unread count of 3 and gives it the read status; -1 is the
        // default for a missing key.
        waitFor(() -> SPUtils.readInt(msgs, "spkey_msg_unread_count", -1) == 3);
        assertEquals(20691002, rows("messages", "id", 9).get(0).get("status").getAsInt());
    }

    @Test
    public void alertSwitchesLoadAndSaveACategory() {
        login("13800000001");
        MsgSettingActivity setting = launch(MsgSettingActivity.class, null);
        LinearLayout switches = setting.findViewById(R.id.llSwitch);
        // The first switch row is the community category, and its state is read only after the
        // options exist in the store.
        SwitchItemView community = (SwitchItemView) switches.getChildAt(0);
        waitFor(() -> !rows("alertOptions", "userId", 1).isEmpty());
        assertTrue(community.isChecked());
        // A touch down, then a touch up 50 ms later at the same point, makes a real tap on the
        // switch instead of a direct setChecked call.
        long now = SystemClock.uptimeMillis();
        community.aSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        community.aSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The tap must save exactly one option row whose isAlert is 10031002, and that row belongs
        // to msgType 11011002.
        waitFor(() -> rows("alertOptions", "isAlert", 10031002).size() == 1);
        assertEquals(11011002, rows("alertOptions", "isAlert", 10031002).get(0).get("msgType").getAsInt());
    }
}
