/*
 * Checks the questionnaire list, answering one along a branch, and the result page, against the
 * shared local store whose questionnaireAnswers table holds submitted answers. One test seeds an
 * answer into that table before the list loads. Another reads back with rows what the detail
 * screen committed.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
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
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.module.mine.ui.questionnaire.QuestionnaireDetailActivity;
import com.galnovex.module.mine.ui.questionnaire.QuestionnaireListActivity;
import com.galnovex.module.mine.ui.questionnaire.QuestionnaireResultActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The questionnaire list, answering one along its branches, and the result page. */
@RunWith(RobolectricTestRunner.class)
public class MineQuestionnaireTest extends MineTests {

    @Test
    public void listSeparatesAnsweredQuestionnairesAndOpensOnlyUnansweredOnes() {
        login("13800000001");
        // Adds the row while holding the store's lock, so code that locks the same object doesn't
        // see the table mid-change.
        synchronized (store()) {
            JsonObject done = new JsonObject();
            done.addProperty("userId", 1);
            // Marks questionnaire 2 as answered by user 1, with submitDate in epoch milliseconds.
            done.addProperty("qneId", 2);
            done.addProperty("submitDate", 1717200000000L);
            done.add("dtos", new JsonArray());
            store().table("questionnaireAnswers").add(done);
        }
        QuestionnaireListActivity list = launch(QuestionnaireListActivity.class, null);
        // Answered questionnaires fill the activity's main recycler, and open ones fill the
        // separate header recycler.
        RecyclerView answered = ((BaseRecyclerActivity<?>) list).recyclerView;
        waitFor(() -> count(answered) == 1);
        RecyclerView open = list.findViewById(R.id.recycler_question_header);
        assertEquals(1, count(open));
        assertEquals("购车体验调查", ((TextView) row(open, 0).itemView.findViewById(R.id.tvQuestion)).getText().toString());
        // Clicking an entry of the answered list only brings up a toast.
        row(answered, 1).itemView.performClick();
        assertEquals("已回答的问卷，不能点击哦", ShadowToast.getTextOfLatestToast());
        row(open, 0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionnaireDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The open entry passes its id, 1, as param_questionnaire_id.
        assertEquals(1, detail.getIntExtra("param_questionnaire_id", 0));
    }

    @Test
    public void answeringFollowsTheChosenBranchAndCommitsThePathTaken() {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putInt("business_id", 1);
        extras.putInt("param_questionnaire_id", 1);
        extras.putInt("param_questionnaire_type", 20611001);
        // Opens questionnaire 1 by router path with its business id, questionnaire id and type.
        Activity detail = MineTests.open("/mine/questionnaire/detail", extras);
        waitFor(() -> detail.findViewById(R.id.recyclerOptions) != null);
        assertEquals("1/4 | 单选题", text(detail, R.id.tvNo));
        assertEquals("必答", text(detail, R.id.tvType));
        RecyclerView options = detail.findViewById(R.id.recyclerOptions);
        TextView next = detail.findViewById(R.id.tvNext);
        // Next stays disabled until an option is chosen.
        assertEquals(false, next.isEnabled());
        // "路过门店" jumps to the last question
        row(options, 2).itemView.performClick();
        next.performClick();
        // The option at position 2 jumps from question 1 straight to question 4, the last, so next
        // becomes the submit button.
        assertEquals("4/4 | 评分题", text(detail, R.id.tvNo));
        assertEquals("提交", next.getText().toString());
        next.performClick();
        waitFor(detail::isFinishing);
        assertEquals(QuestionnaireResultActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Only the two questions on the path taken are committed: the first answer holds 113, and
        // the second belongs to question 14.
        JsonArray dtos = rows("questionnaireAnswers", "qneId", 1).get(0).getAsJsonArray("dtos");
        assertEquals(2, dtos.size());
        assertEquals("113", dtos.get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals("14", dtos.get(1).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void resultPageLeadsToTheOtherQuestionnaires() {
        // Launched without extras, and its bottom button leads back to the questionnaire list.
        QuestionnaireResultActivity result = launch(QuestionnaireResultActivity.class, null);
        assertEquals("感谢您参与本次问卷调查", text(result, R.id.tvDesc));
        result.findViewById(R.id.btnBottom).performClick();
        assertTrue(shadowOf(result).getNextStartedActivity().getComponent().getClassName().endsWith("QuestionnaireListActivity"));
    }
}
