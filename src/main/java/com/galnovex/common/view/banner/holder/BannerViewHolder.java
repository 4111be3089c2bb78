/*
 * Banner builds each page by calling createView and then onBind with its data.
 */
package com.galnovex.common.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图页面：createView 创建页面View，onBind 绑定该页数据
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
