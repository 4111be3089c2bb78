/*
 * Starts ResultActivity with a title and the result_commit_succ business type. It checks that this
 * type selects the committed status, the commit description and the back-home button text, and
 * that clicking the bottom button finishes the activity.
 */
package com.galnovex.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.business.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared result page: a committed form shows its title and texts, the bottom button closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void commitResultShowsItsTextsAndTheButtonCloses() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ResultActivity.class)
                        .putExtra("result_title", "Recommend a friend").putExtra("business_type", "result_commit_succ"))
                .setup().get();
        // tv_title is the title bar text, while tvTitle is the status heading; the two ids differ
        // only in form.
        assertEquals("Recommend a friend", text(activity, R.id.tv_title));
        assertEquals(activity.getString(R.string.status_commited), text(activity, R.id.tvTitle));
        assertEquals(activity.getString(R.string.result_desc_commit), text(activity, R.id.tvDesc));
        assertEquals(activity.getString(R.string.back_home), text(activity, R.id.btnBottom));
        activity.findViewById(R.id.btnBottom).performClick();
        // isFinishing is true once finish() has been called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }

    private static String text(ResultActivity activity, int id) {
        // Casts to TextView, so every checked id must be a TextView or a subclass such as Button.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
