/*
 * Builds PayPassView on the application context and hooks a listener that records the finished
 * password. It then presses keyboard grid positions through performItemClick; the password must
 * stay unfinished until the sixth kept digit and then equal those digits in order.
 */
package com.galnovex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay-password pad: six digits finish it, the delete key takes the last one back, the blank key adds none. */
@RunWith(RobolectricTestRunner.class)
public class PayPassViewTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void sixDigitsFinishThePassword() {
        PayPassView view = new PayPassView(ApplicationProvider.getApplicationContext());
        final String[] finished = new String[1];
        view.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                finished[0] = passContent;
            }

            @Override
            public void onPayClose() {
            }
        });
        GridView keys = view.findViewById(R.id.gv_pay_keyboard);
        // Traced: 1 and 2, delete leaves "1", then 3, blank adds nothing, then 4, 5 and 6 give
        // "13456", and the final position 6 adds 7 to make "134567".
        int[] presses = {0, 1, 11, 2, 9, 3, 4, 5, 6};   // 1 2 <del> 3 <blank> 4 5 6 7
        for (int i = 0; i < presses.length - 1; i++) press(keys, presses[i]);
        // All presses but the last leave five digits, so no finish callback may have fired yet.
        assertNull(finished[0]);
        press(keys, presses[presses.length - 1]);
        assertEquals("134567", finished[0]);
    }

    private static void press(GridView keys, int position) {
        // Only the position matters to the pad here; the view is null and the id repeats the
        // position.
        keys.performItemClick(null, position, position);
    }
}
