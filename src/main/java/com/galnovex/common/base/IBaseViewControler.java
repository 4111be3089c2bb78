/*
 * Screen setup hooks: Bundle params, layout id, view, data and listener init, network work and
 * click handling.
 */
package com.galnovex.common.base;

import android.os.Bundle;
import android.view.View;

public interface IBaseViewControler {

    void initParam(Bundle bundle);

    int bindLayout();

    void initView(final View view);

    void initData();

    void initListener();

    void doNetWork();

    void onViewClick(View v);
}
