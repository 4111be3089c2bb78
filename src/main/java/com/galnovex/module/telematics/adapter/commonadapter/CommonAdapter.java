/*
 * Base ListView or GridView adapter for rows that share one layout. getView gets a reused or newly
 * inflated ViewHolder, lets the subclass fill it in convert, and returns its root view. The list
 * is kept by reference.
 */
package com.galnovex.module.telematics.adapter.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 的通用适配器：一种条目布局，子类在 convert 里绑定数据。
 * 持有调用者的列表引用，列表变化后调 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getItem for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so an id does not follow an item when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Called for every row shown, on both new and recycled holders. Implementations must set every
     * field they use so that a recycled row shows none of its previous values.
     */
    public abstract void convert(ViewHolder holder, T t, int position);
}
