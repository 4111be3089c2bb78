/*
 * Backs the user's own menu grid on the all-menu screen, whose entries can be reordered by
 * dragging through reOrder. Every cell's edit icon is a delete icon that calls the activity's
 * delete method for its entry; it is shown only in edit mode, which setEdit toggles before
 * refreshing. The adapter works on the list it was given, so setDatas and reOrder change that same
 * list, and getDatas returns it.
 */
package com.galnovex.module.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.ui.AllMenuActivity;
import com.galnovex.module.main.view.drag.DragAdapterInterface;

import java.util.List;

public class MyMenuAdapter extends BaseAdapter implements DragAdapterInterface {

    private AllMenuActivity context;
    private List<HomeMenuBean> datas;
    private boolean isEdit;

    public MyMenuAdapter(AllMenuActivity context, List<HomeMenuBean> menuEntities) {
        this.context = context;
        this.datas = menuEntities;
    }

    /**
     * Clears and refills the list passed to the constructor rather than swapping the reference.
     */
    public void setDatas(List<HomeMenuBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public HomeMenuBean getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        HomeMenuBean menuEntity = getItem(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu_editable, null);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.ivMenu = (ImageView) convertView.findViewById(R.id.iv_menu);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.container = convertView.findViewById(R.id.rl_menu);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set on each bind because the icon here is always the delete icon, unlike the group
        // grids, where it follows the selection state.
        holder.ivEdit.setImageResource(R.drawable.ic_menu_delete);
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry at click time using the position captured when this cell was
                // last bound.
                context.DeleteMeun(getItem(position));
            }
        });
        if (isEdit) {
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.bg_menu_edit));
        } else {
            holder.ivEdit.setVisibility(View.GONE);
            holder.container.setBackgroundColor(Color.WHITE);
        }
        // Resolves a bundled drawable from the entry's icon resource name; with no icon URL it is
        // shown directly, otherwise it goes to the image loader with the URL.
        int dfMenuRes = context.getResources().getIdentifier(menuEntity.getIconResName(), "drawable", context.getPackageName());
        if (TextUtils.isEmpty(menuEntity.getIcon())) {
            holder.ivMenu.setImageResource(dfMenuRes);
        } else {
            GlideUtils.loadImage(context, menuEntity.getIcon(), holder.ivMenu, dfMenuRes);
        }
        holder.tvName.setText(menuEntity.getName());
        return convertView;
    }

    @Override
    public void reOrder(int startPos, int endPos) {
        // Moves an entry by removing it and reinserting it at the target, so for A,B,C,D a move
        // from 0 to 2 gives B,C,A,D; a target at or past the count is ignored.
        if (endPos < getCount()) {
            HomeMenuBean item = datas.remove(startPos);
            datas.add(endPos, item);
            notifyDataSetChanged();
        }
    }

    class Holder {
        public ImageView ivEdit;
        public ImageView ivMenu;
        public TextView tvName;
        public View container;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return isEdit;
    }

    public List<HomeMenuBean> getDatas() {
        return datas;
    }
}
