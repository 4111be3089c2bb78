/*
 * Defines the contract for one message list: the presenter fetches messages for a MsgListParam and
 * updates the read status of a single message by its int id. Only the fetch has a view callback;
 * updateMsgReadStatus reports nothing back.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.MsgDetailListBean;
import com.galnovex.module.mine.bean.MsgListParam;

import java.util.List;

public interface IMsgListPresenter extends IBasePresenter {
    /**
     * 获取消息列表数据
     */
    void getMsgList(MsgListParam msgListParam);
    /**
     * 更新消息列表阅读状态数据
     */
    void updateMsgReadStatus(int id);

    interface IMsgListView extends IBaseView{
        /**
         * 获取消息列表数据成功
         */
        void getMsgListSucc(List<MsgDetailListBean> msgDetailListBeanList);

    }

}
