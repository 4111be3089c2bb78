/*
 * Defines the notification settings contract: the presenter loads the list of setting items and
 * sends back an edited list. The view receives the loaded list or a load failure. A failed update
 * passes a list of MsgSettingBean back to the view, and a successful update has no callback.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.MsgSettingBean;

import java.util.List;

public interface IMsgSettingPresenter extends IBasePresenter {
    /**
     * 获取设置项状态列表列表数据
     */
    void getSettingStatusList();

    /**
     * 更新设置项状态列表列表数据
     */
    void updateMsgSettingStatus(List<MsgSettingBean> list);

    interface IMsgSettingView extends IBaseView {
        /**
         * 获取设置项状态列表列表数据 成功
         */
        void getSettingStatusListSucc(List<MsgSettingBean> msgSettingBeanList);

        /**
         * 获取设置项状态列表列表数据 失败
         */
        void getSettingStatusListFailed();
        /**
         * 更新设置项状态列表列表数据 失败
         */
        void updateMsgSettingStatusFailed(List<MsgSettingBean> msgSettingBeanList);
    }

}
