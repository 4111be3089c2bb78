/*
 * Defines the message home contract: the presenter loads the message summary as a MsgHomeBean and
 * updates message status from an UpdateMsgStatusParam. IMsgHomeView is told when each succeeds,
 * and no failure callbacks are declared.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.UpdateMsgStatusParam;

public interface IMsgHomePresenter extends IBasePresenter {
    /**
     * 获取消息列表数据
     */
    void getHomeMsgList();
    /**
     * 更新消息的状态
     */
    void updateMsgStatus(UpdateMsgStatusParam updateMsgStatusParam);

    interface IMsgHomeView extends IBaseView{
        /**
         * 获取消息列表数据成功
         */
        void getHomeMsgListSucc(MsgHomeBean msgHomeBean);
        /**
         * 更新消息状态成功
         */
        void updateMsgStatusSucc();

    }

}
