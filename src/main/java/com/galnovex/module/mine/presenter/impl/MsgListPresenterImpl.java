/*
 * Fetches the detail list of messages and marks single messages as read. updateMsgReadStatus
 * chains two requests: the status update first, and only after it succeeds, a fresh unread count.
 * That count is saved to shared preferences under spkey_msg_unread_count and then announced with
 * an event_msg_unread_count_changed MessageEvent on the default EventBus.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.MsgDetailListBean;
import com.galnovex.module.mine.bean.MsgListParam;
import com.galnovex.module.mine.bean.UpdateMsgStatusParam;
import com.galnovex.module.mine.constant.MineConstants;
import com.galnovex.module.mine.presenter.IMsgListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgListPresenterImpl extends BasePresenterImp<IMsgListPresenter.IMsgListView, IMineApi> implements IMsgListPresenter {

    public MsgListPresenterImpl(IMsgListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMsgListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getMsgList(MsgListParam param) {
        api.getMsgDetailList(param, new HttpCallback<List<MsgDetailListBean>>() {
            @Override
            public void onSuccess(List<MsgDetailListBean> data) {
                view.showEmptyView(0);
                view.getMsgListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Failure hands the raw HttpResponse to the view and skips the showEmptyView(0)
                // call that success makes.
                view.showErrorView(response);
            }
        });
    }

    @Override
    public void updateMsgReadStatus(int msgId) {
        // The request body is built here, so callers pass only the id; the status this method
        // sends is always MineConstants.MSG_STATUS_READED.
        final UpdateMsgStatusParam param = new UpdateMsgStatusParam();
        param.setMsgId(msgId);
        param.setStatus(MineConstants.MSG_STATUS_READED);
        api.updateMsgStatus(param, new HttpCallback() {

            // The new count is taken from the server rather than adjusted here, so it matches the
            // server even when the message was already read.
            @Override
            public void onSuccess(Object data) {
                // 更改未读消息数量
                api.getUnreadMsgCount(new HttpCallback<MsgHomeBean>() {

                    @Override
                    public void onSuccess(MsgHomeBean data) {
                        // The preference is written before the event is posted, so a subscriber
                        // that reads spkey_msg_unread_count when handling the event sees the new
                        // value.
                        SPUtils.keepContent(ContextHelper.getContext(),
                                "spkey_msg_unread_count", data.getUnReadMsgCount());
                        EventBus.getDefault().post(new MessageEvent("event_msg_unread_count_changed"));
                    }

                    // A failed count request leaves the stored value as it was and posts no event.
                    @Override
                    public void onFailure(HttpResponse response) {

                    }
                });
            }

            // A failed status update skips the count request entirely, so neither the preference
            // nor the event changes.
            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
