/*
 * Feeds a list widget from a list of service comments, one row per comment showing its text and
 * its creation time. getCount reports zero for a null list. getView inflates a row only when no
 * recycled view is offered, and keeps the row's two TextViews in a ViewHolder stored as the view's
 * tag, so later binds skip findViewById.
 */
package com.galnovex.module.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;

import java.util.List;

/**
 * 试驾服务评价列表：评价内容及时间
 */
public class ServiceCommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference as passed in, so changes to the caller's list show up once the host calls
     * notifyDataSetChanged.
     */
    private final List<DriveAppointmentDetialBean.CommentBean> commentList;

    public ServiceCommentAdapter(Context context, List<DriveAppointmentDetialBean.CommentBean> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public DriveAppointmentDetialBean.CommentBean getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id stays attached to a comment only while the
        // list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the root of
            // item_service_comment are not resolved against the list.
            convertView = View.inflate(context, R.layout.item_service_comment, null);
            holder = new ViewHolder();
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder that was attached when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        DriveAppointmentDetialBean.CommentBean comment = getItem(position);
        holder.tvContent.setText(comment.getContent());
        // The long createTime is passed to DateFormatUtils.longToStr with a minute-precision
        // pattern, so seconds are not shown.
        holder.tvTime.setText(DateFormatUtils.longToStr(comment.getCreateTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvContent;
        private TextView tvTime;
    }
}
