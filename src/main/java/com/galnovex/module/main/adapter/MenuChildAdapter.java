/*
 * Renders one group's menu entries as grid cells for the all-menu screen. In edit mode each cell
 * shows a toggle icon whose image and action follow the entry's selection state: a selected entry
 * shows a delete icon and calls the activity's delete method, and an unselected one shows an add
 * icon and calls its add method. Outside edit mode the toggle is hidden and the cell background is
 * white.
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

import java.util.List;

public class MenuChildAdapter extends BaseAdapter {

    private List<HomeMenuBean> menuList;
    private AllMenuActivity context;
    /**
     * Fixed at construction; the parent adapter creates a new instance with the current flag each
     * time it draws the grid.
     */
    private boolean isEdit;

    public MenuChildAdapter(AllMenuActivity context, List<HomeMenuBean> menuList, boolean isEdit) {
        this.context = context;
        this.menuList = menuList;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public HomeMenuBean getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler hodler;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_menu_editable, null);
            hodler = new ViewHodler();
            hodler.tvName = view.findViewById(R.id.tv_name);
            hodler.ivEdit = view.findViewById(R.id.iv_edit);
            hodler.ivMenu = view.findViewById(R.id.iv_menu);
            hodler.container = view.findViewById(R.id.rl_menu);
            view.setTag(hodler);
        } else {
            // A recycled cell keeps its looked-up views in its tag, so only new cells pay for
            // findViewById.
            hodler = (ViewHodler) view.getTag();
        }
        final HomeMenuBean menuEntity = getItem(position);
        if (isEdit) {
            hodler.ivEdit.setVisibility(View.VISIBLE);
            hodler.container.setBackgroundColor(context.getResources().getColor(R.color.bg_menu_edit));
            if (menuEntity.getSelect()) {
                hodler.ivEdit.setImageResource(R.drawable.ic_menu_delete);
            } else {
                hodler.ivEdit.setImageResource(R.drawable.ic_menu_add);
            }
        } else {
            hodler.ivEdit.setVisibility(View.GONE);
            hodler.container.setBackgroundColor(Color.WHITE);
        }

        // Set on every bind so a recycled cell acts on the entry it now shows; the selection state
        // is read at click time, not at bind time.
        hodler.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuEntity.getSelect()) {
                    context.DeleteMeun(menuEntity);
                } else {
                    context.AddMenu(menuEntity);
                }
            }
        });
        // Finds a bundled drawable by the entry's icon resource name; it is shown directly when
        // there is no icon URL, and is otherwise passed to the image loader together with the URL.
        int dfMenuRes = context.getResources().getIdentifier(menuEntity.getIconResName(), "drawable", context.getPackageName());
        if (TextUtils.isEmpty(menuEntity.getIcon())) {
            hodler.ivMenu.setImageResource(dfMenuRes);
        } else {
            GlideUtils.loadImage(context, menuEntity.getIcon(), hodler.ivMenu, dfMenuRes);
        }
        hodler.tvName.setText(menuEntity.getName());
        return view;
    }

    private class ViewHodler {
        private TextView tvName;
        private ImageView ivEdit;
        private ImageView ivMenu;
        private View container;
    }
}
