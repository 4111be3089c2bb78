/*
 * Binds a news row: title, publish time formatted by DateFormatUtils.formatDateNewsList, browse
 * count formatted by NumberUtils.formatNum, and the title image loaded into the cover.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.NewsListInfo;

import java.util.List;

/**
 * 资讯列表：标题、封面、发布时间、浏览数
 */
public class NewsRecyclerAdapter extends MyBaseQuickAdapter<NewsListInfo.RowsBean, BaseViewHolder> {

    public NewsRecyclerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListInfo.RowsBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateFormatUtils.formatDateNewsList(item.getPublishTime()))
                .setText(R.id.tv_browse_num, NumberUtils.formatNum(item.getBrowseNumber()));
        // Uses GlideUtils.loadImage, the same loader ActivityAdapter uses for covers.
        GlideUtils.loadImage(getContext(), item.getTitleImage(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
