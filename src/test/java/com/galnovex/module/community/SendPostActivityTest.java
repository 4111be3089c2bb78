/*
 * Writes a forum post step by step and checks what the backend saves. The title field caps input
 * at 30 characters. A title enables publishing, but publishing is still refused while the
 * rich-text body is empty. A picture from the album is uploaded and inserted into the body between
 * text blocks. Publishing then finishes the screen with RESULT_OK and stores the body as HTML,
 * together with the picture's address.
 */
package com.galnovex.module.community;

import static com.galnovex.module.community.CommunityTests.galleryWithOnePicture;
import static com.galnovex.module.community.CommunityTests.login;
import static com.galnovex.module.community.CommunityTests.pickFirstPicture;
import static com.galnovex.module.community.CommunityTests.rows;
import static com.galnovex.module.community.CommunityTests.store;
import static com.galnovex.module.community.CommunityTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.module.community.ui.SendPostActivity;
import com.google.gson.JsonObject;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing a forum post: the title rules, a picture uploaded into the body, publishing. */
@RunWith(RobolectricTestRunner.class)
public class SendPostActivityTest extends CommunityTests {

    @Test
    public void titleRulesPictureUploadAndPublish() throws Exception {
        login("13800000001");
        galleryWithOnePicture();
        SendPostActivity compose = Robolectric.buildActivity(SendPostActivity.class).setup().get();
        TextView publish = compose.findViewById(com.galnovex.common.R.id.tv_right);
        EditText title = compose.findViewById(R.id.et_title);
        assertFalse(publish.isEnabled());

        // Thirty characters exactly fill the limit; inserting one more at the end must be dropped,
        // which keeps the length at 30 and toasts the limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        title.setSelection(30);
        title.getText().insert(30, "多");
        assertEquals(30, title.length());
        assertEquals("标题最多输入30个字", ShadowToast.getTextOfLatestToast());
        title.setText("周末自驾");
        assertTrue(publish.isEnabled());
        publish.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        RichTextEditor body = compose.findViewById(R.id.et_content);
        // The editor's first child holds its blocks, and the first block is the text field the
        // body starts with.
        LinearLayout blocks = (LinearLayout) body.getChildAt(0);
        ((EditText) blocks.getChildAt(0)).setText("风景<很好>");
        compose.findViewById(R.id.rl_add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.galnovex.common.R.id.btn_photo_album).performClick();
        pickFirstPicture();
        // Inserting a picture leaves three children: the text, the image at index 1 and a block
        // after it.
        waitFor(() -> blocks.getChildCount() == 3);
        assertTrue(blocks.getChildAt(1) instanceof ImageView);

        publish.performClick();
        waitFor(() -> compose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        JsonObject post = rows("posts", "title", "周末自驾").get(0);
        assertEquals(1, post.get("userId").getAsLong());
        String content = post.get("content").getAsString();
        // Text is escaped before being wrapped in a div, so 风景<很好> becomes 风景&lt;很好&gt;; the img
        // src is the uploaded file on the local backend, whose port and file number vary.
        assertTrue(content, content.matches("<div>风景&lt;很好&gt;</div><img src=\"http://127\\.0\\.0\\.1:\\d+/files/\\d+/a\\.png\"/>"));
        // The post's image field must equal the body's picture address, which the regex pulls out
        // of the src attribute.
        assertEquals(post.get("image").getAsString(), content.replaceAll(".*src=\"([^\"]+)\".*", "$1"));
    }
}
