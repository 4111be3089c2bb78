/*
 * Drives AddressSelectActivity under Robolectric. Location permissions are granted, the activity
 * is set up, and a fix is injected through ServiceTests.locateAt until the list fills. A keyword
 * search is then run through the editor action, a row is picked, and the right title button
 * confirms. The test requires that the result intent carries the picked PoiItem under
 * arg_param_obj and that the activity finishes.
 */
package com.galnovex.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;
import com.galnovex.business.R;
import com.galnovex.module.service.ServiceTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The place picker: places near the GPS fix are listed, a keyword search replaces them, the place picked goes back. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void nearbyAndKeywordSearchListPlacesAndThePickedOneIsReturned() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted up front, so the activity's location checks pass without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // setup() runs create, start, resume and visible, so the screen is live before any fix
        // arrives.
        AddressSelectActivity activity = Robolectric.buildActivity(AddressSelectActivity.class,
                new Intent(app, AddressSelectActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_address);

        // a GPS (WGS-84) fix at People's Square, Shanghai: AMap reports it in GCJ-02, the places' system
        assertTrue(ServiceTests.locateAt(31.2336, 121.4681, () -> list.getAdapter().getItemCount() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame lays the rows out
        assertEquals("人民广场", title(list, 0));   // nearest first

        EditText search = activity.findViewById(R.id.et_address);
        search.setText("机场");
        // Fires the editor action as the Enter key does, which starts the keyword search.
        search.onEditorAction(EditorInfo.IME_NULL);
        // Runs the queued main-thread work, so the search results reach the adapter before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The two keyword matches replace the nearby list entirely.
        assertEquals(2, list.getAdapter().getItemCount());
        // The confirm button stays disabled until a row is picked.
        assertFalse(activity.findViewById(R.id.tv_right).isEnabled());
        // Picks the second of the two results, so the result must name that one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.findViewById(R.id.tv_right).isEnabled());
        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // PoiItem is Parcelable, so the extra is read back with getParcelableExtra.
        PoiItem picked = shadowOf(activity).getResultIntent().getParcelableExtra("arg_param_obj");
        assertEquals("浦东国际机场", picked.getTitle());
        assertTrue(activity.isFinishing());
    }
}
