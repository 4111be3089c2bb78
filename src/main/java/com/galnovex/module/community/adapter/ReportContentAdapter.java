/*
 * Renders the list of report reasons. Each row shows a ReportContentInfo's text and sets its
 * CheckBox from the item's checked flag on every bind, so the selection lives in the data list and
 * recycled rows cannot show another item's check state.
 */
package com.galnovex.module.community.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.ReportContentInfo;

import java.util.List;

public class ReportContentAdapter extends MyBaseQuickAdapter<ReportContentInfo, BaseViewHolder> {

    public ReportContentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportContentInfo item) {
        helper.setText(R.id.tv_content, item.getContent());
        CheckBox checkbox = (CheckBox) helper.getView(R.id.checkBox);
        checkbox.setChecked(item.isChecked());
    }
}
