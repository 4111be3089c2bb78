/*
 * Drives an expandable list of menu groups on the all-menu screen, where each group has exactly
 * one child row holding a four-column grid of that group's entries, backed by a MenuChildAdapter.
 * Grid clicks come back to this class: onItemClick checks whether the entry needs login and sends
 * the user to log in if so, and otherwise onMenuClick opens either a native route or an H5 page.
 * setEdit stores the edit flag and refreshes, which rebuilds the child grids with the new flag.
 */
package com.galnovex.module.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.HomeMenuData;
import com.galnovex.module.main.ui.AllMenuActivity;
import com.galnovex.module.main.view.drag.MyGridView;

import java.util.List;

public class MenuParentAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private LayoutInflater inflater;
    private AllMenuActivity mContext;
    private List<HomeMenuData> datas;
    private MenuChildAdapter adapter;
    private MyGridView toolbarGrid;
    private boolean isEdit;

    public MenuParentAdapter(AllMenuActivity mContext, List<HomeMenuData> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The list held since construction is cleared and refilled, so anyone holding that list sees
     * the new contents.
     */
    public void setDatas(List<HomeMenuData> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public List<HomeMenuBean> getChild(int i, int j) {
        return datas.get(i).getList();
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public View getChildView(int i, int j, boolean arg2, View arg3, ViewGroup arg4) {
        // A new grid and child adapter are built on every call, ignoring the recycled view, and
        // this is how a change to isEdit reaches the grid.
        View convertView = inflater.inflate(R.layout.items_cate_grid_child, null);
        toolbarGrid = (MyGridView) convertView.findViewById(R.id.gv_toolbar);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        adapter = new MenuChildAdapter(mContext, datas.get(i).getList(),isEdit);
        toolbarGrid.setAdapter(adapter);
        toolbarGrid.setOnItemClickListener(this);
        toolbarGrid.setOnItemLongClickListener(this);
        return convertView;
    }

    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return datas.get(i);
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup arg3) {
        GroupViewHolde hodler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu_group, null);
            hodler = new GroupViewHolde();
            hodler.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(hodler);
        } else {
            hodler = (GroupViewHolde) convertView.getTag();
        }
        hodler.tvTitle.setText(datas.get(i).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HomeMenuBean menuEntity = (HomeMenuBean) adapterView.getItemAtPosition(i);
        if (menuEntity != null) {
            boolean isNeed = false;
            // An entry needs login only when its login requirement equals 10041001; any other
            // value opens directly.
            if (menuEntity.getLoginRequire() == 10041001) {
                isNeed = true;
            }
            if (isNeed && !AccountUtils.isLogin()) {
                AccountUtils.goLogin(mContext);
                return;
            } else {
                onMenuClick(menuEntity);
            }
        }
    }

    private void onMenuClick(HomeMenuBean menuEntity) {
        String androidUrl = menuEntity.getAndroidUrl();//Android端App原生跳转路径
        String url = menuEntity.getUrl();
        // A blank Android path, after trimming, shows the not-open toast instead of navigating.
        if (TextUtils.isEmpty(androidUrl.trim())) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_function_no_open), Toast.LENGTH_SHORT).show();
        } else {
            // 20261002：原生页面跳转，否则按H5页面打开
            if (20261002 == menuEntity.getLinkType()) {
                mContext.startActivity(androidUrl);
            } else {
                // Other links open in the web view with its title bar hidden, at the Android path
                // appended to the H5 base URL, so path p becomes H5_BASE_URL + p.
                mContext.startActivity(new Intent(mContext, WebviewActivity.class)
                        .putExtra("param_is_show_title", false)
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + androidUrl));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false leaves long presses unconsumed, so normal handling still applies.
        return false;
    }

    class GroupViewHolde {
        TextView tvTitle;
    }

    public void setEdit(boolean isEdit) {
        // notifyDataSetChanged re-runs getChildView, which passes the new flag into fresh child
        // adapters.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
