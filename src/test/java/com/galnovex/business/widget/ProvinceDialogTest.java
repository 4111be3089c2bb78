/*
 * Shows ProvinceDialog over a bare AppCompatActivity with "京" as the current value and a lambda
 * that stores the pick. It then taps the row at adapter position 2 and checks both the value
 * called back and that the dialog dismissed itself.
 */
package com.galnovex.business.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.business.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate province picker: a tapped province is called back and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceDialogTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void pickedProvinceIsCalledBack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda write a result the test can read, because captured
        // locals must be effectively final.
        final String[] picked = new String[1];
        ProvinceDialog dialog = new ProvinceDialog(host, "京", province -> picked[0] = province);
        dialog.show();
        // Idling lets the RecyclerView lay out, so findViewHolderForAdapterPosition returns a
        // bound holder instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.findViewById(R.id.recycler_province);
        // Position 2 is expected to hold "沪", so the adapter's province order fixes this index.
        RecyclerView.ViewHolder shanghai = grid.findViewHolderForAdapterPosition(2);
        assertEquals("沪", ((TextView) shanghai.itemView.findViewById(R.id.tv_province)).getText().toString());
        shanghai.itemView.performClick();
        assertEquals("沪", picked[0]);
        assertFalse(dialog.isShowing());
    }
}
