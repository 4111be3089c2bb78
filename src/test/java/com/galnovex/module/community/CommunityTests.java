package com.galnovex.module.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnovex.backend.BackendServer;
import com.galnovex.backend.Store;
import com.galnovex.common.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** What the community tests share: the backend stand-in, a logged-in user, waiting for the app's calls. */
public class CommunityTests {
    public static BackendServer backend;

    protected CommunityTests() {
    }

    /** A test class starts the backend stand-in once and stops it after; each test leaves a fresh store and router. */
    @BeforeClass
    public static void startBackend() {
        start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void tearDown() {
        store().reset();
        ARouter.getInstance().destroy();
    }

    public static BackendServer start() {
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
        return backend;
    }

    public static Store store() {
        return backend.store();
    }

    /** Logs the phone's user in as the app does: token and user id in the preferences. */
    public static Store.User login(String phone) {
        Store.User user = store().userByPhone(phone);
        Context app = ApplicationProvider.getApplicationContext();
        SPUtils.keepContent(app, "spkey_user_token", store().login(user));
        SPUtils.keepContent(app, "spkey_user_id", user.userId);
        return user;
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the calls in flight finish. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a table whose field has the value, read under the store's lock. */
    public static java.util.List<JsonObject> rows(String table, String field, Object value) {
        synchronized (store()) {
            return store().rows(table, field, value);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The RecyclerView under root showing the given adapter type, or null. */
    public static RecyclerView list(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The number of rows of a list (without its load-more footer). */
    public static int count(RecyclerView list) {
        return list == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Lays the list out so its rows exist as views. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The device's gallery (MediaStore) holding one picture, a.png, for the image picker to list. */
    static File galleryWithOnePicture() throws Exception {
        File picture = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Gallery.path = picture.getAbsolutePath();
        return picture;
    }

    /** Picks the gallery's first picture in the picker's list and confirms. */
    static void pickFirstPicture() {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().performItemClick(null, 0, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the option picker's current choice (its bar: cancel, title, submit). */
    static void confirmPicker() {
        waitFor(() -> pickerSubmit() != null);
        pickerSubmit().performClick();
    }

    /** The submit button of the newest option picker shown (a loading dialog may be newer), or null. */
    private static android.view.View pickerSubmit() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            ViewGroup content = shown.get(i).findViewById(android.R.id.content);
            if (shown.get(i).isShowing() && content != null && content.getChildAt(0) instanceof ViewGroup
                    && ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ViewGroup) {
                return ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2);
            }
        }
        return null;
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
