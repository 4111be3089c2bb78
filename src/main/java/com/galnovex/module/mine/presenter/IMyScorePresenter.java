/*
 * Defines the score page contract: the presenter loads the score detail list for the int current
 * and loads the score total, and each result has its own success callback. TotalScoreBean is the
 * same type IMineHomeView receives for the total.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.mine.bean.ScoreBean;
import com.galnovex.module.mine.bean.TotalScoreBean;

public interface IMyScorePresenter extends IBasePresenter {
    /**
     * 获取积分明细列表
     */
    void getMyScoreList(int current);
    /**
     * 获取积分汇总
     */
    void getTotalScore();

    interface IMyScoreView extends IBaseView{
        /**
         * 获取积分明细列表成功
         */
        void getMyScoreListSucc(ScoreBean scoreBean);
        /**
         * 获取积分汇总成功
         */
        void getTotalScoreSucc(TotalScoreBean totalScoreBean);

    }

}
