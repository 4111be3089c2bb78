/*
 * Declares four calls for a trouble-light scan: fetch the EasyDL config by key, set an access
 * token, classify an image file given an EasyDlConfigBean, and query the detail for a code. Only
 * the detail query has a success callback; the view hears about classification only when it fails.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.EasyDlConfigBean;
import com.galnovex.module.service.bean.TroubleLightDetailBean;

public interface ITroubleLightScanPresenter extends IBasePresenter {

    interface ITroubleLightScanView extends IBaseView {
        void queryTroubleDetailSucc(TroubleLightDetailBean troubleLightDetailBean);
        void getImageClassifyFailed();
        void queryTroubleDetailFailed();
    }

    void getEasyDlConfig(String key);

    void initAccessToken(String token);

    void getImageClassify(EasyDlConfigBean config, String filePath);

    void queryTroubleDetail(String code);
    }
