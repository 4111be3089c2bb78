// Stand-in for XRichText (com.sendtion.xrichtext.RichTextEditor), not served by any registry: a
// scrolling column of text fields and images. It starts with one text field; insertImage puts the
// image (scaled to the given width) after the focused text field and a new text field after it;
// buildEditData lists the blocks in order, each text or image.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        allLayout.addView(createEditText());
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /** Adds the image at imagePath, scaled to width, after the focused (else the last) text field. */
    public void insertImage(String imagePath, int width) {
        int index = allLayout.getChildCount();
        View focused = allLayout.getFocusedChild();
        if (focused != null) {
            index = allLayout.indexOfChild(focused) + 1;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setTag(imagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (width > 0 && bitmap.getWidth() > 0) {
                height = width * bitmap.getHeight() / bitmap.getWidth();
            }
        }
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height));
        allLayout.addView(imageView, index);
        EditText after = createEditText();
        allLayout.addView(after, index + 1);
        after.requestFocus();
    }

    /** The blocks in order: a text field gives inputStr, an image its imagePath. */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
