/*
 * Shows a menu entry's name and icon. A non-empty icon string is loaded through GlideUtils;
 * otherwise the icon is looked up as a drawable resource named by the item's icon resource name in
 * the app's own package.
 */
package com.galnovex.module.service.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.service.R;

import java.util.List;

public class ServiceMenuAdapter extends MyBaseQuickAdapter<HomeMenuBean, BaseViewHolder> {
    public ServiceMenuAdapter(int layoutResId, List<HomeMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuBean item) {
        helper.setText(R.id.tv_menu_name, item.getName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideUtils.loadImage(getContext(), item.getIcon(), ivIcon);
        } else {
            //如果是本地的图标根据资源名字加载图标
            int resId = getContext().getResources().getIdentifier(item.getIconResName(), "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no drawable with that name exists in the package.
            ivIcon.setImageResource(resId);
        }
    }
}
