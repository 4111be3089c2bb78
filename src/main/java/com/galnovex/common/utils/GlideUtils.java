/*
 * Thin wrappers over Glide that load a URL, a resource or a GIF into an ImageView. The variants
 * differ in placeholder, error and fallback images, cache use and bitmap transformations. Each
 * call starts a new request tied to the given context's lifecycle through Glide.with.
 */
package com.galnovex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnovex.common.R;
import com.galnovex.common.constant.Constants;

/**
 * Glide图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片，加载中和失败时显示defaultRes
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        // The same drawable shows while loading and after a failed load.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * 加载头像，无头像或失败时按性别显示默认头像（sex为Constants.GENDER_*，其他值显示通用头像）
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView, int sex) {
        // GENDER_MAN picks the man image and GENDER_WOMAN the woman image. Any other value, such
        // as an unset gender, picks the generic default.
        int defaultRes = sex == Constants.GENDER_MAN ? R.drawable.img_head_man
                : sex == Constants.GENDER_WOMAN ? R.drawable.img_head_woman : R.drawable.img_head_default;
        // fallback covers a null url, so users with no head image also show the gendered default
        // rather than an empty view.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).fallback(defaultRes).into(imageView);
    }

    /**
     * 不使用内存和磁盘缓存加载（同一路径的图片内容会变化时使用，如重新拍摄的证件照）
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        // Both caches are skipped, so each call fetches and decodes from the source again; content
        // changed at the same URL always shows.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * 加载本地GIF资源
     */
    public static void loadLocalGif(Context context, int resId, ImageView imageView) {
        // asGif makes the request decode an animated GIF; a resource that is not a GIF fails to
        // load.
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * 按transformation（如圆角）变换后显示
     */
    public static void loadTransformImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transformation) {
        // The transformation runs on the decoded bitmap before it is shown. No placeholder or
        // error drawable is set on this variant.
        Glide.with(context).load(url).transform(transformation).into(imageView);
    }

    public static void loadTransformImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transformation, int defaultRes) {
        // Same as the variant above, plus defaultRes shown while loading and on failure.
        Glide.with(context).load(url).transform(transformation).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
