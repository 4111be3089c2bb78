/*
 * Fetches dealers two ways from the same DealerListParam: getDealerList pairs by name with the
 * overload taking a plain list, and getDealerPageList with the one taking DealerListData. Java
 * picks between the two getDealerListSucc overloads by the argument's static type. modifyUserInfo
 * reports back with a UserInfo through modifyUserInfoSucc.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface IDealerListPresenter extends IBasePresenter {

    interface IDealerListView extends IBaseView {
        void getDealerListSucc(List<DealerListBean> list);
        void getDealerListSucc(DealerListData dealerListData);
        void modifyUserInfoSucc(UserInfo userInfo);
    }

    void getDealerList(DealerListParam param);
    void getDealerPageList(DealerListParam param);

    void modifyUserInfo(UserInfo userInfo);
}
