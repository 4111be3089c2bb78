package com.galnovex.module.mine.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.service.IMineService;
import com.galnovex.module.mine.presenter.impl.MsgListPresenterImpl;
import com.galnovex.module.mine.ui.MineHomeFragment;

/**
 * 我的模块对外服务：主页的"我的"tab，以及点开推送通知时把该消息标为已读
 */
@Route(path = RouterPath.SERVICE_MINE)
public class MineServiceImpl implements IMineService {
    @Override
    public void init(Context context) {

    }

    /**
     * Same as reading the message in its list: status 20691002, then the unread count is
     * refetched, stored and announced.
     */
    @Override
    public void updateMsgReadStatus(int msgId) {
        new MsgListPresenterImpl(null).updateMsgReadStatus(msgId);
    }

    @Override
    public Fragment getHomeFragment() {
        return new MineHomeFragment();
    }
}
