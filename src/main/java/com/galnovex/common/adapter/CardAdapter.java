/*
 * Contract for a position-indexed source of CardView items, plus elevation values used for the
 * cards.
 */
package com.galnovex.common.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
     /*根据索引取得CardView*/
    public CardView getCardViewAt(int position);

    public int getCount();
    /*基本的高度*/
    public float getBaseElevation();
    /*最大的高度*/
    public int getMaxElevationFactor();
}
