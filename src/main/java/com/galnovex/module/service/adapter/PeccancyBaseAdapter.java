/*
 * Adapts a list of PeccancyDetailBean records to rows showing amount, deduction, date, area and
 * description, using the view holder pattern. A newly inflated row stores its looked-up TextViews
 * in its tag, and a recycled row reads them back instead of searching again. Every row shows the
 * same unhandled status string, whatever the record holds.
 */
package com.galnovex.module.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.PeccancyDetailBean;

import java.util.List;

/**
 * 类描述：违章查询列表适配器
 */
public class PeccancyBaseAdapter extends BaseAdapter {
    private Context context;
    private List<PeccancyDetailBean> list;

    public PeccancyBaseAdapter(Context context, List<PeccancyDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PeccancyDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row position rather than the
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recycler_peccancy_list, null);
            holder = new ViewHolder();
            holder.tvPenalty = (TextView) convertView.findViewById(R.id.tv_penalty);
            holder.tvDeduction = (TextView) convertView.findViewById(R.id.tv_deduction);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            // Storing the holder as the tag lets the else branch skip the findViewById calls for
            // recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // String concatenation turns the amount and the deduction into text before they reach
        // setText.
        holder.tvPenalty.setText(getItem(position).getMoney() + "");
        holder.tvDeduction.setText(getItem(position).getFen() + "");
        holder.tvDate.setText(getItem(position).getOccurDate());
        holder.tvAddress.setText(getItem(position).getOccurArea());
        holder.tvContent.setText(getItem(position).getInfo());
        // The status is fixed to the unhandled string rather than taken from the item.
        holder.tvStatus.setText(context.getString(R.string.unhandled));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvContent;
        private TextView tvAddress;
        private TextView tvPenalty;
        private TextView tvDeduction;
        private TextView tvStatus;
        private TextView tvDate;
    }
}
