/*
 * Binds ControlCarMenu items to a grid of icon-and-title cells. Both click types go to one
 * optional listener, which receives the cell view and its current adapter position. The list is
 * kept by reference, so the caller must notify the adapter after changing it.
 */
package com.galnovex.module.telematics.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.ControlCarMenu;

import java.util.List;

/**
 * “更多功能”宫格：图标加标题，点击和长按回调条目位置
 */
public class MoreFunctionRvAdapter extends RecyclerView.Adapter<MoreFunctionRvAdapter.MyViewHolder> {
    private Context context;
    private List<ControlCarMenu> list;
    /**
     * May be null; clicks are then ignored, and long presses are still consumed.
     */
    private OnItemClickLitener onItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public MoreFunctionRvAdapter(Context context, List<ControlCarMenu> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_function, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Only the title and icon are bound; the selected state does not affect the cell.
        ControlCarMenu menu = list.get(position);
        holder.tvName.setText(menu.getTitle());
        holder.ivIcon.setImageResource(menu.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    // getAdapterPosition gives the position at click time, which can differ from
                    // the bound position after items move. It is -1 (NO_POSITION) if the item was
                    // removed before layout.
                    onItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a normal click is not also delivered
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_function_icon);
            tvName = itemView.findViewById(R.id.tv_function_name);
        }
    }
}
