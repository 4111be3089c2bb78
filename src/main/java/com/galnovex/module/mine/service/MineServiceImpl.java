package com.galnovex.module.mine.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.service.IMineService;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.UpdateMsgStatusParam;
import com.galnovex.module.mine.ui.MineHomeFragment;

import org.greenrobot.eventbus.EventBus;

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
        final IMineApi api = new MineApiImp(null);
        UpdateMsgStatusParam param = new UpdateMsgStatusParam();
        param.setMsgId(msgId);
        param.setStatus(20691002);
        api.updateMsgStatus(param, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                api.getUnreadMsgCount(new HttpCallback<MsgHomeBean>() {
                    @Override
                    public void onSuccess(MsgHomeBean data) {
                        SPUtils.keepContent(ContextHelper.getContext(),
                                "spkey_msg_unread_count", data.getUnReadMsgCount());
                        EventBus.getDefault().post(new MessageEvent("event_msg_unread_count_changed"));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                    }
                });
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public Fragment getHomeFragment() {
        return new MineHomeFragment();
    }
}
