/*
 * Pull-to-refresh host contract: a refresh-start callback, an enable flag and the content view.
 */
package com.galnovex.common.base;

import android.view.View;

public interface ISwipeRefreshView {
    void onRefreshBegin();

    boolean isEnableRefresh();

    View getRecyclerContentView();
}
