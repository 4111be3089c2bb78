package com.galnovex.module.mine.utils.swipecard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动监听器
 */
public interface OnSwipeCardListener<T> {

    /**
     * 当卡片滑出时.
     */
    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T data,int position);

    /**
     * 当卡片滑动时.
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float translationX, int direction);

    /**
     * 当所有卡片都滑出时.
     */
    void onSwipedClear();

}
