/*
 * Defines the mine home page contract: the presenter covers the unread message count, user info,
 * sign-in and its status, the total score and the bound cars. Each presenter call maps to a view
 * success callback, and only user info and the car list also have failure callbacks. The sign-in
 * status comes back as a String, not a boolean.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.TotalScoreBean;

import java.util.ArrayList;

public interface IMineHomePresenter extends IBasePresenter {
    /**
     * Its result arrives as a whole MsgHomeBean, the same type that IMsgHomeView receives for the
     * message home list.
     */
    void getUnreadMsgCount();
    void getUserInfo();
    void signIn();
    void querySignInStatus();
    void getTotalScore();
    void getCarList();

    interface IMineHomeView extends IBaseView{
        /**
         * 获取未读信息总数成功
         * @param msgCount
         */
        void getUnreadMsgCountSucc(MsgHomeBean msgCount);

        /**
         * 获取用户信息信息
         */
        void getUserInfoSucc(UserInfo userInfo);
        /**
         * 获取用户信息失败
         */
        void getUserInfoFailed();
        /**
         * 获取用户积分成功
         */
        void getTotalScoreSucc(TotalScoreBean totalScore);
        /**
         * 签到成功
         */
        void signInSucc();
        /**
         * 查询会员是否签到成功
         * @param isSign 签到状态
         */
        void querySignInStatusSucc(String isSign);
        /**
         * 查询车辆信息成功
         * @param carList 返回车辆列表
         */
        void getCarListSucc(ArrayList<CarDetailBean> carList);
        /**
         * 查询车辆信息失败
         */
        void getCarListFailed();
    }
}
