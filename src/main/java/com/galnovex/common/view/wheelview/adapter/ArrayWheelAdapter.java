/*
 * Holds the list that a WheelView shows and turns each item into display text with String.valueOf,
 * so a null item shows as "null".
 */
package com.galnovex.common.view.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮数据适配器：每项显示 String.valueOf(item)
 */
public class ArrayWheelAdapter<T> {

    protected Context mContext;
    private List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> list) {
        // The given list is kept, not copied; a null list becomes an empty one so that getCount
        // returns 0.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(mList.get(position));
    }
}
