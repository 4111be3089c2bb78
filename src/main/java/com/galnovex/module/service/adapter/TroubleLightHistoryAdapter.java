/*
 * Binds each trouble-light history entry to a row showing its title and message, plus an image
 * loaded from its URL through GlideUtils. Each row's delete view calls back into the activity
 * hosting the list. The adapter starts with no data, and rows appear only once the host supplies
 * entries.
 */
package com.galnovex.module.service.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.TroubleLightDetailBean;
import com.galnovex.module.service.ui.trouble.TroubleLightHistoryListActivity;

/**
 * 故障灯识别历史：图标、名称、说明；左滑露出删除
 */
public class TroubleLightHistoryAdapter extends MyBaseQuickAdapter<TroubleLightDetailBean, BaseViewHolder> {

    public TroubleLightHistoryAdapter() {
        super(R.layout.item_trouble_light_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TroubleLightDetailBean item) {
        // Every bind sets the text, the image and the listener again, so a recycled row never
        // keeps another entry's values.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_message, item.getMessage());
        ImageView ivLight = helper.getView(R.id.iv_light);
        GlideUtils.loadImage(getContext(), item.getUrl(), ivLight);
        // History entries are deleted by title.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            // getContext() is cast to TroubleLightHistoryListActivity, so this adapter must be
            // shown inside that activity.
            @Override
            public void onClick(View v) {
                ((TroubleLightHistoryListActivity) getContext()).deleteHistory(item.getTitle());
            }
        });
    }
}
