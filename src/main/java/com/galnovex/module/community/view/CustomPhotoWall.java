/*
 * Shows one to five images in a layout chosen by how many paths are passed. Nothing is inflated
 * until setIvRes runs. setIvRes clamps the path count into photoNum, has initView replace all
 * children with the matching layout and collect the image views, then loads each path with Glide.
 * An empty list still shows one view holding the error drawable.
 */
package com.galnovex.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnovex.module.community.R;

import java.util.ArrayList;

/**
 * desc --> 自定义照片墙
 */
public class CustomPhotoWall extends LinearLayout {

    private Context context;
    /**
     * Layout size, kept between 1 and 5 by setIvRes; initView inflates nothing for any other
     * value.
     */
    private int photoNum = 1;

    public CustomPhotoWall(Context context) {
        this(context, null);
    }

    public CustomPhotoWall(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomPhotoWall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * After a re-inflation these fields may still point to views from an earlier, larger layout.
     * Only the first photoNum entries of ivList are read, and the current layout always rebinds
     * those.
     */
    private ImageView ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhoto5; // 图片控件
    private ArrayList<ImageView> ivList; //图片数据集合

    /**
     * desc --> 更改photoNum时通过该方法初始化ivPhoto1、ivPhoto2...
     */
    private void initView() {
        //先把所有的View都删除
        removeAllViews();

        //再根据photoNum显示相应的View
        if (photoNum == 1) {
            // Inflating with this as the root attaches the layout and returns this, so the cast
            // and the lookups act on the wall itself.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_photo_wall_one, this);
            ivPhoto1 = linearLayout.findViewById(R.id.iv_photo1);
        } else if (photoNum == 2) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_photo_wall_two, this);
            ivPhoto1 = linearLayout.findViewById(R.id.iv_photo1);
            ivPhoto2 = linearLayout.findViewById(R.id.iv_photo2);
        } else if (photoNum == 3) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_photo_wall_three, this);
            ivPhoto1 = linearLayout.findViewById(R.id.iv_photo1);
            ivPhoto2 = linearLayout.findViewById(R.id.iv_photo2);
            ivPhoto3 = linearLayout.findViewById(R.id.iv_photo3);
        } else if (photoNum == 4) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_photo_wall_four, this);
            ivPhoto1 = linearLayout.findViewById(R.id.iv_photo1);
            ivPhoto2 = linearLayout.findViewById(R.id.iv_photo2);
            ivPhoto3 = linearLayout.findViewById(R.id.iv_photo3);
            ivPhoto4 = linearLayout.findViewById(R.id.iv_photo4);
        } else if (photoNum == 5) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_photo_wall_five, this);
            ivPhoto1 = linearLayout.findViewById(R.id.iv_photo1);
            ivPhoto2 = linearLayout.findViewById(R.id.iv_photo2);
            ivPhoto3 = linearLayout.findViewById(R.id.iv_photo3);
            ivPhoto4 = linearLayout.findViewById(R.id.iv_photo4);
            ivPhoto5 = linearLayout.findViewById(R.id.iv_photo5);
        }
        // Always five entries in a fixed order, so index i holds the image view with id
        // iv_photo(i+1); slots above photoNum may be null or stale.
        ivList = new ArrayList<>();
        ivList.add(ivPhoto1);
        ivList.add(ivPhoto2);
        ivList.add(ivPhoto3);
        ivList.add(ivPhoto4);
        ivList.add(ivPhoto5);
    }

    public void setIvRes(ArrayList<String> resId) {
        //重新渲染
        if (resId.size() == 0) {
            // An empty list still gets the one-image layout, so the error drawable has a view to
            // fill.
            photoNum = 1;
        } else {
            // For example, 7 paths give photoNum 5, and the last two are not shown; a null list
            // fails at size().
            photoNum = resId.size() > 5 ? 5 : resId.size();//解析传进来的图片数列，初始化photoNum
        }

        initView(); //重新渲染布局
        //加载图片
        for (int i = 0; i < photoNum; i++) {
            // With an empty list this runs only for index 0.
            if (resId.size() == 0) { //没有图片的设置加载失败的图片
                ivList.get(i).setImageResource(R.drawable.img_error);
            } else {
                // Placeholder and error use the same drawable, so a failed load looks the same as
                // one still loading. centerCrop fills each cell, cropping any overflow.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(com.galnovex.common.R.drawable.img_error)
                        .error(com.galnovex.common.R.drawable.img_error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
                Glide.with(context).load(resId.get(i)).apply(requestOptions).into(ivList.get(i));
            }
        }
    }
}
