/*
 * Feeds an ExpandableListView with monthly bill groups and their detail entries. Each group row
 * shows the month, expense and earning; each child row shows an icon, type, summary, amount and
 * date. setNewDatas replaces the backing list and notifies the view, and the count and getter
 * methods read straight from that list. getGroupView and getChildView reuse rows through holders
 * stored in each view's tag.
 */
package com.galnovex.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.PackageBillBean;

import java.util.ArrayList;
import java.util.List;

public class PackageBillAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The list starts empty, so every count is 0 before any data arrives.
     */
    private List<PackageBillBean> list = new ArrayList<>();

    public PackageBillAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input is ignored, and the old list and display are kept. A non-null list is stored by
     * reference, not copied.
     */
    public void setNewDatas(List<PackageBillBean> datas) {
        if (datas != null) {
            this.list = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's detail list must be non-null, because its size is read directly here and in
        // getChild.
        return getGroup(groupPosition).getDetailBeanList().size();
    }

    @Override
    public PackageBillBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public PackageBillBean.BillDetailBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getDetailBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: the same id can refer
        // to a different bill after the list is replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        PackageBillBean bean = getGroup(groupPosition);
        GroupViewHolder holder;
        // A holder is inflated and tagged only for new views; recycled views reuse the holder from
        // their tag, so that tag must always be a GroupViewHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_package_bill_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvMonth.setText(bean.getMonth());
        holder.tvExpense.setText(bean.getExpense());
        holder.tvEarning.setText(bean.getEarning());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        PackageBillBean.BillDetailBean bean = getChild(groupPosition, childPosition);

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_package_bill_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The icon is looked up by resource name among this package's drawables at run time;
        // getIdentifier returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier(bean.getIconResName(), "drawable",
                context.getPackageName());
        holder.ivIcon.setImageResource(resId);
        holder.tvType.setText(bean.getType());
        holder.tvDesc.setText(bean.getSummary());
        holder.tvAmount.setText(bean.getAmount());
        holder.tvDate.setText(bean.getDate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's three text views, so findViewById runs once per inflated view rather
     * than once per bind.
     */
    static class GroupViewHolder {
        private TextView tvMonth;
        private TextView tvExpense;
        private TextView tvEarning;

        GroupViewHolder(View rootView) {
            tvMonth = rootView.findViewById(R.id.tvMonth);
            tvExpense = rootView.findViewById(R.id.tvExpense);
            tvEarning = rootView.findViewById(R.id.tvEarning);
        }
    }

    /**
     * Caches the child row's icon and four text views in the same way, filled once when the child
     * layout is inflated.
     */
    static class ChildViewHolder {
        private ImageView ivIcon;
        private TextView tvType;
        private TextView tvDesc;
        private TextView tvAmount;
        private TextView tvDate;

        ChildViewHolder(View rootView) {
            ivIcon = rootView.findViewById(R.id.ivIcon);
            tvType = rootView.findViewById(R.id.tvType);
            tvDesc = rootView.findViewById(R.id.tvDesc);
            tvAmount = rootView.findViewById(R.id.tvAmount);
            tvDate = rootView.findViewById(R.id.tvDate);
        }
    }
}
