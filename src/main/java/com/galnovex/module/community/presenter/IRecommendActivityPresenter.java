/*
 * Contract for the recommend-activity form. The presenter sends verification codes, loads the
 * activity detail and the car model list, and commits a RecommendGiftParam. Each request has a
 * success callback, and only the verification code request also has a failure callback.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.RecommendActivityDetailBean;
import com.galnovex.module.community.bean.RecommendGiftParam;

import java.util.List;

/**
 * 推荐活动详情
 */

public interface IRecommendActivityPresenter extends IBasePresenter {

    /**
     * codeType selects the kind of code to send; getVerifyCodeSucc returns the phone, so the view
     * knows which number the code went to.
     */
    void getVerifyCode(String phone, int codeType);
    void getRecommendActivityDetail();
    void getCarModelList();
    /**
     * Takes the whole filled-in param; commitSucc takes no arguments, so nothing from the reply
     * reaches the view.
     */
    void commit(RecommendGiftParam giftParam);

    interface IRecommendActivityView extends IBaseView {
        void getVerifyCodeSucc(String phone);
        void getVerifyCodeFailed();
        void getRecommendActivityDetailSucc(RecommendActivityDetailBean detailBean);
        void getCarModelListSucc(List<CarModelBean> carModelList);
        void commitSucc();
    }
}
