/*
 * Binds article rows to list items. Each row gets a title with the current keyword highlighted in
 * blue, a formatted publish time, praise and view counts, and a cover image with rounded corners.
 */
package com.galnovex.module.service.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.KeyWordUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.widget.GlideRoundTransform;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.CarKnowledgeBean;

import java.util.List;

public class CarKnowledgeAdapter extends MyBaseQuickAdapter<CarKnowledgeBean.RowsBean, BaseViewHolder> {
    /**
     * Starts empty, so rows bind with no highlight until a keyword is set.
     */
    private String keyWord = "";

    public CarKnowledgeAdapter(int layoutResId, @Nullable List<CarKnowledgeBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarKnowledgeBean.RowsBean item) {
        // The title goes through KeyWordUtils with the blue text color, so matches of keyWord in
        // it are colored; counts pass through NumberUtils.formatNum before display.
        helper.setText(R.id.tv_title, KeyWordUtils.matcherKeyWord(getContext().getResources().getColor(R.color.common_text_color_blue), item.getTitle(), keyWord))
                .setText(R.id.tv_time, DateFormatUtils.formatDateNewsList(item.getPublishTime()))
                .setText(R.id.tv_praise_num, NumberUtils.formatNum(item.getPraiseNumber()))
                .setText(R.id.tv_browse_num, NumberUtils.formatNum(item.getViewNum()));
        ImageView imageView = helper.getView(R.id.iv_cover);
        // The cover is loaded through GlideUtils with a rounded-corner transform of radius 10.
        GlideUtils.loadTransformImage(getContext(), item.getImg(), imageView, new GlideRoundTransform(getContext(), 10));
    }

    /**
     * Only stores the keyword. Rows already on screen keep their old highlight until they are
     * bound again, so callers must refresh the list after setting it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
