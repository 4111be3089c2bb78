package com.galnovex.common.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.R;

/**
 * The empty/error panel the base screens lay over their content (see isShowEmptyView()). The empty
 * image and text can be changed per screen; the error state shows the request's errMsg.
 */
public class BaseEmptyView extends LinearLayout {
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private int emptyDrawableId = R.drawable.img_base_empty;
    private String emptyText;

    public BaseEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.common_color_white);
        // Takes the touches, so the content below can't be used while the panel shows.
        setClickable(true);
        inflate(context, R.layout.view_base_empty, this);
        ivEmpty = findViewById(R.id.iv_base_empty);
        tvEmpty = findViewById(R.id.tv_base_empty);
        emptyText = context.getString(R.string.base_empty_text);
        setVisibility(View.GONE);
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    public void showEmpty() {
        ivEmpty.setImageResource(emptyDrawableId);
        tvEmpty.setText(emptyText);
        setVisibility(View.VISIBLE);
    }

    /**
     * An empty errMsg shows the generic network error text.
     */
    public void showError(String errMsg) {
        ivEmpty.setImageResource(R.drawable.img_base_error);
        tvEmpty.setText(TextUtils.isEmpty(errMsg) ? getContext().getString(R.string.base_error_text) : errMsg);
        setVisibility(View.VISIBLE);
    }
}
