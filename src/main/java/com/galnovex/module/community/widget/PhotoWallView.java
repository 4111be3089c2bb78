/*
 * Displays the images from a list of URLs either as one large picture or as a two-by-two grid,
 * with a badge showing the total count. setImgUrls records the count, rebuilds the children
 * through initView, then loads URLs into the image views that initView has just looked up. Nothing
 * is inflated until setImgUrls is first called with a non-null list.
 */
package com.galnovex.module.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片墙布局
 */
public class PhotoWallView extends LinearLayout {

    /**
     * Number of URLs from the last setImgUrls call; it picks the branch taken in initView.
     */
    private int photoNum = 1;
    private ImageView ivPhoto;
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private ImageView ivPhoto3;
    private ImageView ivPhoto4;
    /**
     * The four grid tiles in load order, built only when there are four or more images.
     */
    private ArrayList<ImageView> ivList;
    private TextView tvNum;


    public PhotoWallView(Context context) {
        this(context, null);
    }

    public PhotoWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initView() {
        // Clears the previous inflation so that repeated calls don't stack layouts.
        removeAllViews();
        int screentWidth = UIUtils.getScreentWidth(getContext());
        // Each grid tile's height is half the screen width less 45dp. For example, at 1080 px wide
        // and density 3, (1080 - 135) / 2 = 472 px.
        int availableWidth = (screentWidth - UIUtils.dp2px(getContext(), 45)) / 2;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_photo_wall_multi, this);
        LinearLayout llTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
        LinearLayout llBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        tvNum = (TextView) rootView.findViewById(R.id.tv_img_num);

        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
        ivPhoto1 = (ImageView) rootView.findViewById(R.id.iv_photo1);
        ivPhoto2 = (ImageView) rootView.findViewById(R.id.iv_photo2);
        ivPhoto3 = (ImageView) rootView.findViewById(R.id.iv_photo3);
        ivPhoto4 = (ImageView) rootView.findViewById(R.id.iv_photo4);

        // With one to three images, only the first is shown, at a height of screen width times
        // 188/335; for example, 1080 px wide gives 606 px.
        if (photoNum > 0 && photoNum < 4) {
            ivPhoto.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();
            layoutParams.height = (int) (screentWidth * 188 / 335.0);
            llTop.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (photoNum >= 4) {
            ivPhoto.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            ivList = new ArrayList<>();
            ivList.add(ivPhoto1);
            ivList.add(ivPhoto2);
            ivList.add(ivPhoto3);
            ivList.add(ivPhoto4);
            for (ImageView iv : ivList) {
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.height = availableWidth;
            }
        } else {
            ivPhoto.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }

        // The badge shows the count for 2, 3, and 5 or more images. It stays hidden for 0, 1 and
        // exactly 4, where the grid already shows every image.
        if (photoNum > 1 && photoNum != 4) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(photoNum + "");
        } else {
            tvNum.setVisibility(View.GONE);
        }


    }

    public void setImgUrls(List<String> imgUrl) {
        // A null list leaves the current views and count unchanged.
        if (null != imgUrl) {
            photoNum = imgUrl.size();
            initView();
            if (photoNum > 0 && photoNum < 4) {
                GlideUtils.loadImage(getContext(), imgUrl.get(0), ivPhoto);
            } else if (photoNum >= 4) {
                // Only the first four URLs are loaded. ivList exists here because initView built
                // it in the matching branch.
                for (int i = 0; i < ivList.size(); i++) {
                    GlideUtils.loadImage(getContext(), imgUrl.get(i), ivList.get(i));
                }
            }
        }
    }

}
