package com.galnovex.common.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry of the mine module (route /mine/service).
 */
public interface IMineService extends IProvider {
    /**
     * Marks the message with this id read, when its push notification is opened.
     */
    void updateMsgReadStatus(int msgId);

    Fragment getHomeFragment();
}
