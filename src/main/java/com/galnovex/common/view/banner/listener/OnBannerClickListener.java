/*
 * Callback that Banner invokes with its page data list and the tapped index.
 */
package com.galnovex.common.view.banner.listener;

import java.util.List;

/**
 * 轮播图点击：datas 为轮播数据，position 为点击的页
 */
public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}
