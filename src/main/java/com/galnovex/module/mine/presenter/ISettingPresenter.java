/*
 * Contract for binding accounts on the settings screen: an auth code is exchanged for an openId,
 * which then serves both getWechatUserInfo and bindThirdAccount with a given thirdType. Unbinding
 * needs only the thirdType.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface ISettingPresenter extends IBasePresenter {

    interface ISettingView extends IBaseView {
        void getWechatOpenIdSucc(String openId);

        void getWechatUserInfoSucc(String userInfo);

        void bindThirdAccountSucc();

        void unbindThirdAccountSucc();

    }


    /**
     * 获取微信openId
     */
    void getWechatOpenId(String authCode);

    /**
     * 获取微信用户信息
     */
    void getWechatUserInfo(String openId);

    /**
     * 绑定第三方账号
     */
    void bindThirdAccount(String openId, int thirdType);

    /**
     * 取消绑定第三方账号
     */
    void unbindThirdAccount(int thirdType);


}
