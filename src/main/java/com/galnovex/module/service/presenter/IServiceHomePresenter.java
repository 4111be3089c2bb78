/*
 * Feeds the service home view from three requests: user info, the menu list of HomeMenuBean, and a
 * dealer page built from a DealerListParam. Each has one success callback, and none takes
 * another's result as input in this contract.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface IServiceHomePresenter extends IBasePresenter {

    interface IServiceHomeView extends IBaseView {
        void getUserInfoSucc(UserInfo userInfo);
        void getMenuListSucc(List<HomeMenuBean> list);
        void getDealerListSucc(DealerListData dealerListData);
    }

    void getUserInfo();

    void getMenuList();

    void getDealerPageList(DealerListParam param);

    }
