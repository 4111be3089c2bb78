/*
 * Binds each control menu entry into a row: its title, an icon drawable taken from the item's
 * resource id, and a selected state on both the icon and the row container. Only a selected flag
 * of exactly 1 marks the row selected.
 */
package com.galnovex.module.telematics.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.common.utils.ContextHelper;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.ControlCarMenu;
import com.galnovex.module.telematics.common.adapter.BasicAdapter;

import java.util.List;

public class CarControlMenuAdapter extends BasicAdapter<ControlCarMenu> {

    public CarControlMenuAdapter(List<ControlCarMenu> list, int layout) {
        super(list, layout);
    }

    @Override
    protected void bindViewById(ControlCarMenu item, final BasicViewHolder holder) {
        TextView tvMenuName = (TextView) holder.findViewByItemId(R.id.tv_menu_name);
        tvMenuName.setText(item.getTitle() );
        ImageView imgView = (ImageView) holder.findViewByItemId(R.id.iv_menu_icon);
        RelativeLayout rlItem = (RelativeLayout) holder.findViewByItemId(R.id.rl_item);
        // The icon resource id is resolved through the shared context from ContextHelper, not the
        // holder's view.
        imgView.setImageDrawable(ContextHelper.getContext().getResources().getDrawable(item.getIcon()));


        // Only the value 1 selects; 0 or any other value clears the selected state on both views.
        if (item.getSelected() == 1) {
            imgView.setSelected(true);
            rlItem.setSelected(true);
        } else {
            imgView.setSelected(false);
            rlItem.setSelected(false);
        }
    }
}
