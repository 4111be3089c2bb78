/*
 * Reads and saves message settings as a list of MsgSettingBean through the mine API. Reading
 * reports either the list or a bare failure with no response details. Saving makes no view call on
 * success and, on failure, hands back to the view the same list it tried to save.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.MsgSettingBean;
import com.galnovex.module.mine.presenter.IMsgSettingPresenter;

import java.util.List;

public class MsgSettingPresenterImpl extends BasePresenterImp<IMsgSettingPresenter.IMsgSettingView, IMineApi>
        implements IMsgSettingPresenter {

    public MsgSettingPresenterImpl(IMsgSettingView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMsgSettingView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getSettingStatusList() {
        api.getMsgSettingStatusList(new HttpCallback<List<MsgSettingBean>>() {
            @Override
            public void onSuccess(List<MsgSettingBean> data) {
                // The list goes to the view as returned.
                view.getSettingStatusListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getSettingStatusListFailed();
            }
        });
    }

    @Override
    public void updateMsgSettingStatus(final List<MsgSettingBean> list) {
        api.updateMsgSettingStatus(list, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.updateMsgSettingStatusFailed(list);
            }
        });
    }
}
